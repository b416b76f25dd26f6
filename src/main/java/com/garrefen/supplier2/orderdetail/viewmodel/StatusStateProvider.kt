package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

class StatusStateProvider(
    private val model: OrderDetailViewModel,
) : Function0<OrderEvent> {
    /**
     * Requires model.api() to be non-null; otherwise the !! throws NullPointerException.
     */
    override fun invoke(): OrderEvent =
        OrderEvent.UpdateOptionMenus(
            model.api()!!.getStatus(),
            OrderDetailViewModel.isRecentFor(model),
            model.canEdit()
        )
}
