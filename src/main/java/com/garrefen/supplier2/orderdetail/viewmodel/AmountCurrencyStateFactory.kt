/*
 * Builds a ShowPayCODMethods event from the given amount and balance, taking only the currency
 * from the order.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

internal class AmountCurrencyStateFactory(private val amount: Double, private val balance: Double, private val order: com.garrefen.library.model.Order) : () -> OrderEvent {
    override fun invoke(): OrderEvent  {
        return OrderEvent.ShowPayCODMethods(amount, balance, order.currency)
    }
}
