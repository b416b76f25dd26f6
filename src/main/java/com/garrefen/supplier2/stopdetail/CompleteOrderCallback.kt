/*
 * Handles the result of a complete-order request made from StopDetailV1Fragment. onStart clears
 * the fragment's loading and navigating state and dismisses its progress dialog. onSuccess
 * broadcasts the COMPLETED status to app observers and then reloads the stop.
 */
package com.garrefen.supplier2.stopdetail

import android.app.Activity
import app.network.ApiCallback
import com.garrefen.supplier.App

@Suppress("NAME_SHADOWING")
class CompleteOrderCallback(
    private val fragment: StopDetailV1Fragment
) : ApiCallback<Unit?>() {

    override fun onError(error: Throwable): Boolean {
        return super.onError(error)
    }

    override fun onStart() {
        fragment.dismissLoading()
        fragment.setNavigating(false)
        val activity: Activity? = fragment.activity
        if (activity != null && !activity.isFinishing) {
            fragment.progressDialog!!.dismiss()
        }
    }

    override fun onSuccess(data: Unit?) {
        App.instance.notifyObserversWithData(
            "trigger_status_changed",
            "COMPLETED"
        )
        // The reload runs after the broadcast, so observers are notified first.
        fragment.reloadStop()
    }
}
