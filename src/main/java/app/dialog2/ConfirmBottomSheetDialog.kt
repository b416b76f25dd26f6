/*
 * Shows a confirmation prompt in a bottom sheet whose content is a Compose ConfirmView wrapped in
 * AppTheme. Callers build the sheet with newInstance, which copies the resource IDs and the
 * confirm callback into plain properties, and then call show(manager). onCreateView reads those
 * properties when it composes the view. The confirm action runs the callback and then dismisses
 * the sheet, while the dismiss action only closes it.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import app.compose.ConfirmView
import app.compose2.AppTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ConfirmBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Called only from the confirm action, before the sheet closes; when null, confirming just
     * closes the sheet.
     */
    var onConfirm: (() -> Unit)? = null
    var titleRes: Int? = null
    var messageRes: Int? = null
    var confirmTextRes: Int? = null
    var cancelTextRes: Int? = null
    /**
     * Passed to ConfirmView as its iconRes.
     */
    var extraRes: Int? = null


    fun show(manager: FragmentManager) {
        // The fixed tag lets callers find this sheet in the manager by that name.
        this.show(manager, "ConfirmBottomSheetDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            this.setContent {
                AppTheme {
                    ConfirmView(
                        titleRes = titleRes,
                        messageRes = messageRes,
                        iconRes = extraRes,
                        confirmTextRes = confirmTextRes,
                        cancelTextRes = cancelTextRes,
                    onDismiss = {
                        dismiss()
                    },
                        onConfirm = {
                            onConfirm?.invoke()
                            dismiss()
                        }
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance(
                        title: Int?,
                        message: Int?,
                        confirmText: Int?,
                        cancelText: Int?,
                        extra: Int?,
            onConfirm: (() -> Unit)?): ConfirmBottomSheetDialog {
            // Values are set as properties on the new instance, and onCreateView reads them when
            // it composes.
            val dialog = ConfirmBottomSheetDialog()
            dialog.onConfirm = onConfirm
            dialog.titleRes = title
            dialog.messageRes = message
            dialog.confirmTextRes = confirmText
            dialog.cancelTextRes = cancelText
            dialog.extraRes = extra
            return dialog
        }
    }
}
