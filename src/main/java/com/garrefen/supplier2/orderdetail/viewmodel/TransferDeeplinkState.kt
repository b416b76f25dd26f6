/*
 * Wraps a deeplink string so that invoke returns a TransferState.Deeplink event carrying it.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import app.event.TransferState

internal class TransferDeeplinkState(private val deeplink: String) : () -> OrderEvent  {
    override fun invoke(): OrderEvent {
        return TransferState.Deeplink(deeplink)
    }
}
