/*
 * Callbacks for dismissal and for taps on a single order or an order group.
 */
package com.garrefen.supplier.task

import com.garrefen.library.model.Order
import com.garrefen.library.model.OrderGroup

interface TaskActionListener {
    fun onDismissed()
    fun onOrderClicked(order: Order, orderCount: Int)
    fun onOrderGroupClicked(orderGroup: OrderGroup)
}
