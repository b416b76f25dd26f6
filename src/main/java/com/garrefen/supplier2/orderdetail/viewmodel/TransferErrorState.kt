/*
 * Wraps a throwable so that invoke returns a TransferState.Error event carrying it.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import app.event.TransferState

internal class TransferErrorState(private val error: Throwable) : () -> OrderEvent  {
    override fun invoke(): OrderEvent {
        return TransferState.Error(error)
    }
}
