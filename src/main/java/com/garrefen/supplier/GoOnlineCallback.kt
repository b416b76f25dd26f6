/*
 * Handles the result of a supplier status change for SupplierMainActivity. onStart broadcasts
 * "MODE_ONLINE" to App observers. On success it records whether the requested status is online,
 * writes that status into the activity's profile, may reset the COD amount and show the supporter
 * dialog, and refreshes the online icon. If the profile still reads offline, it turns auto-match
 * off and saves the supplier. On error it resyncs the activity's online state and picks dialogs by
 * exception type, returning true only for NotAcceptableException.
 */
package com.garrefen.supplier

import app.dialog.AppSettings
import app.dialog.DialogUtils
import profile2.ProfileViewModel2
import app.dialogs.SupplierSuspendedDialog
import api.error.NotAcceptableException
import app.network.ApiCallback
import app.util.DateFormatter
import app.util.ErrorDialogs
import com.garrefen.library.extension.orFalse
import com.garrefen.library.model.supplier.Supplier

class GoOnlineCallback(private val status: String, private val activity: SupplierMainActivity) :
    ApiCallback<Unit>() {

    override fun onStart() {
        App.instance.notifyObservers("MODE_ONLINE")
    }

    override fun onSuccess(data: Unit?) {
        // True only when the requested status equals Supplier.STATUS_ONLINE, and set even if the
        // activity is finishing or has no profile.
        App.instance.isStatusOnline = status == Supplier.STATUS_ONLINE
        // Profile updates are skipped when there is no profile or the activity is finishing, so a
        // closing screen is left alone.
        if (activity.profile != null && !activity.isFinishing) {
            val profileSupplier = activity.profile?.supplier
            activity.apply {
                if (profileSupplier != null) {
                    profileSupplier.status = status
                }
                lastTimeStamp = System.currentTimeMillis()
                firstLoadFlag = false
                // The current time is passed in seconds, and the result is compared with the
                // stored "cod_cap_date" value, so the reset below runs only when the two differ.
                val currentDate = DateFormatter.formatDate(System.currentTimeMillis() / 1000)

                // Reset the COD amount once per day when going online
                if (App.instance.isStatusOnline && profile != null
                    && currentDate != AppSettings.getStringValue("cod_cap_date", "")
                ) {

                    // Any exception from resetting COD or opening the dialog is swallowed, so the
                    // rest of onSuccess still runs.
                    try {
                        profile?.supplier?.extra?.cod = 0.0
                        DialogUtils.createSupporterDialog(this, profile?.supplier, this)
                    } catch (ex: Exception) {
                    }
                }
            }

            activity.refreshOnlineIcon()

            // orFalse turns a missing profile or supplier into false, so this branch needs a real
            // supplier that reports offline.
            val supplierOffline = activity.profile?.supplier?.isOffline().orFalse()

            if (supplierOffline) {
                activity.backButton?.isSelected = false
                if (activity.taskFragment != null) {
                    activity.taskFragment?.switchFragment(false)
                }

                // If the profile still reports offline, auto-match is turned off and the requested
                // status is kept, then saved to the repository and the session.
                val profile = activity.profile
                if (profile != null) {
                    profile.supplier.matchingSettings?.autoMatch?.enable = false
                    profile.supplier.status = status

                    ProfileViewModel2.obtain().updateSupplier(profile.supplier)
                    App.instance.supplier = profile.supplier
                }
            }
        }
        // Cleared after every success, even when the profile block above was skipped.
        activity.pausedByUser = false

    }

    override fun onError(error: Throwable): Boolean {
        // Runs on every error, before any dialog is shown.
        activity.syncOnlineState()
        activity.firstLoadFlag = false
        if (error is NotAcceptableException) {
            // Any title other than the exact text "Action not allow" gets the generic
            // unable-to-create dialog, and only that title reaches the account checks below.
            if ("Action not allow" != error.title) {
                DialogUtils.showTextDialog(
                    activity,
                    activity.getString(R.string.req_unable_create_title),
                    activity.getString(R.string.req_unable_create),
                    -1,
                    R.string.ok, null
                )
            } else {
                ErrorDialogs.showError(activity, error, R.string.title_login_error)
                val supplier: Supplier? = App.instance.supplier
                if (supplier != null) {
                    // Pending-uniform accounts are marked as paused by the user. Tasks refresh
                    // only if the supplier held in App now will go to uniform verification.
                    if (supplier.isAccountInPendingUniformStatus()) {
                        activity.pausedByUser = true
                        if (App.instance.supplier?.willGoToUniformVerification().orFalse()) {
                            activity.refreshTasks()
                        }
                    }
                    // A suspended supplier gets its tasks view reset, and the suspended dialog
                    // appears only when the activity has an order update.
                    if (supplier.isSuspended().orFalse()) {
                        activity.taskFragment?.resetTasksView()
                        if (activity.hasOrderUpdate) {
                            val dialog = SupplierSuspendedDialog.newInstance()
                            // orFalse treats a dialog that has not been created yet as not
                            // showing.
                            if (!dialog.dialog?.isShowing.orFalse()) {
                                dialog.show(activity.supportFragmentManager, "SUPPLIER_SUSPENDED_DIALOG")
                            }
                        }
                    }
                }
            }
            // Reports the NotAcceptableException as handled here.
            return true
        }
        ErrorDialogs.showError(activity, error, R.string.title_login_error)
        // Any other error returns false after the login error dialog.
        return false
    }

}
