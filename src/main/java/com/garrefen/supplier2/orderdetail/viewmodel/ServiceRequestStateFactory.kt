/*
 * Casts the held value to ServiceRequest on invoke to build a ShowRequestInfo event; any other
 * type throws.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import api.request.ServiceRequest
import app.event.OrderEvent

internal class ServiceRequestStateFactory(private val value: Any) : () -> OrderEvent {
    override fun invoke(): OrderEvent  {
        return OrderEvent.ShowRequestInfo(value as ServiceRequest)
    }
}
