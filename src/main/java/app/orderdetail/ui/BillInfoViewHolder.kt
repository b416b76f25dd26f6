/*
 * Fills the bill-info row of an order detail list from an OrderSummary: service name and icon,
 * subtotal, order time, payout, collected COD, surcharge, cash collection and incentive points.
 * bind must receive a non-null OrderSummary and decides each view's text, visibility and click
 * wiring from its fields. onClick then turns taps into numbered onItemChanged calls on the
 * listener, or into toasts. The listener arrives separately through setListener and must be
 * non-null by the time a wired view is tapped.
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
import app.util.setVisible
import com.garrefen.library.extension.isPositive
import com.garrefen.library.extension.loadOrNull
import com.garrefen.library.extension.toDisplayString
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderItemListener
import com.squareup.picasso.Picasso

// The views of order_detail_bill_info_item.
private val BillInfoViewHolder.orderTimeTxt: TextView get() = containerView.findViewById(R.id.orderTimeTxt)
/**
 * Each property runs findViewById on containerView at every access; nothing is cached, so repeated
 * reads in bind repeat the lookup.
 */
private val BillInfoViewHolder.serviceNameTxt: TextView get() = containerView.findViewById(R.id.serviceNameTxt)
private val BillInfoViewHolder.totalFeeTxt: TextView get() = containerView.findViewById(R.id.totalFeeTxt)
private val BillInfoViewHolder.orderTimeLayout: View get() = containerView.findViewById(R.id.orderTimeLayout)
private val BillInfoViewHolder.userPayoutTxt: TextView get() = containerView.findViewById(R.id.userPayoutTxt)
private val BillInfoViewHolder.collectedCODLayout: View get() = containerView.findViewById(R.id.collectedCODLayout)
private val BillInfoViewHolder.collectedCODTxt: TextView get() = containerView.findViewById(R.id.collectedCODTxt)
private val BillInfoViewHolder.surchargeTxt: TextView get() = containerView.findViewById(R.id.surchargeTxt)
private val BillInfoViewHolder.codPaymentTypeTxt: View get() = containerView.findViewById(R.id.codPaymentTypeTxt)
private val BillInfoViewHolder.serviceLabelTxt: TextView get() = containerView.findViewById(R.id.serviceLabelTxt)
private val BillInfoViewHolder.serviceLayout: View get() = containerView.findViewById(R.id.serviceLayout)
private val BillInfoViewHolder.cashCollectionLayout: View get() = containerView.findViewById(R.id.cashCollectionLayout)
private val BillInfoViewHolder.viewBillDetailLayout: View get() = containerView.findViewById(R.id.viewBillDetailLayout)
private val BillInfoViewHolder.cashTxt: TextView get() = containerView.findViewById(R.id.cashTxt)
private val BillInfoViewHolder.cashCollectionLabel: View get() = containerView.findViewById(R.id.cashCollectionLabel)
private val BillInfoViewHolder.iconImg: ImageView get() = containerView.findViewById(R.id.iconImg)
private val BillInfoViewHolder.vgPoint: View get() = containerView.findViewById(R.id.vgPoint)
private val BillInfoViewHolder.tvPoints: TextView get() = containerView.findViewById(R.id.tvPoints)

/**
 * containerView is public because the file-level extension properties read it; context supplies
 * strings, colors and toasts.
 */
