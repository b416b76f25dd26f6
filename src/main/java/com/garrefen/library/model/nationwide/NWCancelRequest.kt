/*
 * Carries the order to cancel with a comment and token; Gson writes orderId under the key
 * order_id.
 */
package com.garrefen.library.model.nationwide

import com.google.gson.annotations.SerializedName

data class NWCancelRequest(
    val comment: String = "",
    @SerializedName("order_id")
    val orderId: String = "",
    val token: String = ""
)
