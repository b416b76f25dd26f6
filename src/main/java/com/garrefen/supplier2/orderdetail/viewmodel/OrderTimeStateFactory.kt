/*
 * Produces a warning dialog event carrying the order's orderTime, converted to Long, when invoked.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

internal class OrderTimeStateFactory(private val order: com.garrefen.library.model.Order) : () -> OrderEvent {
    override fun invoke(): OrderEvent  {
        return OrderEvent.ShowWarningTimeAcceptConfirmDialog(order.orderTime.toLong())
    }
}
