package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

object HiddenStateProvider : Function0<OrderEvent> {
    /**
     * Produces OrderEvent.MemberChanged (an order of the group was cancelled).
     */
    override fun invoke(): OrderEvent = OrderEvent.MemberChanged
}
