/*
 * Reacts to each state of an asset image upload for a stop. On success, it dismisses the progress
 * dialog, clears pendingUri and routes the returned URL. The routes are, in order: drop-off stops,
 * a currentIndex of 100, stops that need SMS verification, and otherwise only dismissing loading.
 * On error, it dismisses the dialog and shows a failure toast if a context exists. Other states
 * are ignored.
 */
package com.garrefen.supplier2.stopdetail

import android.widget.Toast
import app.repository.Resource
import app.repository.Status
import app.util.Logger2
import app.dialog.DialogUtils
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.supplier.UploadAssetImageResponse
import com.garrefen.supplier.R

@Suppress("NAME_SHADOWING")
class UploadAssetResultHandler(
    private val stop: RouteStop,
    private val fragment: StopDetailV1Fragment
) : (Resource<UploadAssetImageResponse?>) -> Unit {

    override operator fun invoke(resource: Resource<UploadAssetImageResponse?>) {
        when (resource.status) {
            Status.SUCCESS -> {
                Logger2.log(
                    "groupPS",
                    "stop type: " + stop.type + " :  current: " + fragment.currentIndex + " - 1"
                )
                DialogUtils.dismissSafely(fragment.progressDialog)
                fragment.pendingUri = null
                val response = resource.data
                val url = response?.url
                // A success without a URL still dismisses the dialog and clears pendingUri, but
                // calls no fragment handler.
                if (url != null) {
                    // The branches are checked in order, so a DROP OFF stop goes to
                    // onDropOffPhotoUploaded even when currentIndex is 100.
                    if ("DROP OFF" == stop.type) {
                        fragment.onDropOffPhotoUploaded(url)
                    } else if (fragment.currentIndex == 100) {
                        fragment.setStatusMessage(url)
                        fragment.hideLoading()
                    } else if (fragment.needsSmsVerification()) {
                        fragment.onPhotoUploaded(url)
                    } else {
                        fragment.dismissLoading()
                    }
                }
            }
            Status.ERROR -> {
                DialogUtils.dismissSafely(fragment.progressDialog)
                val context = fragment.context
                if (context != null) {
                    Toast.makeText(
                        context,
                        R.string.error_upload_fail,
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
            else -> {}
        }
    }
}
