package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent

class ToastEffect(
    private val message: String,
) : Function0<OrderEvent> {
    /**
     * A finished upload reloads the order, which then shows the uploaded file.
     */
    override fun invoke(): OrderEvent = OrderEvent.ReloadOrder
}
