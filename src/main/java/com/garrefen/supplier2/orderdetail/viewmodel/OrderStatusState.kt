package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

class OrderStatusState(
    private val model: OrderDetailViewModel,
) : Function0<OrderEvent> {
    /**
     * The status passed to UpdateOptionMenus is null when model.api() returns null.
     */
    override fun invoke(): OrderEvent =
        OrderEvent.UpdateOptionMenus(
            model.api()?.getStatus(),
            OrderDetailViewModel.isRecentFor(model),
            model.canEdit()
        )
}
