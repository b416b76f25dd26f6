/*
 * Stateless singleton whose invoke always returns TransferState.Completed as an OrderEvent.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import app.event.TransferState

internal object TransferCompletedState : () -> OrderEvent  {
    override fun invoke(): OrderEvent {
        return TransferState.Completed
    }
}
