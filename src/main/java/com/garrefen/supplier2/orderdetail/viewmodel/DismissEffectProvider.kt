package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

/**
 * Stateless singleton that always produces OrderEvent.ShowUploadOrderImageError(null) when invoked.
 */
object DismissEffectProvider : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.ShowUploadOrderImageError(null)
}
