/*
 * Opens photos from the list at the index given by value as Int; value must be a Number, e.g. 2.7
 * becomes 2.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

internal class StringListStateFactory(private val list: List<String>,private val value : Any) : () -> OrderEvent {
    override fun invoke(): OrderEvent  {
        return OrderEvent.OpenPhoto(list,(value as Number).toInt(),false)
    }
}
