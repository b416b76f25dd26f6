/*
 * Wraps an order so that invoking it yields an OpenOrderRoute event for that order.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import com.garrefen.library.model.Order

class OrderDetailState(
    private val order: Order,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.OpenOrderRoute(order)
}