class BillInfoViewHolder(val containerView: View, private val context: Context) :
    RecyclerView.ViewHolder(containerView), OrderItemBinder, View.OnClickListener {

    // Zero means not yet captured; bind records the time text's own color here so it can restore
    // it after a bind has turned it red.
    private var defaultTextColor: Int = 0
    private var listener: OrderItemListener? = null

    override fun setListener(listener: OrderItemListener?) {
        this.listener = listener
    }

    override fun bind(item: OrderCheck?) {
        if (defaultTextColor == 0) defaultTextColor = orderTimeTxt.currentTextColor
        // A null item, or one that is not an OrderSummary, throws here or at the next line.
        val summary = item as OrderSummary?
        serviceNameTxt.text = summary!!.serviceName
        totalFeeTxt.text = "${summary.currency}${MoneyFormat.formatAmount(summary.supplierSubTotal)}"
        // hide the order time when it equals the create time
        if (summary.orderTime == summary.createTime) {
            orderTimeLayout.visibility = View.GONE
        } else {
            orderTimeLayout.visibility = View.VISIBLE
            // orderTime is scaled by 1000, so it is treated as seconds and formatted as epoch
            // milliseconds.
            orderTimeTxt.text = DateFormatter.formatShortDateTime(context, (summary.orderTime * 1000).toLong())

            // Red when the order time lies more than 360000 ms (six minutes) ahead of now; e.g. 10
            // minutes ahead turns red, while 5 minutes ahead or any past time keeps the default.
            // Both branches set a color because a recycled holder may still be red.
            if(summary.orderTime * 1000 - System.currentTimeMillis() > 360000) {
                orderTimeTxt.setTextColor(context.resources.getColor(R.color.red))
            }else{
                orderTimeTxt.setTextColor(defaultTextColor)
            }
        }
        // A negative total is shown as a positive amount with no icon, e.g. -12.5 shows the
        // currency then the formatted 12.5; zero or above shows the chevron with the
        // more-information text instead.
        if (summary.supplierCodTotal < 0) {
            userPayoutTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            userPayoutTxt.text = "${summary.currency}${MoneyFormat.formatAmount(-summary.supplierCodTotal)}"
        }else {
            userPayoutTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chevron_right_blue,0,0,0)
            userPayoutTxt.setText(R.string.more_information)
        }
        // Shown only for HUB delivery with a positive netPay; the click listener is attached only
        // in that case.
        if ("HUB" == summary.deliveryType && summary.netPay > 0) {
            collectedCODLayout.visibility = View.VISIBLE
            collectedCODTxt.text =
                "${summary.currency}${MoneyFormat.formatAmount(summary.netPay)}"
            collectedCODLayout.setOnClickListener(this)
        } else {
            collectedCODLayout.visibility = View.GONE
        }
        // Values of 1 or less, including exactly 1, clear the text so no earlier value stays
        // visible.
        if (summary.surcharge > 1) {
            surchargeTxt.text = context.getString(R.string.surcharge_amount, summary.surcharge.toString())
        } else {
            surchargeTxt.text = ""
        }
        // Always hidden by this holder, whatever the summary holds.
        codPaymentTypeTxt.visibility = View.GONE
        // With a locale description the service row gets a chevron and carries the text in its
        // tag, which onClick forwards with code 18; without one only the chevron is removed.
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
        if (summary.status == "ACCEPTED" || summary.status == "IN PROCESS" || summary.status == "COMPLETED") {
            cashCollectionLayout.visibility = View.VISIBLE
            viewBillDetailLayout.visibility = View.VISIBLE
        } else {
            cashCollectionLayout.visibility = View.GONE
            viewBillDetailLayout.visibility = View.GONE
        }
        // The cash amount is written even when its layout is hidden.
        cashTxt.text = "${summary.currency}${MoneyFormat.formatAmount(summary.payByCash)}"
        cashCollectionLabel.setOnClickListener(this)
        viewBillDetailLayout.setOnClickListener(this)
        // When loadOrNull returns null no request starts and iconImg keeps what it showed before.
        Picasso.get().loadOrNull(summary.serviceIconUrl)?.into(iconImg)

        // The points group follows isPositive on the point count; the count text is set either
        // way.
        vgPoint.setVisible(isPositive(summary.incentivePoints))
        tvPoints.text = summary.incentivePoints.toDisplayString()
    }

    // Dispatches by view id: the numbered codes go to the listener, which must be non-null when a
    // wired view is tapped, and the two label ids only show toasts.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.collectedCODLayout -> listener!!.onItemChanged(20, null)
            R.id.serviceLayout -> listener!!.onItemChanged(18, v.tag)
            R.id.viewBillDetailLayout -> {
                listener!!.onItemChanged(2, null)
                AnalyticsTracker.logEvent("OrderDetail", "show_price_detail_btn", null)
            }
            R.id.addVat -> Toast.makeText(context, R.string.add_vat_info, Toast.LENGTH_LONG).show()
            R.id.cashCollectionLabel -> Toast.makeText(context, R.string.cash_collection_info, Toast.LENGTH_LONG).show()
        }
    }
}
