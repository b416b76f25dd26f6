/*
 * Mutable holder of a new-order notification's ids, timeout and type, all defaulted.
 */
package com.garrefen.library.model.supplier

data class NewOrderData(
    var noti_timeout: Int = 0,
    var notify_id: String = "",
    var order_id: String = "",
    var order_ids: String = "",
    var type: String = ""
)
