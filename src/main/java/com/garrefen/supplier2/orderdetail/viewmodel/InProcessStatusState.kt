/*
 * Builds the same event as InProcessState: UpdateOptionMenus with status IN PROCESS, the recent
 * flag and the edit permission.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

class InProcessStatusState(
    private val model: OrderDetailViewModel,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent =
        OrderEvent.UpdateOptionMenus("IN PROCESS", OrderDetailViewModel.isRecentFor(model), model.canEdit())
}
