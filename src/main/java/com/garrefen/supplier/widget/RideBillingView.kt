/*
 * Fills an inflated ride-bill layout with fare amounts, a promotion note, paid or unpaid labels, a
 * surcharge line and a payment-method icon and label. The promotion note is chosen by whether cash
 * is collected. Each setter looks up its views by id on every call, and the setters can run in any
 * order after construction. Taps on the detail text are forwarded to billDetailClick.
 */
package com.garrefen.supplier.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.util.MoneyFormat
import app.util.ViewUtils
import unnamed.StringUtils
import com.garrefen.library.widget.HtmlTextView
import com.garrefen.supplier.R

class RideBillingView(context: Context?, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    var billDetailClick: (() -> Unit)? = null

    fun setDetailVisible(visible: Boolean) {
        if (visible) ViewUtils.show(findViewById<AppCompatTextView>(R.id.detailTxt))
        else ViewUtils.hide(findViewById<AppCompatTextView>(R.id.detailTxt))
    }

    /**
     * A null currency is concatenated as the text "null" in front of each amount.
     */
    fun bindFareDetails(cashCollect: Double, totalFee: Double, promotion: Double, currency: String?) {
        findViewById<TextView>(R.id.cashTxt).text =
            currency + MoneyFormat.formatAmount(cashCollect)
        findViewById<AppCompatTextView>(R.id.totalFeeTxt).text =
            "+" + currency + MoneyFormat.formatAmount(totalFee)
        findViewById<TextView>(R.id.promotionTxt).text =
            "-" + currency + MoneyFormat.formatAmount(promotion)
        // With cash above 0, the note appears only for a promotion above 0 and quotes the
        // promotion. With cash at 0 or below, it always quotes the total fee. For cash 5 and
        // promotion 0 the note is empty, and both promotion areas are hidden.
        var promotionMsg = ""
        val showPromotion = 0 < promotion
        if (0 < cashCollect) {
            if (showPromotion) promotionMsg =
                context.getString(2132019162, currency + MoneyFormat.formatAmount(promotion))
        } else {
            promotionMsg =
                context.getString(
                    2132019163,
                    currency + MoneyFormat.formatAmount(totalFee)
                )
        }
        findViewById<HtmlTextView>(R.id.promotionExplainTxt).setHtmlText(promotionMsg)
        // The explanation row shows whenever StringUtils.isBlank rejects the message. This is
        // independent of the promotion row below.
        findViewById<LinearLayoutCompat>(R.id.promotionExplainLayout).visibility =
            if (StringUtils.isBlank(promotionMsg)) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(R.id.promotionLayout).visibility =
            if (showPromotion) View.VISIBLE else View.GONE
    }

    fun setPaid(paid: Boolean) {
        // Exactly one of the paid and not-paid labels is visible after each call.
        findViewById<AppCompatTextView>(R.id.paidTxt).visibility =
            if (paid) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.notPaidTxt).visibility =
            if (paid) View.GONE else View.VISIBLE
    }

    fun setSurcharge(surcharge: Double) {
        // Only values strictly above 1 show a line, so 1.0 clears it. The Double is printed with
        // toString, so 2 appears as "2.0".
        if (surcharge > 1)
            findViewById<TextView>(R.id.surchargeTxt).text =
                context.getString(2132019399, surcharge.toString())
        else
            findViewById<TextView>(R.id.surchargeTxt).text = ""
    }

    fun setPaymentMethod(method: String?) {
        // Matching is exact and case-sensitive; null or any other value takes the second icon and
        // label.
        if (method == "cash") {
            findViewById<AppCompatImageView>(R.id.paymentImg)
                .setImageResource(2131232209)
            findViewById<TextView>(R.id.paymentTxt).text =
                context.getString(2132018835)
        } else {
            findViewById<AppCompatImageView>(R.id.paymentImg)
                .setImageResource(2131231992)
            findViewById<TextView>(R.id.paymentTxt).text =
                context.getString(2132018861)
        }
    }

    init {
        val view: View =
            LayoutInflater.from(context).inflate(2131559106, this, true)
        view.findViewById<AppCompatTextView>(R.id.detailTxt).setOnClickListener {
            // Does nothing while billDetailClick is null.
            billDetailClick?.invoke()
        }
    }
}
