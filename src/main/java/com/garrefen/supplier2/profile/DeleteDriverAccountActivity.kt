/*
 * Screen where a user asks to delete their account: they type a reason, confirm a warning dialog,
 * and the request goes through ProfileViewModel, whose loading, success and error states are
 * observed here. On create it wires the three buttons, enables the delete button only once the
 * reason is long enough, and loads the profile to learn whether deletion was already requested.
 * Two flags hold shared state: deleteRequested, taken from the profile, turns a delete tap into
 * the already-requested dialog, and notSatisfiedRequirements, set by balance or deposit errors,
 * changes the analytics label sent on return. Every user step also logs an analytics event under
 * the "Profile" category.
 */
package com.garrefen.supplier2.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import api.error.NotAcceptableException
import app.analytics.AnalyticsTracker
import app.dialog.DialogUtils
import app.repository.Resource
import app.repository.Status
import app.theme.AlertDialogBuilder
import app.util.ScreenUtils
import app.util.ToastHelper
import com.garrefen.library.model.Profile
import com.garrefen.library.widget.AhaButton
import com.garrefen.library.widget.AhaEditText
import com.garrefen.library.widget.InstantAutoComplete
import com.garrefen.supplier.R
import com.garrefen.supplier2.setting.ProfileViewModel

class DeleteDriverAccountActivity : HiltDeleteDriverAccountActivityBase(), View.OnClickListener {

    /**
     * Helpers take the activity explicitly and set its private flags or call its private methods;
     * they are called from the profile observer, the warning dialog's listener and the deletion
     * observer.
     */
    companion object {
        private fun setNotSatisfied(driverDeleteActivity: DeleteDriverAccountActivity, notSatisfied: Boolean) {
            driverDeleteActivity.notSatisfiedRequirements = notSatisfied
        }

        private fun callDeleteAccount(mainActivity: DeleteDriverAccountActivity) {
            mainActivity.submitDeletion()
        }

        private fun setDeleteRequested(
            driverDeleteActivity: DeleteDriverAccountActivity,
            requested: Boolean
        ) {
            driverDeleteActivity.deleteRequested = requested
        }


        private fun onAlreadyRequested(driverDeleteActivity: DeleteDriverAccountActivity) {
            driverDeleteActivity.showAlreadyRequestedDialog()
        }
    }

