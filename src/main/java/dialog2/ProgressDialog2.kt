package dialog2

import android.app.ProgressDialog
import android.content.Context

/**
 * The app's loading dialog: a spinner with an optional message.
 */
@Suppress("DEPRECATION")
class ProgressDialog2(context: Context) : ProgressDialog(context) {

    fun showWithMessage(message: CharSequence?) {
        setMessage(message)
        show()
    }
}
