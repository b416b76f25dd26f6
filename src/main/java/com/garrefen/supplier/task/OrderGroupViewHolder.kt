/*
 * Fills one recycled RecyclerView row with an OrderGroup summary: package count, distance and
 * driver fee, surge multiplier, status badge, cash-on-delivery warning and total, service name and
 * icon, and the first and last addresses. The views are found once, in the property initializers.
 * bind then writes each of them from the group whenever a row is reused. Each optional view is
 * shown or hidden on every call, so it does not keep the state a previous group left.
 */
package com.garrefen.supplier.task

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.extension.loadOrNull
import com.garrefen.library.model.OrderGroup
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso
import app.util.MoneyFormat
import app.util.OrderUtils

/**
 * ViewHolder for OrderGroup in RecyclerView
 */
class OrderGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val packagesView: TextView = itemView.findViewById(R.id.packages)
    private val distanceFeeView: TextView = itemView.findViewById(R.id.distance_fee)
    private val surgeView: TextView = itemView.findViewById(R.id.surgeTxt)
    private val statusView: TextView = itemView.findViewById(R.id.status)
    private val codWarningView: TextView = itemView.findViewById(R.id.codWarningTxt)
    private val serviceIconView: ImageView = itemView.findViewById(R.id.service_icon)
    private val serviceNameView: TextView = itemView.findViewById(R.id.service_name)
    private val fromAddressView: TextView = itemView.findViewById(R.id.from_address)
    private val toAddressView: TextView = itemView.findViewById(R.id.to_address)
    private val toAddressLayout: View = itemView.findViewById(R.id.to_address_layout)
    private val topLine: View = itemView.findViewById(R.id.top_line)
    private val totalCodView: TextView = itemView.findViewById(R.id.total_cod)

    /**
     * The surge drawable is the same for every row, so it is attached once per holder rather than
     * on each bind.
     */
    init {
        // Set surge drawable
        surgeView.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.radius_baby_blue_light,
            0,
            0,
            0
        )
    }

    fun bind(orderGroup: OrderGroup) {
        val context = itemView.context

        // Package count
        packagesView.text = Html.fromHtml(
            context.getString(R.string.total_packages, orderGroup.getTotalPackages().toString())
        )

        // Distance and fee
        val totalFee = orderGroup.getCurrency() + MoneyFormat.formatAmount(orderGroup.getDriverTotalFee())
        val distanceStr = context.getString(
            R.string.distance,
            MoneyFormat.formatDecimals(orderGroup.calculateDistance(), 1)
        )
        // The distance is formatted with one decimal place. It is inserted into the HTML string
        // together with the fee, which already carries the group's currency prefix.
        distanceFeeView.text =
            Html.fromHtml(context.getString(R.string.distance_fee, distanceStr, totalFee))

        // Surcharge / Surge
        if (orderGroup.getSurcharge() > 1.0) {
            // Only a multiplier strictly above 1.0 shows the badge. A surcharge of 1.0 hides it,
            // while 1.5 displays "1.5x".
            surgeView.text = "${orderGroup.getSurcharge()}x"
            surgeView.visibility = View.VISIBLE
        } else {
            surgeView.visibility = View.GONE
        }

        // Status styling
        val status = orderGroup.getStatus().orEmpty()
        // A null status becomes an empty string above, so it falls into the blue branch. Only the
        // exact strings "ACCEPTED" and "IN PROCESS" select green and red.
        val statusColor: Int
        if ("ACCEPTED" == status) {
            statusView.setBackgroundResource(R.drawable.radius_green_light)
            statusColor = R.color.green
        } else if ("IN PROCESS" == status) {
            statusView.setBackgroundResource(R.drawable.radius_red_light)
            statusColor = R.color.red
        } else {
            statusView.setBackgroundResource(R.drawable.radius_blue_light)
            statusColor = R.color.blue
        }
        statusView.setTextColor(ContextCompat.getColor(context, statusColor))

        // Status and COD warning
        val hasCodPending = orderGroup.routeStops?.any { stopPoint ->
            val order = orderGroup.getOrderOfStopPoint(stopPoint.seq)
            // Each stop is matched to its order by sequence number, and the first COD-pending stop
            // ends the search. A null stop list makes the safe call yield null, and the == true
            // comparison turns that into false.
            OrderUtils.isCodPending(order, stopPoint)
        } == true

        // A pending COD replaces the status text with the pending label and shows the warning. The
        // badge still keeps the colour chosen from the raw status above.
        if (hasCodPending) {
            statusView.text = context.getString(R.string.pending)
            codWarningView.visibility = View.VISIBLE
        } else {
            statusView.text = OrderUtils.getStatusText(context, orderGroup.getStatus())
            codWarningView.visibility = View.GONE
        }

        // Service name and address rows
        serviceNameView.text = orderGroup.getServiceName()
        // Both views are set visible on every bind, whatever state the recycled view had before.
        toAddressLayout.visibility = View.VISIBLE
        topLine.visibility = View.VISIBLE

        // Address display: first address -> last address
        fromAddressView.text = orderGroup.getFirstAddress()
        toAddressView.text = orderGroup.getLastAddress()

        // Service icon
        orderGroup.getServiceIconUrl()?.let { iconUrl ->
            Picasso.get().loadOrNull(iconUrl)?.placeholder(R.drawable.transparent_logo)?.into(
                serviceIconView
            )
        }

        // Total COD for the group
        val totalCod = orderGroup.getTotalCOD()
        // A total of zero or less hides the COD line. A positive total gets the currency prefix,
        // the same way as the fee.
        if (totalCod > 0) {
            totalCodView.text = Html.fromHtml(
                context.getString(R.string.total_cod,
                    orderGroup.getCurrency() + MoneyFormat.formatAmount(totalCod))
            )
            totalCodView.visibility = View.VISIBLE
        } else {
            totalCodView.visibility = View.GONE
        }
    }

}
