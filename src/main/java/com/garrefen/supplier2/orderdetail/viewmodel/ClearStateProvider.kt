package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

/**
 * Always produces OrderEvent.Close; ClosedStateProvider yields the same event.
 */
object ClearStateProvider : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.Close
}
