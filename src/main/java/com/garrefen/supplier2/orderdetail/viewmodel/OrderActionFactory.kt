/*
 * Builds an OpenChat event for the order, reading isVoipEnabled from the view model each time it
 * is invoked.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

internal class OrderActionFactory(private val order: com.garrefen.library.model.Order,private val model : OrderDetailViewModel) : () -> OrderEvent {
    override fun invoke(): OrderEvent  {
        return OrderEvent.OpenChat(order,model.isVoipEnabled())
    }
}
