/*
 * Presents a bottom sheet that back press and outside taps cannot cancel, asking the supplier to
 * sign a contract. The message joins three string resources. When the supplier's extra data
 * carries a resign-before date, a highlighted "valid until" date sits between them. The positive
 * button opens the contract signing URL in WebViewActivity, and the negative button dismisses the
 * sheet.
 */
package app.dialog2

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import app.util.DateFormatter
import app.util2.isNotNull
import app.util2.setDefaultSafeClickListener
import com.garrefen.library.WebViewActivity
import com.garrefen.library.extension.orZero
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ForceContractDialog : BottomSheetDialogFragment() {
    override fun getTheme() = R.style.ForceTransparentBottomSheetDialogTheme

    /**
     * The getter always returns false, whatever setCancelable was given. show() also calls
     * setCancelable(false) so the stored flag agrees.
     */
    override fun isCancelable(): Boolean = false

    companion object {
        /**
         * Returns the instance it has just shown, so the caller keeps a reference to it.
         */
        fun show(fragmentManager: FragmentManager): ForceContractDialog {
            val popupForceContract = ForceContractDialog()
            popupForceContract.setCancelable(false)
            popupForceContract.show(fragmentManager, "PopupForceContract")
            return popupForceContract
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_force_contract, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvContent = requireView().findViewById<AppCompatTextView>(R.id.tvContent)
        val spannableText = SpannableStringBuilder()
        spannableText.append(requireContext().getString(R.string.order_ew_content_force_contract))
        // Marks where the base message ends. Everything appended between here and the setSpan
        // calls is the date part that gets highlighted.
        val startPosNewLine = spannableText.length
        if (App.instance.supplier?.extra?.resignBeforeDate.isNotNull()) {
            spannableText.append(" ${tvContent.context.getString(R.string.order_ew_content_valid_until)} ")
            spannableText.append(DateFormatter.formatDate(App.instance.supplier?.extra?.resignBeforeDate?.toLong().orZero()))
        }
        // The three spans (blue, bold, 1.1x size) cover startPosNewLine up to the current end.
        // With no resign date both bounds are equal, e.g. a 40-character message gives 40..40, so
        // the spans cover nothing. EXCLUSIVE_EXCLUSIVE keeps them from spreading over text
        // appended afterwards.
        spannableText.setSpan(
            ForegroundColorSpan(Color.parseColor("#096DD9")),
            startPosNewLine,
            spannableText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableText.setSpan(
            StyleSpan(Typeface.BOLD),
            startPosNewLine,
            spannableText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableText.setSpan(
            RelativeSizeSpan(1.1f),
            startPosNewLine,
            spannableText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Appended after the spans are set, so this closing sentence keeps the plain style.
        spannableText.append(" ${tvContent.context.getString(R.string.order_ew_content_require_sign_to_use)}")
        // BufferType.SPANNABLE keeps the styled ranges in the text view.
        tvContent.setText(spannableText, TextView.BufferType.SPANNABLE)

        requireView().findViewById<AppCompatButton>(R.id.btnPositive)
            .setDefaultSafeClickListener {
                // Opens WebViewActivity with the supplier's signing URL and a title passed as
                // extras. This handler does not dismiss the sheet, so it is still there when the
                // user comes back.
                requireActivity().startActivity(Intent(activity, WebViewActivity::class.java).apply {
                    putExtra(
                        "extra_url",
                        App.instance.supplier?.extra?.contractSigningUrl
                    )
                    putExtra(
                        "extra_title",
                        getString(R.string.sign_contract_title)
                    )
                })
            }
        requireView().findViewById<AppCompatButton>(R.id.btnNegative)
            .setDefaultSafeClickListener {
                // Dismisses while tolerating state loss, so a tap after the host has saved its
                // state does not throw.
                dismissAllowingStateLoss()
            }
    }


}
