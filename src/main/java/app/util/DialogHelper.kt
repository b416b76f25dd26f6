package app.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import app.theme.AlertDialogBuilder
import com.garrefen.supplier.R
import dialog2.ProgressDialog2

/** Progress and alert dialogs shown the same way across the screens. */
object DialogHelper {

    /** Listener of the order screens' fail and cancel dialogs: the choice made is handed on. */
    interface FailActionListener {
        fun onDialogResult(`object`: Any?)
    }

    interface ActionListener {
        fun onSubmit()
        fun onTakePhoto()
        fun onItemChanged(action: Int, data: Any?)
    }

    interface PreviewListener {
        fun onImagePreview()
        fun onNoImagePreview()
    }

    enum class ReportEventType { TYPE_CANCEL, TYPE_CONFIRM }

    interface ReportDialogListener {
        fun onReportEvent(type: ReportEventType, data: Any? = null)
    }

    /**
     * A shown, not cancelable progress dialog; the message is left out when [messageResId] is not a
     * string (not above 0, or the dialog style that the camera screens pass).
     */
    @JvmStatic
    @JvmOverloads
    fun showLoadingDialog(context: Context, messageResId: Int, cancelable: Boolean = false): ProgressDialog2 {
        val dialog = ProgressDialog2(context)
        dialog.setCancelable(cancelable)
        val isMessage = messageResId > 0 && context.resources.getResourceTypeName(messageResId) == "string"
        dialog.showWithMessage(if (isMessage) context.getString(messageResId) else null)
        return dialog
    }

    @JvmStatic
    fun showProgressDialog(context: Context, messageResId: Int): ProgressDialog2 =
        showLoadingDialog(context, messageResId)

    @JvmStatic
    fun showProgress(context: Context, messageResId: Int): ProgressDialog2 =
        showLoadingDialog(context, messageResId)

    /** Shows [dialog] again, or a new progress dialog when there is none yet. */
    @JvmStatic
    fun showProgress(context: Context?, dialog: ProgressDialog2?): ProgressDialog2? {
        if (dialog != null) {
            if (!dialog.isShowing) dialog.show()
            return dialog
        }
        return context?.let { showLoadingDialog(it, -1) }
    }

    @JvmStatic
    fun showLoading(activity: Activity, dialog: ProgressDialog2?): ProgressDialog2? = showProgress(activity, dialog)

    /** Dismisses [dialog] if it shows; a failure to dismiss (window gone) is ignored. */
    @JvmStatic
    fun dismissDialog(dialog: Dialog?) {
        try {
            if (dialog != null && dialog.isShowing) dialog.dismiss()
        } catch (e: Exception) {
            Logger2.logError("DialogHelper", "dismiss", e)
        }
    }

    @JvmStatic
    fun dismissLoading(dialog: Dialog?) = dismissDialog(dialog)

    @JvmStatic
    fun dismissProgress(dialog: Dialog?) = dismissDialog(dialog)

    /** An alert with one OK button; nothing without a context. */
    @JvmStatic
    fun showAlert(context: Context?, title: CharSequence?, message: CharSequence?): AlertDialogBuilder? {
        if (context == null) return null
        return AlertDialogBuilder.Builder(context)
            .setTitle(title)
            .setContent(message)
            .setPositiveText(R.string.ok)
            .show()
    }

    @JvmStatic
    fun showDialog(context: Context?, title: CharSequence?, message: CharSequence?) = showAlert(context, title, message)

    @JvmStatic
    fun showConfirm(
        context: Context,
        message: CharSequence?,
        title: CharSequence?,
        positiveButtonText: CharSequence?,
        negativeButtonText: CharSequence?,
        dialogListener: AlertDialogBuilder.DialogListener?
    ): AlertDialogBuilder = AlertDialogBuilder.Builder(context)
        .setTitle(title)
        .setContent(message)
        .setPositiveText(positiveButtonText)
        .setNegativeText(negativeButtonText)
        .setCallback(dialogListener)
        .show()

    /** Asks to turn location on; the listener opens the settings or gives up. */
    @JvmStatic
    fun showEnableLocationDialog(context: Context?, listener: AlertDialogBuilder.DialogListener): AlertDialogBuilder? {
        if (context == null) return null
        return AlertDialogBuilder.Builder(context)
            .setTitle(R.string.location_service_off)
            .setContent(R.string.need_turn_on_location_service_msg)
            .setPositiveText(R.string.ok)
            .setNegativeText(R.string.cancel)
            .setCallback(listener)
            .setCancelable(false)
            .show()
    }

    /** The session has expired: the listener's confirm signs in again. Built, not shown. */
    @JvmStatic
    fun createTokenExpiredDialog(context: Context, listener: AlertDialogBuilder.DialogListener): AlertDialogBuilder =
        AlertDialogBuilder.Builder(context)
            .setTitle(R.string.session_expired_title)
            .setContent(R.string.session_expired_message)
            .setPositiveText(R.string.ok)
            .setCallback(listener)
            .setCancelable(false)
            .build()

    /** The session-expired dialog, shown; null without a context. */
    @JvmStatic
    fun show(context: Context?, listener: AlertDialogBuilder.DialogListener): AlertDialogBuilder? =
        context?.let { createTokenExpiredDialog(it, listener).apply { show() } }
}
