/*
 * Wraps a throwable so that each invoke yields a ShowError event carrying it.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

internal class ErrorStateCreator(private val error: Throwable) : () -> OrderEvent  {
    override fun invoke(): OrderEvent {
        return OrderEvent.ShowError(this.error)
    }
}
