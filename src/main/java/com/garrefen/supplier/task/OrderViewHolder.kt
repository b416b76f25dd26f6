/*
 * Fills one order row in a RecyclerView list. The child views are looked up once when the holder
 * is built and kept in fields. bind is then called for each order shown and sets texts, colours
 * and visibilities from that order. The distance or rental hours and the fee are merged into one
 * HTML line, and the stop count decides which address rows and which waypoint summary appear. The
 * divider is decided last, from the visibility of the two highlight lines set just before it.
 */
package com.garrefen.supplier.task

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.extension.ahaDriverPointFormat
import com.garrefen.library.extension.loadOrNull
import com.garrefen.library.extension.orZero
import com.garrefen.library.model.Order
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso
import app.util.Logger2
import app.util.MoneyFormat
import app.util.OrderUtils
import java.text.SimpleDateFormat
import java.util.Locale

class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val timeDistanceFeeTxt =
        itemView.findViewById<TextView>(R.id.order_time_distance_fee)
    private val fromAddressTxt = itemView.findViewById<TextView>(R.id.from_address)
    private val toAddressTxt = itemView.findViewById<TextView>(R.id.to_address)
    private val stopPointTxt = itemView.findViewById<TextView>(R.id.stop_point_txt)
    private val serviceNameTxt = itemView.findViewById<TextView>(R.id.service_name)
    private val serviceIconImg = itemView.findViewById<ImageView>(R.id.service_icon)
    private val waypointLayout = itemView.findViewById<View>(R.id.waypoint_layout)
    private val statusTxt = itemView.findViewById<TextView>(R.id.status)
    private val toAddressLayout = itemView.findViewById<View>(R.id.to_address_layout)
    private val topLine = itemView.findViewById<View>(R.id.top_line)
    private val pinTop = itemView.findViewById<View>(R.id.pin_top)
    private val pinBottom = itemView.findViewById<View>(R.id.pin_bottom)
    private val poolingHighlightTxt = itemView.findViewById<TextView>(R.id.pooling_highlight)
    private val timeHighlightTxt = itemView.findViewById<TextView>(R.id.time_highlight_txt)
    private val divider = itemView.findViewById<View>(R.id.divider)
    private val totalCodTxt = itemView.findViewById<TextView>(R.id.total_cod)
    private val surgeTxt = itemView.findViewById<TextView>(R.id.surgeTxt)
    private val codWarningTxt = itemView.findViewById<TextView>(R.id.codWarningTxt)

    /**
     * The format belongs to this holder and follows the device locale, so day and month names are
     * localized.
     */
    private val dateFormat = SimpleDateFormat("EEE, dd/MM, HH:mm aaa", Locale.getDefault())

    init {
        // The lightning icon never changes between orders, so it is attached once here rather than
        // on every bind.
        surgeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lightning, 0, 0, 0)
    }

    /**
     * The pin flags come from the caller; the pins switch to INVISIBLE rather than GONE, so the
     * row keeps the same layout whether or not they show.
     */
    fun bind(order: Order, showPinTop: Boolean, showPinBottom: Boolean) {
        val context = itemView.context

        // Rental orders show a count of hours instead of a distance; a negative distance counts as
        // unknown and leaves that part empty.
        val distance = if (order.isRental()) {
            Logger2.log(
                "trackingOrderHidden",
                "orderId - ${order.id} - path: ${order.path}"
            )
            order.hoursOfRental?.let {
                context.getString(
                    R.string.rental_hours_format,
                    it.toFloat().toDouble().ahaDriverPointFormat()
                )
            }.orEmpty()
        } else if (order.distance >= 0) {
            context.getString(
                R.string.distance_format,
                MoneyFormat.formatDecimals(order.distance, 1)
            )
        } else {
            ""
        }

        // The sub-total shown is supplierSubTotalPrice, prefixed with the order currency.
        val money = order.getCurrency() + MoneyFormat.formatAmount(order.supplierSubTotalPrice)

        if (order.surcharge > 1) {
            surgeTxt.text = "${order.surcharge}x"
            surgeTxt.visibility = View.VISIBLE
        } else {
            surgeTxt.visibility = View.GONE
        }
        // orderTime is in seconds. With now at 1000 s, an orderTime of 1601 is more than 600 s
        // ahead, so the time is shown, multiplied by 1000 for the millisecond-based formatter.
        if (order.orderTime > (System.currentTimeMillis() / 1000) + 10 * 60) {
            val dateString = dateFormat.format(order.orderTime * 1000)
            timeHighlightTxt.text = dateString
            timeHighlightTxt.visibility = View.VISIBLE
        } else {
            timeHighlightTxt.visibility = View.GONE
        }
        // The format resource is parsed as HTML, so any markup in it is rendered rather than shown
        // as text.
        timeDistanceFeeTxt.text = Html.fromHtml(
            context.getString(R.string.time_distance_fee_format, distance, money)
        )

        // Any status other than the two matched strings gets the assigning background and colour.
        val color: Int
        if ("ACCEPTED" == order.status) {
            statusTxt.setBackgroundResource(R.drawable.bg_status_assigned)
            color = R.color.teal_200
        } else if ("IN PROCESS" == order.status) {
            statusTxt.setBackgroundResource(R.drawable.bg_status_in_process)
            color = R.color.in_process_status
        } else {
            statusTxt.setBackgroundResource(R.drawable.bg_status_assigning)
            color = R.color.assigning_status
        }
        statusTxt.setTextColor(ContextCompat.getColor(context, color))
        serviceNameTxt.text = order.serviceName

        // A null path counts as no pending COD. When COD is pending, its text replaces the normal
        // status label.
        val pendingCod = order.path?.any { OrderUtils.isCodPending(order, it) } ?: false
        if (pendingCod) {
            statusTxt.text = context.getString(R.string.cod_not_collected)
            codWarningTxt.visibility = View.VISIBLE
        } else {
            statusTxt.text = OrderUtils.getStatusText(context, order.status)
            codWarningTxt.visibility = View.GONE
        }

        // Rental orders count stops from pathValid, while other orders count them from path.
        val totalStop = if (order.isRental()) {
            orZero(order.pathValid?.size)
        } else {
            order.path?.size ?: 0
        }
        // With 5 stops, the waypoint summary reports 5 - 2 = 3 stops between the first and last.
        if (totalStop > 2) {
            waypointLayout.visibility = View.VISIBLE
            toAddressLayout.visibility = View.VISIBLE
            stopPointTxt.text =
                context.resources.getQuantityString(R.plurals.start_points, totalStop - 2, totalStop - 2)
            topLine.visibility = View.VISIBLE
        } else if (totalStop == 1) {
            toAddressLayout.visibility = View.GONE
            waypointLayout.visibility = View.GONE
            topLine.visibility = View.INVISIBLE
        } else if (totalStop == 2) {
            toAddressLayout.visibility = View.VISIBLE
            waypointLayout.visibility = View.GONE
            topLine.visibility = View.VISIBLE
        } else {
            // With no stops, toAddressLayout is not touched, so it keeps whatever visibility an
            // earlier bind gave this row.
            waypointLayout.visibility = View.GONE
            topLine.visibility = View.INVISIBLE
        }

        if (totalStop >= 1) {
            // The first address always comes from path, even for rental orders.
            fromAddressTxt.text = order.path?.firstOrNull()?.address
        }

        if (totalStop >= 2) {
            // For rental orders the last address comes from pathValid, matching how the stops were
            // counted.
            val lastStop = (if (order.isRental()) order.pathValid else order.path)?.lastOrNull()
            toAddressTxt.text = lastStop?.address
        }

        var totalCod = order.totalCOD
        // A total of exactly 0.0 is read as not supplied, and it is rebuilt from the order by
        // OrderUtils.sumCod.
        if (totalCod == 0.0) {
            totalCod = OrderUtils.sumCod(order)
        }
        if (totalCod > 0) {
            val decoratedText = context.getString(
                R.string.cod_change_format,
                order.getCurrency() + MoneyFormat.formatAmount(totalCod)
            )
            totalCodTxt.text = Html.fromHtml(decoratedText)
            totalCodTxt.visibility = View.VISIBLE
        } else {
            totalCodTxt.visibility = View.GONE
        }

        // If loadOrNull yields null, the safe calls skip both the placeholder and into, so the
        // ImageView keeps its current image.
        Picasso.get()
            .loadOrNull(order.serviceIconUrl)
            ?.placeholder(R.drawable.ic_service)
            ?.into(serviceIconImg)

        pinTop.visibility = if (showPinTop) View.VISIBLE else View.INVISIBLE
        pinBottom.visibility = if (showPinBottom) View.VISIBLE else View.INVISIBLE

        // The pooling score only shows while the status is ASSIGNING, formatted to two decimals
        // with a percent sign.
        if ("ASSIGNING" == order.status && order.poolingScore > 0) {
            poolingHighlightTxt.text = Html.fromHtml(
                context.getString(
                    R.string.pooling_score_format,
                    "${MoneyFormat.formatDecimals(order.poolingScore, 2)}%"
                )
            )
            poolingHighlightTxt.visibility = View.VISIBLE
        } else {
            poolingHighlightTxt.visibility = View.GONE
        }
        // This check must come after both highlight lines are updated, because it reads their
        // visibility.
        if (poolingHighlightTxt.visibility == View.VISIBLE || timeHighlightTxt.visibility == View.VISIBLE) {
            divider.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
        }
    }
}
