/*
 * Handles the response to a COD transfer request for the chosen paymentMethod. For "momo", the
 * returned deeplink is opened in the fragment, and any other method reloads the stop instead.
 * Errors show an error dialog with R.string.auth_failure.
 */
package com.garrefen.supplier2.stopdetail

import app.network.ApiCallback
import app.util.ErrorDialogs
import com.garrefen.library.model.supplier.TransferCODResponse
import com.garrefen.supplier.R

@Suppress("NAME_SHADOWING")
class TransferCODCallback(
    private val paymentMethod: String,
    private val fragment: StopDetailV1Fragment
) : ApiCallback<TransferCODResponse?>() {

    override fun onError(error: Throwable): Boolean {
        super.onError(error)
        ErrorDialogs.show(
            fragment.requireActivity(),
            error,
            R.string.auth_failure
        )
        return true
    }

    override fun onStart() {
        fragment.dismissLoading()
    }

    override fun onSuccess(data: TransferCODResponse?) {
        if ("momo" == paymentMethod) {
            val deeplink = data?.deeplink
            // A momo response without a deeplink does nothing more, not even a reload.
            if (deeplink != null) {
                fragment.openDeeplink(deeplink)
            }
        } else {
            fragment.reloadStop()
        }
    }
}
