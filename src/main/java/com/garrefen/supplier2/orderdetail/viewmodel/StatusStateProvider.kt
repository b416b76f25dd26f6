/*
 * Builds UpdateOptionMenus from the model's current order status, recent flag and edit permission,
 * all read when invoked; unlike OrderStatusState, it never passes a null status.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

class StatusStateProvider(
    private val model: OrderDetailViewModel,
) : Function0<OrderEvent> {
    /**
     * Requires model.getOrder() to be non-null; otherwise the !! throws NullPointerException.
     */
    override fun invoke(): OrderEvent =
        OrderEvent.UpdateOptionMenus(
            model.getOrder()!!.status,
            OrderDetailViewModel.isRecentFor(model),
            model.canEdit()
        )
}
