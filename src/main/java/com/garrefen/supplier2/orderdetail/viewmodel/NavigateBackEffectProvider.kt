/*
 * Stateless singleton that always yields PriceBlockAdapter.NoEffect, as NoopEffectProvider also
 * does.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import app.event.PriceBlockAdapter

object NavigateBackEffectProvider : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = PriceBlockAdapter.NoEffect
}
