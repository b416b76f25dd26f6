/*
 * Withdrawal request body that Gson serializes under the annotated keys; paymentProvider may be
 * null.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName

data class WithdrawalRequest(
    @SerializedName("amount") val amount: Int,
    @SerializedName("type") val type: String,
    @SerializedName("payment_provider") val paymentProvider: String?
)
