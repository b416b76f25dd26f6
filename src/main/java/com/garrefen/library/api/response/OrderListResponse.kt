/*
 * Gson-mapped list of orders with a total count; orders can be null if missing.
 */
package com.garrefen.library.api.response

import com.garrefen.library.model.Order
import com.google.gson.annotations.SerializedName

data class OrderListResponse(
    @SerializedName("orders")
    val orders: List<Order>?,
    @SerializedName("total")
    val total: Int = 0
)
