/*
 * Shows a bottom sheet confirming a deposit, with a subtitle rendered from an HTML string
 * resource. The companion's show() builds the sheet, stores the caller's close callback on it and
 * shows it under a fixed tag. The close button later dismisses the sheet and then runs that
 * callback.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import com.garrefen.supplier.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DepositSuccessDialog2 : BottomSheetDialogFragment() {
    /**
     * Assigned in show(); if it was never set, tapping close only dismisses the sheet.
     */
    lateinit var closeFunc: () -> Unit

    companion object {
        fun show(manager: FragmentManager, closeFunc: () -> Unit) {
            val fragment = DepositSuccessDialog2().apply {
                this.closeFunc = closeFunc
            }

            fragment.show(
                manager,
                "DepositSuccessDialog"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_deposit_success2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With this off, back press and outside taps leave the sheet open, so the close button is
        // the only way to leave it.
        isCancelable = false
        // FROM_HTML_MODE_COMPACT turns the markup in the string resource into styled text before
        // it is set on the subtitle.
        requireView().findViewById<AppCompatTextView>(R.id.tvSubTitle).text = HtmlCompat.fromHtml(
            getString(R.string.deposit_agree),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        requireView().findViewById<AppCompatTextView>(R.id.btnClose).setOnClickListener {
            // Dismissal is requested first, and the callback runs right after it within the same
            // click.
            dismiss()
            if (::closeFunc.isInitialized) closeFunc()
        }

    }
}
