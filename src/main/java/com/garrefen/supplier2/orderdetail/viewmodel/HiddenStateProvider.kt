package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

object HiddenStateProvider : Function0<OrderEvent> {
    /**
     * Produces OrderEvent.Empty, the same event as EmptyStateProvider.
     */
    override fun invoke(): OrderEvent = OrderEvent.Empty
}
