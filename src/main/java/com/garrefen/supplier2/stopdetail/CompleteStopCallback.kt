/*
 * Handles the result of a complete-stop request for one RouteStop shown in StopDetailV1Fragment.
 * onStart resets the fragment's loading state and failure count, stops location updates and
 * dismisses the progress dialog. On error, a failure toast is shown, and an SMS stop that gets
 * NotAcceptableException reopens the input dialog. On success, the same dialog opens when no auth
 * token is held yet; otherwise COMPLETED is broadcast and the stop is reloaded. Any AFTER_COMPLETE
 * embedded rule is handled last.
 */
package com.garrefen.supplier2.stopdetail

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.dialog.DialogUtils
import app.network.ApiCallback
import api.error.NotAcceptableException
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.App
import com.garrefen.supplier.R

class CompleteStopCallback(
    private val fragment: StopDetailV1Fragment,
    private val stop: RouteStop,
    owner: FragmentActivity
) : ApiCallback<Unit?>(owner) {

    override fun onError(error: Throwable): Boolean {
        super.onError(error)
        // This check skips all user feedback when the fragment is detached, because
        // requireActivity would throw in that case.
        if (fragment.activity != null) {
            Toast.makeText(
                fragment.requireActivity(),
                R.string.update_failed,
                Toast.LENGTH_LONG
            )
                .show()
            // A NotAcceptableException on a stop that requires SMS opens the input dialog, with
            // the fragment as its listener, so the user can enter input.
            if (error is NotAcceptableException && stop.isRequireSMS) {
                fragment.setLoading(true)
                DialogUtils.showNonEmptyInputDialog(
                    fragment.requireActivity(),
                    fragment
                )
            }
        }
        return false
    }

    override fun onStart() {
        fragment.dismissLoading()
        fragment.setFailureCount(0)
        fragment.locationFragment?.stopLocationUpdates()
        val activity: Activity? = fragment.activity
        if (activity != null && !activity.isFinishing) {
            val dialog = fragment.progressDialog
            dialog?.dismiss()
        }
    }

    override fun onSuccess(data: Unit?) {
        fragment.onStopUpdated()
        // An SMS stop with no authToken is not treated as finished here. The input dialog opens
        // instead of the COMPLETED broadcast and reload.
        if (stop.isRequireSMS && fragment.authToken == null) {
            fragment.setLoading(true)
            DialogUtils.showNonEmptyInputDialog(
                fragment.requireActivity(),
                fragment
            )
        } else {
            App.instance.notifyObserversWithData(
                "trigger_status_changed",
                "COMPLETED"
            )
            fragment.reloadStop()
            // sendReason runs only for a stop with a non-empty order id whose loaded order has
            // child ids.
            if (stop.getOrderId().isNotEmpty() && fragment.order?.childIds != null) {
                fragment.sendReason(stop.getOrderId())
            }
        }
        // pendingStatus is cleared in both branches, before any AFTER_COMPLETE rule is handled.
        fragment.pendingStatus = null
        val it = stop.embeddedRuleType("AFTER_COMPLETE")
        if (it != null) {
            fragment.handleEmbeddedRule(it, 24)
        }
    }
}
