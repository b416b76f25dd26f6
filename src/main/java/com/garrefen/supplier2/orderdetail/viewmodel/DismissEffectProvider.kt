/*
 * Stateless singleton whose invocation always yields the PriceBlockAdapter.Dismiss event.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import app.event.PriceBlockAdapter

object DismissEffectProvider : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = PriceBlockAdapter.Dismiss
}
