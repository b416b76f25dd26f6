/*
 * Handles the completion-status API call for a route stop screen. On success it sends
 * trigger_status_changed with COMPLETED to App observers, then calls reloadOrder on the activity.
 */
package com.garrefen.supplier.task

import com.garrefen.supplier.App
import app.network.ApiCallback

internal class CompleteStatusCallback(private val activity: RouteStopDetailActivity) :
    ApiCallback<Unit?>() {
    override fun onStart() {
        setRetryRequested(activity, false)
        // Skips the dialog once the activity is finishing.
        if (!activity.isFinishing) {
            val dialog = getProgressDialog(activity)!!
            dialog.dismiss()
        }
    }

    override fun onSuccess(result: Unit?) {
        App.getInstance()
            .notifyObserversWithData("trigger_status_changed", "COMPLETED")
        reloadOrder(activity)
    }

    override fun onError(error: Throwable): Boolean {
        return super.onError(error)
    }
}
