package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

/**
 * Always produces OrderEvent.Empty; HiddenStateProvider yields the same event.
 */
object EmptyStateProvider : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.Empty
}
