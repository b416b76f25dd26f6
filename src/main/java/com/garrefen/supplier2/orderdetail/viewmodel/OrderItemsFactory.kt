package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import com.garrefen.library.model.Order

/**
 * Lambda function that retrieves the items and the currency from an order object and returns a
 * ShowMoreItems OrderEvent object.
 *
 * @property order Order object from which the OrderEvent is created.
 */
class OrderItemsFactory(private val order: Order) : () -> OrderEvent  {
    /**
     * Reads items and currency each time it is invoked, not when the factory is created.
     */
    override fun invoke(): OrderEvent {
        return OrderEvent.ShowMoreItems(order.items, order.currency)
    }
}
