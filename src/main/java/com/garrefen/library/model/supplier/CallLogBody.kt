/*
 * Parcelable request body carrying an order id, a token and an optional call-log list; Gson maps
 * orderId and callLog to snake_case keys.
 */
package com.garrefen.library.model.supplier

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallLogBody(
    @SerializedName("order_id")
    val orderId: String,
    val token: String,
    @SerializedName("call_log")
    var callLog: ArrayList<CallLog>? = null
) : Parcelable
