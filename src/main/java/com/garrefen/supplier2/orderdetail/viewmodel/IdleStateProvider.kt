package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

/**
 * Stateless singleton that always produces OrderEvent.HideLoading when invoked.
 */
object IdleStateProvider : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.HideLoading
}
