/*
 * Fills the payment row of an order detail list from an OrderSummary: revenue, order time, what
 * the user pays and how, collected COD, surcharge, cash collection and the collect label. All
 * views are found once at construction. bind then sets text, icons, visibility and click wiring
 * from the summary's fields, and onClick turns taps into numbered onItemChanged calls on the
 * listener or a toast. The listener comes through setListener and must be non-null before a wired
 * layout is tapped.
 */
package app.orderdetail.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.order.summary.OrderCheck
import app.order.summary.OrderSummary
import app.util.DateFormatter
import app.util.MoneyFormat
import com.garrefen.library.model.payment.PaymentMethod
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderItemListener

class PaymentViewHolder(view: View, private val context: Context): RecyclerView.ViewHolder(view),
    OrderItemBinder, View.OnClickListener{

    private var listener: OrderItemListener? = null
    private val serviceNameTxt: TextView = view.findViewById(R.id.service_name_txt)
    private val revenueTxt: TextView = view.findViewById(R.id.revenue_txt)
    private val orderTimeTxt: TextView = view.findViewById(R.id.order_time_txt)
    private val orderTimeLayout: View = view.findViewById(R.id.order_time_ll)
    /**
     * Read at construction, before any bind can turn the text red, so it holds the layout's color
     * for restoring.
     */
    private val defaultTimeColor: Int = orderTimeTxt.currentTextColor
    private val totalFeeLayout: View = view.findViewById(R.id.total_fee_ll)
    private val orderValueLayout: View = view.findViewById(R.id.order_value_ll)
    private val userPayOutTxt: TextView = view.findViewById(R.id.user_pay_out_txt)
    private val collectedCodLayout: View = view.findViewById(R.id.collected_cod_ll)
    private val collectedCodTxt: TextView = view.findViewById(R.id.collected_cod_txt)
    private val collectLabel: TextView = view.findViewById(R.id.collect_cod_label)
    private val codPaymentTypeTxt: TextView = view.findViewById(R.id.cod_payment_type_txt)
    private val surchargeTxt: TextView = view.findViewById(R.id.surcharge_txt)
    private val serviceLabelTxt: TextView = view.findViewById(R.id.service_label_txt)
    private val serviceLayout: View = view.findViewById(R.id.service_ll)
    private val cashCollectionLayout: View = view.findViewById(R.id.cashCollectionLayout)
    private val cashCollectionValueTxt: TextView = view.findViewById(R.id.cashCollectionValueTxt)
    private var iconImg: ImageView? = view.findViewById(R.id.iconImg)

    init {
        // Wired once here; the other click listeners are attached in bind.
        view.findViewById<View>(R.id.cash_collection_label).setOnClickListener(this)
    }

    override fun setListener(listener: OrderItemListener?) {
        this.listener = listener
    }

    override fun bind(item: OrderCheck?) {
        // Requires a non-null OrderSummary; a null or other item throws.
        val summary = item as OrderSummary?
        serviceNameTxt.text = summary!!.serviceName
        revenueTxt.text = "${summary.currency}${MoneyFormat.formatAmount(summary.supplierSubTotal)}"

        // hide the order time when it equals the create time
        if (summary.orderTime == summary.createTime) {
            orderTimeLayout.visibility = View.GONE
        } else {
            orderTimeLayout.visibility = View.VISIBLE

            // orderTime is scaled by 1000, so it is treated as seconds and formatted as epoch
            // milliseconds.
            orderTimeTxt.text = DateFormatter.formatShortDateTime (context, (summary.orderTime * 1000).toLong())

            // Red only when the order time is more than 360000 ms (six minutes) ahead; e.g. 7
            // minutes ahead is red, while 6 minutes or less, or a past time, uses the saved color.
            if(summary.orderTime * 1000 - System.currentTimeMillis() > 360000) {
                orderTimeTxt.setTextColor(context.resources.getColor(R.color.red))
            }else{
                orderTimeTxt.setTextColor(defaultTimeColor)
            }
        }

        // A positive pricing amount shows summaryLabel with no icon; zero or below shows the
        // chevron with the more-information text. The payment type check further down may replace
        // this start icon.
        if (summary.pricingAmount > 0) {
            userPayOutTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            userPayOutTxt.text = summary.summaryLabel
        }else {
            userPayOutTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chevron_right_blue,0,0,0)
            userPayOutTxt.setText(R.string.more_information)
        }
        // Shown only for HUB delivery with a positive netPay; the listener is attached only then.
        if ("HUB" == summary.deliveryType && summary.netPay > 0) {
            collectedCodLayout.visibility = View.VISIBLE
            collectedCodTxt.text =
                "${summary.currency}${MoneyFormat.formatAmount(summary.netPay)}"
            collectedCodLayout.setOnClickListener(this)
        } else {
            collectedCodLayout.visibility = View.GONE
        }
        // Both layouts are wired on every bind and map to codes 2 and 19 in onClick.
        totalFeeLayout.setOnClickListener(this)
        orderValueLayout.setOnClickListener(this)

        // Values of 1 or less, including exactly 1, clear the text.
        if (summary.surcharge > 1) {
            surchargeTxt.text = context.getString(R.string.surcharge_amount, summary.surcharge.toString())
        } else {
            surchargeTxt.text = ""
        }
        codPaymentTypeTxt.visibility = View.GONE
        // Runs after the pricing branch, so it overrides that start icon: MOMO gives ic_balance,
        // BALANCE gives ic_asset and any other non-null type ic_highlight, compared ignoring case;
        // a null type keeps the icon chosen above.
        if(PaymentMethod.MOMO.value.equals(summary.supplierPaymentType, ignoreCase = true)){
            userPayOutTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_balance, 0, 0, 0)
        }else if(PaymentMethod.BALANCE.value.equals(summary.supplierPaymentType, ignoreCase = true)){
            userPayOutTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_asset, 0, 0, 0)
        }else if(summary.supplierPaymentType != null){
            userPayOutTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_highlight, 0, 0, 0)
        }

        // A locale description adds a chevron and stores the text in the tag that onClick forwards
        // with code 18.
        if (!TextUtils.isEmpty(summary.supplierDescriptionLocale)) {
            serviceLabelTxt.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_chevron_right_small,
                0
            )
            serviceLayout.tag = summary.supplierDescriptionLocale
            serviceLayout.setOnClickListener(this)
        } else {
            serviceLabelTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        //Support for cash collection
        if (summary.cashPaymentTotal > 0.0) {
            cashCollectionValueTxt.text = "${summary.currency}${MoneyFormat.formatAmount(summary.cashPaymentTotal)}"
            cashCollectionLayout.visibility = View.VISIBLE
        } else {
            cashCollectionLayout.visibility = View.GONE
        }
        // With surge, the label depends on priority; priority without surge still gets the plain
        // label.
        if (summary.isSurge) {
            if (summary.isPriority) {
                collectLabel.setText(R.string.collect_from_end_user_surge_priority)
            } else {
                collectLabel.setText(R.string.collect_from_end_user_surge)
            }
        } else {
            collectLabel.setText(R.string.collect_from_end_user)
        }
    }

    /**
     * Dispatches by view id: only the cash collection label shows a toast, and the rest call the
     * listener with a numbered code.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cash_collection_label -> Toast.makeText(context, R.string.cash_collection_info, Toast.LENGTH_LONG).show()
            R.id.collected_cod_ll -> listener!!.onItemChanged(20, null)
            R.id.order_value_ll -> listener!!.onItemChanged(19, null)
            R.id.service_ll -> listener!!.onItemChanged(18, v.tag)
            R.id.total_fee_ll -> {
                listener!!.onItemChanged(2, null)
                AnalyticsTracker.logEvent("OrderDetail", "show_price_detail_btn", null)
            }
        }
    }


}
