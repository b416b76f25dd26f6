/*
 * Bottom sheet that either asks the user to confirm a withdrawal of a given amount or reports that
 * it succeeded. The showConfirm and showSuccess factories fill the public fields and call show.
 * onViewCreated then copies those fields into the views and adjusts the buttons for success mode.
 * onClick dismisses first and then runs the matching callback, logging analytics events with the
 * amount.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticsTracker
import app.util.MoneyFormat
import app.util.ViewUtils
import com.garrefen.supplier.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Currency
import java.util.Locale

class WithdrawalDialog : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Runs when the confirm button is tapped in confirm mode; the empty default makes an unset
     * callback a no-op.
     */
    var onConfirm: () -> Unit = {}
    /**
     * Runs when the single button is tapped in success mode; confirm mode never calls it.
     */
    var onClose: () -> Unit = {}
    /**
     * Selects the layout variant in onViewCreated and the branch taken in onClick.
     */
    var isSuccessMode = false
    var title = ""
    var message = ""
    var amount : Double = 0.0

    companion object {

        /**
         * Sets fields before show, so they are in place when onViewCreated reads them.
         */
        fun showConfirm(context: Context, fragmentManager: FragmentManager, amount: Double, confirmFunc: () -> Unit) {
            WithdrawalDialog().apply {
                onConfirm = confirmFunc
                this.amount = amount
                this.message = context.getString(2132017754)
                this.title = context.getString(2132017755)
                isSuccessMode = false
                show(fragmentManager, "WithdrawalConfirmDialog")
            }
        }

        fun showSuccess(context: Context, fragmentManager: FragmentManager, amount: Double, closeFunc: () -> Unit) {
            WithdrawalDialog().apply {
                onClose = closeFunc
                this.amount = amount
                this.message = context.getString(2132019864)
                this.title = context.getString(2132019865)
                isSuccessMode = true
                show(fragmentManager, "WithdrawalSuccessDialog")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(2131558680, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do not dismiss the sheet, so only the buttons close it.
        isCancelable = false

        requireView().findViewById<AppCompatTextView>(R.id.btnClose).apply {
            setOnClickListener(this@WithdrawalDialog)
        }.also { btnClose ->
            requireView().findViewById<AppCompatTextView>(R.id.btnConfirm).apply {
                setOnClickListener(this@WithdrawalDialog)
            }.also { btnConfirm ->
                requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text = title
                // Prefixes the currency symbol for a Vietnamese locale to the formatted amount.
                requireView().findViewById<AppCompatTextView>(R.id.tvAmount).text = Currency.getInstance(Locale("vi", "VN")).symbol + MoneyFormat.formatAmount(amount)
                requireView().findViewById<AppCompatTextView>(R.id.tvSubTitle).text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT)
                // In success mode the close button is hidden and the confirm button is relabelled.
                // Its margins are set to zero so it takes up the row alone.
                if (isSuccessMode) {
                    ViewUtils.hide(btnClose)
                    btnConfirm.text = getString(2132017506)
                    (btnConfirm.layoutParams as LinearLayout.LayoutParams).setMargins(0, 0, 0, 0)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Close dismisses without calling any callback, then logs a cancel event with the
            // amount in a Bundle, for example amount=150000.0.
            R.id.btnClose -> {
                dismiss()
                val bundle  = bundleOf("amount" to amount)

                AnalyticsTracker.logEvent(
                    "Balance",
                    "deposit_withdrawal_cancel_btn",
                    null,
                    bundle
                )

            }
            R.id.btnConfirm -> {
                dismiss()
                // In success mode the same button acts as a close, so it runs onClose and logs
                // nothing.
                if (isSuccessMode) {
                    onClose()
                } else {
                    // The confirm event is logged after onConfirm returns, so it is skipped if the
                    // callback throws.
                    onConfirm()
                    val bundle  = bundleOf("amount" to amount)

                    AnalyticsTracker.logEvent(
                        "Balance",
                        "deposit_withdrawal_confirm_btn",
                        null,
                        bundle
                    )

                }
            }
        }
    }
}
