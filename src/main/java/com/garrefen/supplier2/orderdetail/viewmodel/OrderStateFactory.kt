/*
 * Produces a ShowOrderCancelDialog event for the held order each time it is invoked.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

internal class OrderStateFactory(private val order: com.garrefen.library.model.Order) : () -> OrderEvent {
    override fun invoke(): OrderEvent  {
        return OrderEvent.ShowOrderCancelDialog(order)
    }
}
