/*
 * Casts the held value to String on invoke to build a ShowServiceInfo event.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

internal class StringStateFactory(private val value: Any) : () -> OrderEvent {
    override fun invoke(): OrderEvent  {
        return OrderEvent.ShowServiceInfo(value as String)
    }
}
