/*
 * Yields OpenStopPointInfo for the held order, passing the given count through unchanged.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import com.garrefen.library.model.Order

class OrderCountState(
    private val order: Order,
    private val count: Int,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.OpenStopPointInfo(order, count)
}
