/*
 * Yields OpenStopPointInfo for the held order, always passing 0 as the second argument.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import com.garrefen.library.model.Order

class OrderZeroState(
    private val order: Order,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.OpenStopPointInfo(order, 0)
}
