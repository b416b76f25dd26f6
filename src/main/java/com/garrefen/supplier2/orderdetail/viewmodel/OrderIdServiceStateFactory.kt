/*
 * Produces a ShowRateUserDialog event from the order's id and service id, read at invoke time.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

internal class OrderIdServiceStateFactory(private val order: com.garrefen.library.model.Order) : () -> OrderEvent {
    override fun invoke(): OrderEvent  {
        return OrderEvent.ShowRateUserDialog(order.id, order.serviceId)
    }
}
