package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

/**
 * Always produces OrderEvent.RefreshList; EmptyStateProvider2 yields the same event.
 */
object EmptyStateProvider : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.RefreshList
}
