/*
 * Yields RequestCallLogs with the held order's createTime and completeTime, both read when
 * invoked.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import com.garrefen.library.model.Order

class OrderTimesState(
    private val order: Order,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.RequestCallLogs(order.createTime, order.completeTime)
}
