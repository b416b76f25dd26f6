package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

/**
 * Singleton with no state; every invoke returns OrderEvent.OrderUpdated.
 */
internal object DismissStateProvider : () -> OrderEvent  {
    override fun invoke(): OrderEvent {
        return OrderEvent.OrderUpdated
    }
}
