/*
 * Shows a non-cancelable ProgressDialog and later dismisses it. The message is set only for a
 * positive resource id. Dismissing skips a null or hidden dialog and swallows any exception.
 */
package dialog

import android.app.ProgressDialog
import android.content.Context

class DialogHelper {
    companion object {
        fun show(context: Context, messageId: Int): ProgressDialog {
            val dialog = ProgressDialog(context)
            if (messageId > 0)
                dialog.setMessage(context.getString(messageId))
            dialog.setCancelable(false)
            dialog.show()
            return dialog
        }

        fun dismiss(dialog: ProgressDialog?) {
            try {
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                // ignored
            }

        }
    }
}
