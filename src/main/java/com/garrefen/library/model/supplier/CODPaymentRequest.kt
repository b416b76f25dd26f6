/*
 * Gson writes codPaymentMethod as payment_provider and orderId as order_id; token and payer keep
 * their names.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName

data class CODPaymentRequest(
    @SerializedName("payment_provider")
    val codPaymentMethod: String,
    @SerializedName("order_id")
    val orderId: String,
    val token: String,
    val payer: String
)
