/*
 * Builds an UpdateOptionMenus event from the order status plus the view model's recent and edit
 * flags, read when invoked.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

internal class StatusStateFactory(private val order: com.garrefen.library.model.Order,private val model : OrderDetailViewModel) : () -> OrderEvent {
    override fun invoke(): OrderEvent  {
        return OrderEvent.UpdateOptionMenus(order.status, model.isRecent(), model.canEdit())
    }
}
