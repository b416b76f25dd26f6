/*
 * Handles the result of a COD transfer request for an order detail view model, posting a
 * completed, deeplink or error event depending on type and outcome.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.network.ApiCallback
import com.garrefen.library.model.supplier.TransferCODResponse
import com.garrefen.supplier.App

class CodTransferCallback(private val type: String, private val model : OrderDetailViewModel) : ApiCallback<TransferCODResponse?>() {

    override fun onStart() {
        model.setLoading(false)
    }

    override fun onSuccess(response: TransferCODResponse?) {
        if ("balance" == type) {
            model.postEvent(TransferCompletedState)
            App.instance.notifyObserversWithData("cod_transferred", model.getOrder()!!.id)
        } else {
            // For any type other than "balance", an event is posted only when both the response
            // and its deeplink are non-null; otherwise nothing happens.
            response?.deeplink?.let {
                TransferDeeplinkState(it)
            }?.let { model.postEvent(it) }
        }
    }

    override fun onError(ex: Throwable): Boolean {
        super.onError(ex)
        model.postEvent(TransferErrorState(ex))
        return true
    }
}
