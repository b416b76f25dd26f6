package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

object RefreshStateProvider : Function0<OrderEvent> {
    /**
     * Stateless singleton that always produces OrderEvent.ShowOrderNotFound when invoked.
     */
    override fun invoke(): OrderEvent = OrderEvent.ShowOrderNotFound
}
