/*
 * Opens stop point info at the first stop's tempPosition; the stops list must not be empty or
 * invoke throws.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

internal class RouteStopStateFactory(
    private val order: com.garrefen.library.model.Order,
    private val stops: List<com.garrefen.library.model.RouteStop>
) : () -> OrderEvent {
    override fun invoke(): OrderEvent  {
        return OrderEvent.OpenStopPointInfo(order, stops[0].tempPosition)
    }
}
