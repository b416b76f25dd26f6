/*
 * Stateless singleton that always yields PriceBlockAdapter.NoEffect, the same event as
 * NavigateBackEffectProvider.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import app.event.PriceBlockAdapter

object NoopEffectProvider : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = PriceBlockAdapter.NoEffect
}
