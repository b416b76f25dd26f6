/*
 * Produces a CallUserNumber event with the held userId each time it is invoked.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

internal class TextStateFactory(private val userId: String) : () -> OrderEvent  {
    override fun invoke(): OrderEvent {
        return OrderEvent.CallUserNumber(this.userId)
    }
}
