package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

class OrderStatusState(
    private val model: OrderDetailViewModel,
) : Function0<OrderEvent> {
    /**
     * The status passed to UpdateOptionMenus is null when model.getOrder() returns null.
     */
    override fun invoke(): OrderEvent =
        OrderEvent.UpdateOptionMenus(
            model.getOrder()?.status,
            OrderDetailViewModel.isRecentFor(model),
            model.canEdit()
        )
}
