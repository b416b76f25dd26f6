/*
 * Yields UpdateOptionMenus with the fixed status IN PROCESS, the model's recent flag and its edit
 * permission.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

class InProcessState(
    private val model: OrderDetailViewModel,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent =
        OrderEvent.UpdateOptionMenus("IN PROCESS", OrderDetailViewModel.isRecentFor(model), model.canEdit())
}
