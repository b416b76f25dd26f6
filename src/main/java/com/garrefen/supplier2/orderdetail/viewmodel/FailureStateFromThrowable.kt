/*
 * Holds a Throwable and, when invoked, yields ShowAcceptOrderError carrying that same error.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

class FailureStateFromThrowable(
    private val error: Throwable,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.ShowAcceptOrderError(error)
}
