/*
 * Turns the held order into an UpdateOptionMenus event for the option menus.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import com.garrefen.library.model.Order

class AcceptedStatusState(
    private val order: Order,
    private val model: OrderDetailViewModel,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent =
        OrderEvent.UpdateOptionMenus(
            order.status,
            OrderDetailViewModel.isRecentFor(model),
            (
                model.canEdit() &&
                    ("ACCEPTED" == order.status || "IN PROCESS" == order.status)
                )
        )
}
