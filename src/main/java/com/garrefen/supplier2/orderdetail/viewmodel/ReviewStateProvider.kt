/*
 * Stateless singleton yielding ReloadOrder; OrderCompletionCallback posts it after an
 * ApiException.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

object ReviewStateProvider : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.ReloadOrder
}
