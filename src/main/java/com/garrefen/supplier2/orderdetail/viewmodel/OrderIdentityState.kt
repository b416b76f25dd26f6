/*
 * Yields ShowRateUserDialog with the held order's id and serviceId, both read when invoked rather
 * than at construction.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import com.garrefen.library.model.Order

class OrderIdentityState(
    private val order: Order,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.ShowRateUserDialog(order.id, order.serviceId)
}
