/*
 * Handles an image upload result for a route stop. Drop-off stops pass the returned location to
 * applyNote, and every other stop passes the returned url to updateStatus.
 */
package com.garrefen.supplier.task

import com.garrefen.library.api.response.ImageResponse
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.R
import app.dialog.DialogUtils
import app.network.ApiCallback
import util.showError

internal class ImageUploadCallback(
    private val stop: RouteStop,
    private val activity: RouteStopDetailActivity
) :
    ApiCallback<ImageResponse?>() {

    override fun onStart() {
        DialogUtils.dismissSafely(getProgressDialog(activity))
    }

    override fun onSuccess(result: ImageResponse?) {
        // A null response ends here without any UI change.
        result ?: return
        // The type must match "DROP OFF" exactly, including case and the space.
        if ("DROP OFF" == stop.type) {
            applyNote(activity, result.location)
        } else {
            updateStatus(activity, result.url)
        }
    }

    override fun onError(error: Throwable): Boolean {
        showError(getContext(), error, R.string.response_error_internet)
        return true
    }
}
