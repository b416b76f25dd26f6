/*
 * Binds an OrderSummary into the ride detail card: service name and icon, fare breakdown, payment
 * method and paid state in the RideBillingView, the scheduled order time, incentive points, and
 * rental hours with a pickup end time. The card counts as paid when total pay is 0.0 or the status
 * is COMPLETED. Views come from findViewCached, which keeps each found view by id across binds.
 * Tapping the billing details sends code 2 to the listener, and onClick maps other view ids to
 * toasts or listener codes.
 */
package app.orderdetail.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.order.summary.OrderCheck
import app.order.summary.OrderSummary
import app.util.DateFormatter
import app.util.ViewUtils
import com.garrefen.library.extension.isPositive
import com.garrefen.library.extension.orZero
import com.garrefen.library.extension.toDisplayString
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderItemListener
import com.garrefen.supplier.widget.RideBillingView
import com.squareup.picasso.Picasso

class RideDetailViewHolder(
    val containerView: View, private val context: Context
) : RecyclerView.ViewHolder(containerView), OrderItemBinder, View.OnClickListener {
    /**
     * getOrPut treats a stored null as absent, so a missing id is looked up again on each call.
     */
    val viewCache = mutableMapOf<Int, View?>()
    fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) { containerView?.findViewById(id) }
    }

    private var orderTimeColor = 0
    private var listener: OrderItemListener? = null
    override fun setListener(listener: OrderItemListener?) {
        this.listener = listener
    }

    override fun bind(check: OrderCheck?) {
        // Reads the text colour on the first bind, before any bind changes it; the branch for a
        // near order time reapplies this value.
        if (orderTimeColor == 0) orderTimeColor = (findViewCached(R.id.orderTimeTxt) as TextView).currentTextColor
        // A null check throws at the next line.
        val orderSummary = check as OrderSummary?
        (findViewCached(R.id.serviceNameTxt) as TextView).text = orderSummary!!.serviceName
        (findViewCached(R.id.rideBillingView) as RideBillingView).bindFareDetails(
            orderSummary.totalPay,
            orderSummary.totalFee,
            orderSummary.discountTotal,
            orderSummary.currency
        )
        // orderTime is in seconds, as its times-1000 conversions show, and the time row appears
        // only when it differs from createTime.
        if (orderSummary.orderTime == orderSummary.createTime) {
            (findViewCached(R.id.orderTimeLayout) as LinearLayout).visibility = View.GONE
        } else {
            (findViewCached(R.id.orderTimeLayout) as LinearLayout).visibility = View.VISIBLE
            (findViewCached(R.id.orderTimeTxt) as TextView).text = DateFormatter.formatShortDateTime(
                context, (orderSummary.orderTime * 1000.0).toLong()
            )
            // The text turns yellow when the order time is more than 360000 ms, that is six
            // minutes, after now; otherwise the colour read on the first bind is restored.
            if (orderSummary.orderTime * 1000.0 - System.currentTimeMillis() > 360000.0) {
                (findViewCached(R.id.orderTimeTxt) as TextView).setTextColor(
                    context.resources.getColor(R.color.colorYellow)
                )
            } else {
                (findViewCached(R.id.orderTimeTxt) as TextView).setTextColor(orderTimeColor)
            }
        }
        (findViewCached(R.id.rideBillingView) as RideBillingView).setSurcharge(orderSummary.surcharge)
        // Picasso loads the icon asynchronously into the cached image view.
        Picasso.get().load(orderSummary.serviceIconUrl)
            .into(findViewCached(R.id.iconImg) as AppCompatImageView)
        (findViewCached(R.id.rideBillingView) as RideBillingView).setPaymentMethod(
            orderSummary.paymentMethod?.value
        )
        (findViewCached(R.id.rideBillingView) as RideBillingView).setPaid(orderSummary.totalPay == 0.0 || orderSummary.status == "COMPLETED")
        (findViewCached(R.id.rideBillingView) as RideBillingView).billDetailClick = {
            listener?.onItemChanged(
                2, null
            )
        }
        (findViewCached(R.id.rideBillingView) as RideBillingView).setDetailVisible(orderSummary.hasSupplierId)
        // Setup points
        ViewUtils.setVisible(findViewCached(R.id.vgPoint), orderSummary.incentivePoints.isPositive())
        (findViewCached(R.id.tvPoints) as AppCompatTextView).text = orderSummary.incentivePoints.toDisplayString()

        //setup rental
        ViewUtils.setVisible(
            findViewCached(R.id.vgRent),
            orderSummary.rentalHours.orZero().isPositive()
        )
        (findViewCached(R.id.tvHoursRent) as AppCompatTextView).text = context.resources.getString(R.string.rent_n_hours, orderSummary.rentalHours.toDisplayString())

        // The end-time text is shown and filled only for a positive pickupTime.
        ViewUtils.setVisible(
            findViewCached(R.id.tvRentToTime),
            orderSummary.pickupTime.isPositive()
        )

        if (orderSummary.pickupTime.isPositive()) {
            (findViewCached(R.id.tvRentToTime) as AppCompatTextView).text = context.resources.getString(
                R.string.pickup_at_time,
                DateFormatter.formatTimeOfDay((orderSummary.let {
                    // The end time is pickupTime converted from seconds to ms plus the rental
                    // hours in ms. A pickupTime of 1000 with 2 rental hours gives 1,000,000 +
                    // 7,200,000 = 8,200,000 ms.
                    it.pickupTime * 1000.0 + it.rentalHours * 60.0 * 60.0 * 1000.0
                }.toLong()))
            )
        }
    }

    /**
     * Toasts explain the payment and status icons. Location and service-description taps send
     * codes 20 and 18, the latter with the view's tag. A billing view tap sends code 2 and logs an
     * analytics event, and unknown ids do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.payment_icon_img -> Toast.makeText(
                context,
                R.string.payment_method_detail,
                Toast.LENGTH_LONG
            ).show()

            R.id.order_status_icon_img -> Toast.makeText(
                context, R.string.supplier_order_status_detail, Toast.LENGTH_LONG
            ).show()

            R.id.item_location_v -> listener!!.onItemChanged(20, null)
            R.id.serviceDescriptionTxt -> listener!!.onItemChanged(18, v.tag)
            R.id.rideBillingView -> {
                listener!!.onItemChanged(2, null)
                AnalyticsTracker.logEvent("OrderDetail", "show_price_detail_btn", null)
            }
            else -> {}
        }
    }
}
