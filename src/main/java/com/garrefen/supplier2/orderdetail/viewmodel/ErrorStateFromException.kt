/*
 * Holds an Exception and yields it inside a ShowError event when invoked.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

class ErrorStateFromException(
    private val error: Exception,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.ShowError(error)
}
