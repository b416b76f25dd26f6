/*
 * Singleton yielding a CallUserNumber event with a fixed phone number string.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

object HotlineState : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = OrderEvent.CallUserNumber("1900000000")
}
