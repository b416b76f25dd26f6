/*
 * Defers building a ShowError event for the held throwable until invoke is called.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

internal class ErrorStateFactory(private val error: Throwable) : () -> OrderEvent {
    override fun invoke(): OrderEvent  {
        return OrderEvent.ShowError(error)
    }
}
