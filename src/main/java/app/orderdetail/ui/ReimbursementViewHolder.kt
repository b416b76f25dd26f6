/*
 * Binds a ReimbursementHolder into a reimbursement row: the total fee in its currency, then either
 * the payment method with its icon when paid or a status text when not. Views are looked up
 * through findViewCached, which stores each found view by id so that later binds skip the search.
 * Taps on the fee send code 24 to the listener, and taps on the title open a policy page in
 * WebViewActivity.
 */
package app.orderdetail.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.order.summary.OrderCheck
import app.order.summary.ReimbursementHolder
import app.util.MoneyFormat
import app.util.ViewUtils
import com.garrefen.library.WebViewActivity
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderItemListener
import com.squareup.picasso.Picasso

class ReimbursementViewHolder(
    val containerView: View
) : RecyclerView.ViewHolder(containerView), OrderItemBinder, View.OnClickListener {
    val viewCache = mutableMapOf<Int, View?>()
    private var listener: OrderItemListener? = null
    override fun setListener(listener: OrderItemListener?) {
        this.listener = listener
    }

    /**
     * Click handlers are attached once at construction, and the casts require both ids to exist in
     * the layout.
     */
    init {
        (findViewCached(R.id.tvReimbursementFee) as AppCompatTextView).setOnClickListener(this)
        (findViewCached(R.id.tvReimbursementTitle) as AppCompatTextView).setOnClickListener(this)
    }

    override fun bind(check: OrderCheck?) {
        when(check) {
            is ReimbursementHolder -> {
                // Without reimbursement data the bind stops early and the views keep their
                // previous content.
                val reimbursementData = check.reimbursementData ?: return
                (findViewCached(R.id.tvReimbursementFee) as AppCompatTextView).let {
                    // A missing fee shows as 0 and a missing currency falls back to a fixed
                    // symbol.
                    val reimbursementFee = reimbursementData.totalFee ?: 0
                    val currency = check.currency ?: "đ"
                    it.setText(MoneyFormat.formatCurrency(
                        itemView.context, currency, reimbursementFee.toDouble()))
                }
                val paymentMethod = reimbursementData.paymentMethod
                // A null or empty paymentMethod counts as unpaid.
                val isPaid = paymentMethod?.isNotEmpty() == true
                if (isPaid) {
                    ViewUtils.hide(findViewCached(R.id.tvReimbursementStatus) as AppCompatTextView?)
                    // When the row is paid but has no payment details, the method reads "-" and no
                    // icon is loaded, though the icon view is still shown.
                    reimbursementData.paymentDetails?.let { paymentDetails ->
                        (findViewCached(R.id.tvPaymentMethod) as AppCompatTextView).setText(paymentDetails
                            .name())
                        Picasso.get().load(paymentDetails.iconUrl).into(findViewCached(
                            R.id.imvPaymentIcon) as AppCompatImageView)
                    } ?: run {
                        (findViewCached(R.id.tvPaymentMethod) as AppCompatTextView).setText("-")
                    }
                    ViewUtils.show(findViewCached(R.id.tvPaymentMethod) as AppCompatTextView?)
                    ViewUtils.show(findViewCached(R.id.imvPaymentIcon) as AppCompatImageView?)
                } else {
                    ViewUtils.hide(findViewCached(R.id.tvPaymentMethod) as AppCompatTextView?)
                    ViewUtils.hide(findViewCached(R.id.imvPaymentIcon) as AppCompatImageView?)
                    ViewUtils.show(findViewCached(R.id.tvReimbursementStatus) as AppCompatTextView?)
                }
            }
        }
    }

    fun findViewCached(id: Int): View? {
        // Kotlin's getOrPut treats a stored null as absent, so an id that found no view is
        // searched for again on the next call.
        return viewCache.getOrPut(id) { containerView?.findViewById(id) }
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.tvReimbursementFee -> {
                listener?.onItemChanged(24, null)
            }
            R.id.tvReimbursementTitle -> {
                WebViewActivity.start(itemView.context,
                    itemView.context.resources.getString(R.string.labelViewPolicy),
                    "https://delivery.example/pages/price")
            }
        }
    }

}
