/*
 * Holds a message and, when invoked, yields a PriceBlockAdapter.Toast event carrying it.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import app.event.PriceBlockAdapter

class ToastEffect(
    private val message: String,
) : Function0<OrderEvent> {
    override fun invoke(): OrderEvent = PriceBlockAdapter.Toast(message)
}
