/*
 * Shows a confirmation dialog whose content is drawn by the ConfirmView composable inside
 * AppTheme. The Factory fills plain fields with resource ids and two optional actions, and
 * onCreateView passes them to ConfirmView. Either button runs its action, if any, and then
 * dismisses the dialog.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.compose.ConfirmView
import app.compose2.AppTheme

class ConfirmDialog : DialogFragment() {

    companion object Factory {
        /**
         * Every argument defaults to null, so a caller passes only what it needs. The values go
         * into fields, not into arguments, so they exist only on this instance.
         */
        fun create(titleRes: Int? = null, messageRes: Int? = null, iconRes: Int? = null, primaryTextRes: Int? = null, secondaryTextRes: Int? = null,  confirmAction: (() -> Unit)?= null, cancelAction: (() -> Unit)? = null): ConfirmDialog {
            val view = ConfirmDialog()
            view.cancelAction = cancelAction
            view.confirmAction = confirmAction
            view.titleRes = titleRes
            view.messageRes = messageRes
            view.iconRes = iconRes
            view.primaryTextRes = primaryTextRes
            view.secondaryTextRes = secondaryTextRes
            return  view
        }
    }

    var titleRes: Int? = null
    var messageRes: Int? = null
    var primaryTextRes: Int? = null
    var secondaryTextRes: Int? = null
    var iconRes: Int? = null
    var confirmAction: (() -> Unit)? = null
    var cancelAction: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog window exists only by then. MATCH_PARENT
        // stretches the width across the screen, while the height follows the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The first lambda handles the confirm button and the second the cancel
                    // button. Each one calls dismiss after its action, so a null action still
                    // closes the dialog.
                    ConfirmView(titleRes, messageRes, iconRes, primaryTextRes, secondaryTextRes, {
                        confirmAction?.invoke()
                        dismiss()
                    }, {
                        cancelAction?.invoke()
                        dismiss()
                    })
                }
            }
        }
    }

    fun showIn(manager: FragmentManager) {
        // Shows the dialog under the fixed tag "ConfirmDialog".
        show(manager, "ConfirmDialog")
    }

}
