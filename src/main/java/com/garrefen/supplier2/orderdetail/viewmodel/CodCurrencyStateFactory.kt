package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

/**
 * Takes the COD amount from the stop and the currency from the order, and passes balance through
 * unchanged.
 */
internal class CodCurrencyStateFactory(private val stop: com.garrefen.library.model.RouteStop, private val balance: Double, private val order: com.garrefen.library.model.Order) : () -> OrderEvent {
    override fun invoke(): OrderEvent  {
        return OrderEvent.ShowPayCODMethods(stop.cod, balance, order.currency)
    }
}
