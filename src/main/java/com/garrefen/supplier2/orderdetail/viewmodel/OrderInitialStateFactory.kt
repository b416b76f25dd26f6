/*
 * Opens stop point info for the order at fixed index 0, ignoring any stop positions.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

internal class OrderInitialStateFactory(
    private val order: com.garrefen.library.model.Order
) : () -> OrderEvent{
    override fun invoke(): OrderEvent  {
        return OrderEvent.OpenStopPointInfo(order, 0)
    }

}
