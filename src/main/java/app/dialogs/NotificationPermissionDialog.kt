/*
 * Asks the user to enable notifications in a frameless dialog that cannot be cancelled. The allow
 * button opens the app settings. Each time the dialog resumes, including on return from settings,
 * it checks whether notifications are enabled; if they are, it calls callback with true and
 * dismisses itself. The next-time button only dismisses, and it is disabled when show was given
 * deniedPermission true.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.dialog.OverlayPermissionHelper
import app.util.ViewUtils
import app.util2.setDefaultSafeClickListener
import com.garrefen.supplier.R

class NotificationPermissionDialog : DialogFragment() {

    /**
     * The shown code only ever passes true, and the return value is ignored.
     */
    var callback: ((Boolean) -> Any)? = null
    private var permissionDenied: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CustomDialogTheme)
        // Back presses and outside taps do nothing, so the dialog closes only through a button or
        // once notifications become enabled.
        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notification_permission, container, false)
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            if (NotificationManagerCompat.from(it).areNotificationsEnabled()) {
                callback?.invoke(true)
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { args ->
            args.getBoolean("denied_permission", false).let {
                permissionDenied = it
            }
        }

        if (permissionDenied) {
            disableNextTimeButton()
        }

        setupButtons()


    }

    private fun disableNextTimeButton() {
        ViewUtils.disable(requireView().findViewById<AppCompatButton>(R.id.btnNextTime))
    }

    private fun setupButtons() {
        // Closes without invoking callback.
        requireView().findViewById<AppCompatButton>(R.id.btnNextTime)!!.setDefaultSafeClickListener {
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.allowBtn)!!.setDefaultSafeClickListener {
            activity?.let {
                OverlayPermissionHelper.openAppSettings(it)
            }
        }
    }

    companion object {
        /**
         * Builds the dialog with the denied flag as an argument and the callback as a field, then
         * shows it under a fixed tag.
         */
        fun show(supportFragmentManager: FragmentManager,
                 deniedPermission: Boolean = false,
                 callBack: ((Boolean) -> Any)) : NotificationPermissionDialog  {
            return NotificationPermissionDialog().apply {
                arguments = bundleOf("denied_permission" to deniedPermission)
                callback = callBack
            }.also { it.show(supportFragmentManager, "NotificationPermissionDialog") }
        }
    }
}
