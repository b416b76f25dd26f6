/*
 * Handles the COD transfer response. For the momo method, a non-null deeplink goes to
 * applyTextToUi. Any other method, including a null one, calls reloadOrder instead.
 */
package com.garrefen.supplier.task

import com.garrefen.library.model.supplier.TransferCODResponse
import com.garrefen.supplier.R
import app.network.ApiCallback
import util.showError

internal class TransferCodCallback(
    private val method: String?,
    private val activity: RouteStopDetailActivity
) : ApiCallback<TransferCODResponse?>() {
    override fun onStart() {
        activity.hideLoading()
    }

    override fun onSuccess(result: TransferCODResponse?) {
        if ("momo" == method) {
            val deeplink = result?.deeplink
            // A momo response without a deeplink leaves the screen unchanged and does not reload.
            if (deeplink != null) {
                applyTextToUi(activity, deeplink)
            }
        } else {
            reloadOrder(activity)
        }
    }

    override fun onError(error: Throwable): Boolean {
        super.onError(error)
        showError(activity, error, R.string.response_error_internet)
        return true
    }
}
