package app.util

import android.content.Context
import api.error.ApiException
import app.theme.AlertDialogBuilder
import com.garrefen.supplier.R
import java.io.IOException

/** Error dialogs: the title names what failed, the text says why. */
object ErrorDialogs {

    /**
     * What to tell the user about [error]: the server's message for an API error, the network
     * text for a failed connection, else the error's own message or a general text.
     */
    @JvmStatic
    fun messageOf(context: Context, error: Throwable?): String = when {
        error is ApiException && error.displayMessage.isNotEmpty() -> error.displayMessage
        error is IOException -> context.getString(R.string.network_error_general)
        !error?.message.isNullOrBlank() -> error!!.message!!
        else -> context.getString(R.string.something_went_wrong)
    }

    /** Shows [message] under the title [titleResId]; nothing without a context. */
    @JvmStatic
    fun show(context: Context?, message: String?, stringId: Int): AlertDialogBuilder? {
        if (context == null) return null
        return AlertDialogBuilder.Builder(context)
            .setTitle(stringId)
            .setContent(if (message.isNullOrBlank()) context.getString(R.string.something_went_wrong) else message)
            .setPositiveText(R.string.ok)
            .show()
    }

    @JvmStatic
    fun show(context: Context?, error: Throwable?, stringId: Int): AlertDialogBuilder? =
        context?.let { show(it, messageOf(it, error), stringId) }

    @JvmStatic
    fun showError(context: Context?, error: Throwable?, titleResId: Int) = show(context, error, titleResId)

    @JvmStatic
    fun showErrorDialog(context: Context?, error: Throwable?, titleResId: Int) = show(context, error, titleResId)

    @JvmStatic
    fun showApiError(context: Context?, error: Throwable?, titleResId: Int) = show(context, error, titleResId)

    /** Shows the error and returns the text shown ("" without a context). */
    @JvmStatic
    fun handleError(context: Context?, error: Throwable?, titleResId: Int): String {
        if (context == null) return ""
        val message = messageOf(context, error)
        show(context, message, titleResId)
        return message
    }
}

fun showError(context: Context?, error: Throwable?, titleResId: Int) = ErrorDialogs.showError(context, error, titleResId)

fun showError(context: Context?, message: String?, titleResId: Int) = ErrorDialogs.show(context, message, titleResId)

fun showErrorDialog(context: Context?, error: Throwable?, titleResId: Int) = ErrorDialogs.showErrorDialog(context, error, titleResId)

@JvmName("showErrorDialogOn")
fun Context.showErrorDialog(error: Throwable?, titleResId: Int) = ErrorDialogs.showErrorDialog(this, error, titleResId)
