/*
 * Wraps a cancel failure so that invoking it yields ShowCancelOrderError with that error.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

class CancelFailureState(
    private val error: Throwable,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.ShowCancelOrderError(error)
}
