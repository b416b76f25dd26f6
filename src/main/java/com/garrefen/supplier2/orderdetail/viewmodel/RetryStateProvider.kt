package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

object RetryStateProvider : Function0<OrderEvent> {
    /**
     * Stateless singleton that always produces OrderEvent.StopAlert when invoked.
     */
    override fun invoke(): OrderEvent = OrderEvent.StopAlert
}
