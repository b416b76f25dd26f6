/*
 * Holds any Throwable and yields it inside a ShowError event when invoked.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

class ErrorStateFromThrowable(
    private val error: Throwable,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.ShowError(error)
}
