package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

object LoadingStateProvider : Function0<OrderEvent> {
    /**
     * Stateless singleton that always produces OrderEvent.RefreshList when invoked.
     */
    override fun invoke(): OrderEvent = OrderEvent.RefreshList
}
