/*
 * Yields UpdateOptionMenus with the fixed status CANCELLED, the model's recent flag and its edit
 * permission.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

class CancelledState(
    private val model: OrderDetailViewModel,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent =
        OrderEvent.UpdateOptionMenus("CANCELLED", OrderDetailViewModel.isRecentFor(model), model.canEdit())
}
