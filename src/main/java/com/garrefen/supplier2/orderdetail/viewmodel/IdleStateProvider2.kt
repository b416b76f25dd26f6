package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

/**
 * Singleton with no state; every invoke returns OrderEvent.HideLoading.
 */
internal object IdleStateProvider2 : () -> OrderEvent {
    override fun invoke(): OrderEvent  {
        return OrderEvent.HideLoading
    }
}
