package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

/**
 * Stateless singleton that always produces OrderEvent.ShowLocationPermission when invoked.
 */
object NoneStateProvider : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.ShowLocationPermission
}
