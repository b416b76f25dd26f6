/*
 * Produces a ShowServiceInfo event carrying the held description each time it is invoked.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

internal class StringStateCreator(private val description: String) : () -> OrderEvent  {
    override fun invoke(): OrderEvent {
        return OrderEvent.ShowServiceInfo(this.description)
    }
}
