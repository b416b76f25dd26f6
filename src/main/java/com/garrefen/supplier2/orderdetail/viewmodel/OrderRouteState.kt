/*
 * Yields OpenStopPointInfo for the order, using the model's pending index as it stands when
 * invoked rather than at construction.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import com.garrefen.library.model.Order

class OrderRouteState(
    private val order: Order,
    private val model: OrderDetailViewModel,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.OpenStopPointInfo(order, OrderDetailViewModel.getPendingIndexFor(model))
}
