/*
 * Shows a frameless, non-cancelable dialog asking the user to confirm changing the vehicle.
 * Callers use show, which stores the callback in onConfirm before attaching the fragment.
 * onViewCreated then styles the two buttons and fills the description with the currently selected
 * vehicle from App.instance. Only after that does it wire the clicks. Confirm passes true to
 * onConfirm, while cancel just dismisses without calling it.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util2.applyGreySelectorButtonStyle
import app.util2.applyOrangeSelectorButtonStyle
import app.util2.setDefaultSafeClickListener
import com.garrefen.supplier.App
import com.garrefen.supplier.R

class ConfirmChangeVehicleDialog : DialogFragment() {
    companion object {
        fun show(
            supportFragmentManager: FragmentManager,
            callBack: (Boolean) -> Any
        ): ConfirmChangeVehicleDialog = ConfirmChangeVehicleDialog().apply {
            this.onConfirm = callBack
            show(supportFragmentManager, "ConfirmChangeVehicleDialog")
        }
    }

    /**
     * Stays null when the dialog is created without show; the safe call in the confirm listener
     * then makes the button do nothing.
     */
    var onConfirm: ((Boolean) -> Any)? = null

    private fun setupButtons() {
        requireView().findViewById<AppCompatButton>(R.id.btnConfirm).setDefaultSafeClickListener {
            // This listener only invokes the callback and does not call dismiss, unlike cancel, so
            // the callback only ever receives true from this class.
            onConfirm?.invoke(true)
        }
        requireView().findViewById<AppCompatButton>(R.id.btCancel).setDefaultSafeClickListener {
            dismiss()
        }
    }

    private fun bindContent() {
        // Styling and text need the inflated view, which is why this runs from onViewCreated and
        // not from onCreate.
        requireView().findViewById<AppCompatButton>(R.id.btnConfirm).applyOrangeSelectorButtonStyle(requireContext())
        requireView().findViewById<AppCompatButton>(R.id.btCancel).applyGreySelectorButtonStyle(requireContext())
        requireView().findViewById<AppCompatTextView>(R.id.tvDescription).text = getString(R.string.change_vehicle_text, App.instance.getSelectedVehicleDescription())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
        // Back presses and outside touches cannot close the dialog, so the two buttons are the
        // only way out.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.apply {
            // Clearing the fullscreen flag lets the status bar show, and the next line tints it
            // with colorPrimary.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window?.statusBarColor = resources.getColor(R.color.colorPrimary)
        }
        return inflater.inflate(R.layout.fragment_dialog_confirm_change_vehicle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
        setupButtons()
    }
}
