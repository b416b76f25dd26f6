package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

/**
 * Returns OrderEvent.ShowUploadOrderImageError(null), the same value as NoopEffectProvider.
 */
object NavigateBackEffectProvider : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.ShowUploadOrderImageError(null)
}
