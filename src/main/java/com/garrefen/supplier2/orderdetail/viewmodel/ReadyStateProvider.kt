package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

/**
 * Singleton with no state; every invoke returns OrderEvent.ConfirmStart.
 */
internal object ReadyStateProvider : () -> OrderEvent  {
    override fun invoke(): OrderEvent {
        return OrderEvent.ConfirmStart
    }
}
