/*
 * Yields OpenStopPointInfo for the order after casting value to Int; a non-Int value or a null
 * makes invoke throw.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import com.garrefen.library.model.Order

class OrderIntState(
    private val order: Order,
    private val value: Any?,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.OpenStopPointInfo(order, (value as Int?)!!)
}
