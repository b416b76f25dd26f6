/*
 * Asks the user to allow drawing over other apps and closes itself once that permission is
 * granted. The allow button opens the system overlay-permission screen for this package. When the
 * user comes back, onResume asks OverlayPermissionHelper and dismisses the dialog if access is now
 * granted.
 */
package app.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import app.dialog.OverlayPermissionHelper
import com.garrefen.supplier.R

class OverlayPermissionDialog : DialogFragment() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
        // Not cancelable, so the dialog stays open until the permission check in onResume passes.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_allow_overlay, container, false)

    override fun onResume() {
        super.onResume()
        activity?.apply {
            // The check runs on every resume, including the first, so a user who already has the
            // permission sees the dialog close right away.
            if (OverlayPermissionHelper.isOverlayPermitted(this)) {
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatButton>(R.id.allowBtn).setOnClickListener {
            activity?.let { act ->
                startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${act.packageName}")
                    )
                )
            }
        }
    }
}
