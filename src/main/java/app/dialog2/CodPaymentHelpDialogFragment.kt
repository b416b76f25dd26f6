/*
 * Shows a bottom sheet that helps with cash-on-delivery payment and routes taps on its three
 * controls through one click handler. The launcher creates the fragment, stores the caller's
 * callback in onChangeMethodClick, then shows it. onViewCreated attaches the learn-more text, the
 * change-method text and the close image to onClick. Depending on the tapped view, onClick opens a
 * web page activity, dismisses the sheet and runs the callback, or only dismisses.
 */
package app.dialog2

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager

import com.garrefen.library.WebViewActivity
import com.garrefen.library.widget.HtmlTextView
import com.garrefen.supplier.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CodPaymentHelpDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Defaults to a no-op so onClick can invoke it without a null check. Only the launcher sets
     * it, and it is not stored in arguments, so a fragment recreated by the system falls back to
     * the no-op.
     */
    var onChangeMethodClick: () -> Unit = {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.learnMoreBtn -> {
                startActivity(
                    Intent(activity, WebViewActivity::class.java).apply {
                        putExtra("extra_url", "https://help.example/cod-refund-qr-guide/")
                        putExtra("extra_title", getString(R.string.cod_help_title))
                    }
                )
            }

            R.id.changeMethodBtn -> {
                // Dismisses before running the callback, so anything the caller shows in response
                // appears while this sheet is already closing.
                dismiss()
                onChangeMethodClick.invoke()
            }

            R.id.closeBtn -> {
                dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.dialog_cod_payment_help, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<HtmlTextView>(R.id.learnMoreBtn).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.changeMethodBtn).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.closeBtn).setOnClickListener(this)
    }

    companion object CodPaymentHelpDialogLauncher {

        fun showDialog(
            fragmentManager: FragmentManager,
            changeMethodClick: () -> Unit
        ) {
            val fragment = CodPaymentHelpDialogFragment()
            fragment.onChangeMethodClick = changeMethodClick
            // The tag names this instance in the fragment manager. show() does not check for an
            // existing sheet with the same tag, so two calls display two sheets.
            fragment.show(fragmentManager, "CODPaymentHelpDialog")
        }
    }
}
