/*
 * Shows a dialog that cannot be cancelled and whose icon, title, message and two button labels all
 * come from the arguments Bundle under fixed string keys. The companion show attaches that Bundle
 * and an optional ErrorActionListener before showing the dialog. onViewCreated then reads each key
 * once to fill or hide its view. Each button reports to the listener and then dismisses the
 * dialog.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util.Logger2
import app.util.hide
import app.util.showIf
import app.util2.setDefaultSafeClickListener
import com.garrefen.supplier.R

class AhaErrorDialog(): DialogFragment() {
    /**
     * Set only by show. When it is null, clicks just dismiss.
     */
    private var listener: ErrorActionListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.GeneralDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Turns off dismissal by back press and outside touch, so a button has to close the
        // dialog.
        isCancelable = false
        return inflater.inflate(R.layout.aha_error_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // A missing key yields 0, which is never a valid resource id, so a Bundle without
            // error_icon hides icError.
            val errorIcon = it.getInt("error_icon", 0)
            if (errorIcon != 0) {//có icon error
                requireView().findViewById<AppCompatImageView>(R.id.icError).setBackgroundResource(errorIcon)
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.icError).hide()
            }
            // Bundle.getString with a default returns "" for a missing or null value, so a title
            // that is left out passes false to showIf.
            val msgTitle = it.getString("error_title", "")
            if(msgTitle != null) {
                requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text = msgTitle
                requireView().findViewById<AppCompatTextView>(R.id.tvTitle).showIf(msgTitle.isNotEmpty())
                Logger2.log("ahaErrorDialog", "KEY_AHA_ERROR_TITLE :$msgTitle")
            }
            val msgDes = it.getString("error_msg", "")
            if(msgDes != null) {
                requireView().findViewById<AppCompatTextView>(R.id.tvDescription).text = msgDes
                requireView().findViewById<AppCompatTextView>(R.id.tvDescription).showIf(msgDes.isNotEmpty())
                Logger2.log("ahaErrorDialog", "KEY_AHA_ERROR_MSG :$msgDes")

            }
            // Same pattern for the button. The click calls the listener first, then dismisses with
            // state loss allowed, so a click after the host has saved its state does not throw.
            val positiveMsq = it.getString("error_positive_button_title", "")
            if(positiveMsq != null) {
                requireView().findViewById<AppCompatButton>(R.id.btnPositive).text = positiveMsq
                requireView().findViewById<AppCompatButton>(R.id.btnPositive).showIf(positiveMsq.isNotEmpty())
                requireView().findViewById<AppCompatButton>(R.id.btnPositive).setDefaultSafeClickListener {
                    listener?.onPositiveClick()
                    dismissAllowingStateLoss()
                }
                Logger2.log("ahaErrorDialog", "KEY_AHA_ERROR_POSITIVE :$positiveMsq")
            }
            val negativeMsq = it.getString("error_negative_button_title", "")
            if(negativeMsq != null) {
                requireView().findViewById<AppCompatButton>(R.id.btnNegative).text = negativeMsq
                requireView().findViewById<AppCompatButton>(R.id.btnNegative).showIf(negativeMsq.isNotEmpty())
                requireView().findViewById<AppCompatButton>(R.id.btnNegative).setDefaultSafeClickListener {
                    listener?.onNegativeClick()
                    dismissAllowingStateLoss()
                }
            }
        }
    }
    interface ErrorActionListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }
    companion object {
        /**
         * arguments and listener are set inside apply before show, so they are in place when
         * onViewCreated runs. The shown instance is returned.
         */
        fun show(fragmentManager: FragmentManager, bundle: Bundle, listener: ErrorActionListener?) = AhaErrorDialog().apply {
            arguments = bundle
            this.listener = listener
        }.also {
            it.show(fragmentManager, "AHA_ERROR_DIALOG")
        }
    }
}
