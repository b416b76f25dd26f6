package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

object MapStateProvider : Function0<OrderEvent> {
    /**
     * Stateless singleton that always produces OrderEvent.ShowMap when invoked.
     */
    override fun invoke(): OrderEvent = OrderEvent.ShowMap
}
