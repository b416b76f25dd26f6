/*
 * Handles the result of a fail-stop request. onStart clears the fragment's loading state and
 * failure count, dismisses the progress dialog while the activity is alive, and stops location
 * updates. An error shows a failure toast. Success notifies observers without data, runs any
 * AFTER_FAIL embedded rule and reloads the stop.
 */
package com.garrefen.supplier2.stopdetail

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.network.ApiCallback
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.App
import com.garrefen.supplier.R

class FailStopCallback(
    private val fragment: StopDetailV1Fragment,
    private val stop: RouteStop,
    owner: FragmentActivity
) : ApiCallback<Unit?>(owner) {

    override fun onError(error: Throwable): Boolean {
        super.onError(error)
        Toast.makeText(
            fragment.requireActivity(),
            R.string.update_failed,
            Toast.LENGTH_LONG
        )
            .show()
        return false
    }

    override fun onStart() {
        fragment.dismissLoading()
        fragment.setFailureCount(0)
        val activity: Activity? = fragment.activity
        if (activity != null && !activity.isFinishing) {
            fragment.progressDialog!!.dismiss()
        }
        fragment.locationFragment?.stopLocationUpdates()
    }

    override fun onSuccess(data: Unit?) {
        fragment.onStopUpdated()
        App.instance.notifyObservers("trigger_status_changed")
        // The rule is handled before reloadStop here, whereas the complete-stop callback reloads
        // before its rule.
        val it = stop.embeddedRuleType("AFTER_FAIL")
        if (it != null) {
            fragment.handleEmbeddedRule(it, 22)
        }
        fragment.reloadStop()
    }
}
