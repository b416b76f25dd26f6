package dialog2

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garrefen.supplier.R

/**
 * Shown when the camera permission was denied for good: it explains why the camera is needed and
 * opens the app's system settings page. The host (parent fragment or activity) hears the choice
 * through [Listener] when it implements it.
 */
class CameraPermissionDialog : DialogFragment() {

    interface Listener {
        fun onSettingsClicked()

        fun onCloseClicked() {}
    }

    private val listener: Listener?
        get() = (parentFragment as? Listener) ?: (activity as? Listener)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.camera_permission_title)
            .setMessage(R.string.camera_permission_message)
            .setPositiveButton(R.string.open_settings) { _, _ ->
                startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", requireContext().packageName, null))
                )
                listener?.onSettingsClicked()
            }
            .setNegativeButton(R.string.close) { _, _ -> listener?.onCloseClicked() }
            .create()
    }

    companion object {
        fun newInstance(): CameraPermissionDialog = CameraPermissionDialog()
    }
}
