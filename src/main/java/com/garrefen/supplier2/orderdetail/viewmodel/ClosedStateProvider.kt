package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

object ClosedStateProvider : Function0<OrderEvent> {
    /**
     * Produces OrderEvent.Close, the same event as ClearStateProvider.
     */
    override fun invoke(): OrderEvent = OrderEvent.Close
}
