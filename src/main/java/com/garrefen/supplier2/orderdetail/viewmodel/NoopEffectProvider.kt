package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

/**
 * Returns OrderEvent.ShowUploadOrderImageError(null), the same value as NavigateBackEffectProvider.
 */
object NoopEffectProvider : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.ShowUploadOrderImageError(null)
}