    /**
     * Becomes true once a deletion error reports a non-empty balance or deposit and is never reset
     * here, so later return taps keep the not-satisfy label.
     */
    private var notSatisfiedRequirements = false
    /**
     * Stays false until a profile load succeeds, so a delete tap before then shows the warning
     * dialog rather than the already-requested one.
     */
    private var deleteRequested = false
    /**
     * Lazy delegate: the view model is created on first access through getProfileViewModel and is
     * scoped to this activity.
     */
    private val viewModelDelegate = viewModels<ProfileViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_driver_account)
        // The activity is the click listener for all three buttons; onClick tells them apart by
        // view id.
        listOf(
            findViewById<AhaButton>(R.id.btnGoBack),
            findViewById<AppCompatImageView>(R.id.btnBack),
            findViewById<AhaButton>(R.id.btnDeleteAccount)
        ).forEach { it.setOnClickListener(this) }

        // The reason field is a composite widget, so the watcher attaches to its inner
        // InstantAutoComplete; if that child is not found, no watcher is added.
        val typedArray = findViewById<AhaEditText>(R.id.edtReason)
        typedArray.findViewById<InstantAutoComplete>(com.garrefen.library.R.id.editText)?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Runs after each edit. The button is enabled only for non-blank text longer than
                // 12 characters: 12 characters stay disabled, 13 enable it, and 13 spaces count as
                // blank and stay disabled.
                override fun afterTextChanged(editable: Editable?) {
                    val btnDeleteAccount = findViewById<AhaButton>(R.id.btnDeleteAccount)
                    var enabled = true
                    if (editable == null || editable.isBlank() || editable.toString().length <= 12) {
                        enabled = false
                    }
                    btnDeleteAccount.isEnabled = enabled
                }
            })

        // Only a successful load updates the flag; loading and error emissions leave it as it was.
        // A deleteFromApp of "REQUESTED" sets it true, while any other value or a null supplier
        // sets it false.
        getProfileViewModel().profileData.observe(this, FunctionObserver<Resource<Profile>> { res ->
            if (res.status == Status.SUCCESS) {
                val delStatus = res.data?.supplier?.deleteFromApp
                setDeleteRequested(this, (delStatus == "REQUESTED"))
            }
        })
        // Triggers the profile fetch whose result the observer above handles.
        getProfileViewModel().loadProfile()
    }


    override fun onClick(view: View?) {
        // A null view or any other id does nothing.
        when (view?.id) {
            R.id.btnBack -> onBackPressed()
            R.id.btnDeleteAccount -> onDeleteClick()
            R.id.btnGoBack -> onReturnClick()
        }
    }

    private fun showAlreadyRequestedDialog() {
        DialogUtils.showTextDialog(
            this, getString(R.string.delete_page_already_requested_dialog_title),
            getString(R.string.delete_page_already_requested_dialog_text),
            0, R.string.ok, DeleteConfirmCallback()
        )
    }

    private fun getProfileViewModel(): ProfileViewModel {
        return viewModelDelegate.value
    }

    private fun onReturnClick() {
        // The label depends on whether an earlier deletion attempt failed on balance or deposit;
        // the screen then closes the same way as the back arrow.
        AnalyticsTracker.sendEvent(
            "Profile",
            if (notSatisfiedRequirements) "del_account_del_not_satisfy_return" else "del_account_return",
            null, null, AnalyticsTracker.BundleGroup.BasicGroup
        )
        onBackPressed()
    }

    private fun onDeleteClick() {
        AnalyticsTracker.sendEvent(
            "Profile",
            "del_account_del",
            null, null, AnalyticsTracker.BundleGroup.BasicGroup
        )
        // A pending request leads straight to the informational dialog. Otherwise the user must
        // confirm a warning before anything is sent.
        if (deleteRequested) {
            showAlreadyRequestedDialog()
        } else {
            DialogUtils.showTextDialog(
                this,
                getString(R.string.delete_page_warning_dialog_title),
                getString(R.string.delete_page_warning_dialog_text),
                R.string.button_text_cancel, R.string.button_text_ok,
                object : AlertDialogBuilder.DialogListener() {

                    override fun onNegative(dialog: AlertDialogBuilder?) {
                        super.onNegative(dialog)
                        AnalyticsTracker.sendEvent(
                            "Profile",
                            "del_account_del_warning_cancel",
                            null, null, AnalyticsTracker.BundleGroup.BasicGroup
                        )
                    }

                    // Confirming runs the base handler first, then submits the deletion, then logs
                    // the confirm event.
                    override fun onPositive(dialog: AlertDialogBuilder) {
                        super.onPositive(dialog)
                        callDeleteAccount(this@DeleteDriverAccountActivity)
                        AnalyticsTracker.sendEvent(
                            "Profile",
                            "del_account_del_warning_confirm",
                            null, null, AnalyticsTracker.BundleGroup.BasicGroup
                        )
                    }


                }
            )
            // Logged right after the warning dialog is shown, before the user answers it.
            AnalyticsTracker.sendEvent(
                "Profile",
                "del_account_del_warning",
                null, null, AnalyticsTracker.BundleGroup.BasicGroup
            )
        }
    }


    /**
     * Sends the reason text and observes the returned LiveData with this activity as lifecycle
     * owner, so each confirmation starts a new request with its own observation.
     */
    private fun submitDeletion() {
        getProfileViewModel().cancelOrderReason(findViewById<AhaEditText>(R.id.edtReason).text)
            .observe(this, FunctionObserver<Resource<Unit>> { res ->
                when (res.status) {
                    Status.LOADING -> showLoading()

                    Status.SUCCESS -> {
                        hideLoading()
                        // The 110 dp value is converted to pixels before it is passed to the
                        // toast; the screen then finishes.
                        ToastHelper.showSuccess(
                            this,
                            this.getString(R.string.delete_account_success),
                            ScreenUtils.dpToPx(this, 110.0f).toInt()
                        )
                        finish()
                    }
                    Status.ERROR -> {
                        hideLoading()
                        // Starts from the error's own message text, or empty when there is none.
                        var result = res.message?.message ?: ""
                        // Known error codes replace the server message; any other code falls back to the generic error
                        if ((res.message is NotAcceptableException)) {
                            // For this exception type the server text is discarded, so result is
                            // filled in only by the codes matched below.
                            result = ""
                            res.message?.let {
                                when ((it as NotAcceptableException).errorCode) {
                                    "ORDER_STILL_EXISTED" -> {
                                        result = this.getString(R.string.delete_profile_order_error)
                                    }
                                    "BALANCE_NOT_EMPTY" -> {
                                        AnalyticsTracker.sendEvent(
                                            "Profile",
                                            "del_account_del_not_satisfy",
                                            null, null, AnalyticsTracker.BundleGroup.BasicGroup
                                        )
                                        // Marks requirements as unmet so that a later return tap
                                        // logs the not-satisfy label.
                                        setNotSatisfied(this, true)
                                        result = getString(R.string.you_not_deactivate_because_balance)
                                    }
                                    "SUPPLIER_DEACTIVATED_FROM_APP" -> {
                                        // Opens the already-requested dialog but leaves result
                                        // empty, so the generic error toast below appears as well.
                                        onAlreadyRequested(this)
                                    }
                                    "ALREADY_REQUEST_DELETE" -> {
                                        // Handled the same way as the deactivated case: dialog
                                        // plus the generic error toast.
                                        onAlreadyRequested(this)
                                    }
                                    "DEPOSIT_NOT_EMPTY" -> {
                                        AnalyticsTracker.sendEvent(
                                            "Profile",
                                            "del_account_del_not_satisfy",
                                            null, null, AnalyticsTracker.BundleGroup.BasicGroup
                                        )
                                        setNotSatisfied(this, true)
                                        result = getString(R.string.you_not_deactivate_because_deposit)
                                    }

                                }
                            }
                        }

                        // For example, an error with a null message, or a NotAcceptableException
                        // with an unlisted code, ends with the something_went_wrong text.
                        if (result.isEmpty()) { result = this.getString(R.string.something_went_wrong) }
                        ToastHelper.showError(this, result, ScreenUtils.dpToPx(this, 110.0f).toInt())
                    }
                    else -> {}
                }

            })

    }


}
