package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

/**
 * The stop index is fixed when the factory is built.
 */
internal class IndexedOrderStateFactory(
    private val order: com.garrefen.library.model.Order,
    private val index: Int
) : () -> OrderEvent {
    override fun invoke(): OrderEvent  {
        return OrderEvent.OpenStopPointInfo(order, index)
    }
}
