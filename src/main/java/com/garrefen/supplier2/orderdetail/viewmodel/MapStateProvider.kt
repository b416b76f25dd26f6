package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

object MapStateProvider : Function0<OrderEvent> {
    /**
     * Stateless singleton that always produces OrderEvent.ReloadOrder when invoked.
     */
    override fun invoke(): OrderEvent = OrderEvent.ReloadOrder
}
