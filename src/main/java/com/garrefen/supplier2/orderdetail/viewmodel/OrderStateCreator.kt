/*
 * Defers creating an OpenGroupOrder event for the held order until it is invoked.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

internal class OrderStateCreator(private val order: com.garrefen.library.model.Order) : () -> OrderEvent  {
    override fun invoke(): OrderEvent {
        return OrderEvent.OpenGroupOrder(order)
    }
}
