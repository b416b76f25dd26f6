/*
 * Shows one order group in a RecyclerView as a summary row at position 0, then one row per stop
 * point, then an optional select-all toggle row at the end. Callers push state through
 * setOrderGroup, setShowFooter and setSelectAll. getItemCount and getItemViewType work out the row
 * layout from that state, and onBindViewHolder maps each adapter position to a stop index by
 * subtracting one. User actions leave through OrderActionListener: stop taps send the index stored
 * in the row's tag, the footer checkbox reports select-all changes, and the summary fee label
 * forwards the group's orders. Any exception raised while binding is caught and printed instead of
 * leaving onBindViewHolder.
 */
package ui.orderstops

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.MoneyFormat
import app.util.OrderUtils
import app.util.ViewUtils
import app.util2.setDefaultSafeClickListener
import com.garrefen.library.extension.isPositive
import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.orZero
import com.garrefen.library.extension.toDisplayString
import com.garrefen.library.model.CODStatus
import com.garrefen.library.model.Order
import com.garrefen.library.model.OrderGroup
import com.garrefen.supplier.R
import android.widget.CheckBox
import android.widget.TextView
import com.garrefen.library.widget.HtmlTextView

class StopListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The group being shown. While it is null, getItemCount returns 0 and no rows exist, whatever
     * showFooter says.
     */
    private var orderGroup: OrderGroup? = null
    /**
     * When true, getItemCount adds one row after the stops and getItemViewType gives that last
     * position to the footer.
     */
    private var showFooter = false
    /**
     * Mirrors the footer checkbox. It is written by setSelectAll and by onCheckChanged, and read
     * only when the footer row binds.
     */
    private var selectAll = false
    /**
     * Read through safe calls when an event fires, so a null listener drops events without error.
     */
    private var listener: OrderActionListener? = null

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder. Any id other than the
     * summary and footer ids inflates a stop row.
     */
    private var summaryViewType = 0
    private val stopViewType = 1
    private val footerViewType = 2

    /**
     * Events raised to the host: a stop tap with its stop index, a select-all toggle with the new
     * checked state, and a tap on the summary fee label with the group's orders.
     */
    interface OrderActionListener {
        fun onStopClick(orderId: Int)
        fun onSelectAllChanged(selectAll: Boolean)
        fun onOrdersClick(orders: ArrayList<Order>?)
    }

    /**
     * No rebind is needed here, because every click handler reads this field when the click
     * happens, not when the row was bound.
     */
    fun setListener(listener: OrderActionListener?) {
        this.listener = listener
    }

    fun setShowFooter(showFooter: Boolean) {
        this.showFooter = showFooter
        notifyDataSetChanged()
    }

    /**
     * Every setter calls notifyDataSetChanged, so each change rebinds all rows, including the
     * summary and footer.
     */
    fun setOrderGroup(orderGroup: OrderGroup?) {
        this.orderGroup = orderGroup
        notifyDataSetChanged()
    }

    fun setSelectAll(selectAll: Boolean) {
        this.selectAll = selectAll
        notifyDataSetChanged()
    }

    /**
     * One summary row, one row per stop, and one footer row if enabled. For example, a group with
     * 3 stops and showFooter true gives 1 + 3 + 1 = 5 rows.
     */
    override fun getItemCount(): Int {
        var count = 0
        orderGroup?.apply {
            count += 1
            count += getTotalStopPoint()
            if (showFooter) count += 1
        }
        return count
    }

    /**
     * Position 0 is tested first, so it is always the summary. With 5 rows and the footer on,
     * position 0 is the summary, positions 1 to 3 are stops and position 4 is the footer. With the
     * footer off, the last position is a stop.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                summaryViewType
            }
            position == itemCount - 1 && showFooter -> {
                footerViewType
            }
            else -> {
                stopViewType
            }
        }
    }

    /**
     * Dispatches on the view type. The holder casts rely on onCreateViewHolder having built the
     * matching holder for that type. A failed cast or a null group hit by !! throws, and the catch
     * at the end prints it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       try {
           val viewType = getItemViewType(position)
           if (viewType == footerViewType) {
               (holder as ToggleHolder).apply {
                   // The listener is detached before isChecked is set, so this programmatic change
                   // does not run onCheckChanged and echo back to the host as a user toggle. It is
                   // attached again afterwards.
                   this.stopOrderCbx.setOnCheckedChangeListener(null)
                   this.stopOrderCbx.isChecked = selectAll
                   // The label names the action the next tap performs: deselect_all when
                   // everything is already selected, select_all otherwise.
                   if (selectAll) this.stopOrderDescTxt?.text = this.stopOrderDescTxt?.context?.getString(R.string.deselect_all)
                   else        this.stopOrderDescTxt?.text = this.stopOrderDescTxt?.context?.getString(R.string.select_all)
                   this.stopOrderCbx.setOnCheckedChangeListener { compoundButton, b -> onCheckChanged(compoundButton, b) }
               }
           } else if (viewType == summaryViewType) {
               (holder as SummaryHolder).apply {
                   // update sum cod in current stop, COD = "-" if sum  <= 0
                   val totalCod = orderGroup!!.getTotalCOD()
                   if (totalCod > 0.0) {
                       // The currency string is joined directly in front of the formatted amount,
                       // with no separator added here.
                       this.totalCodTxt.text = orderGroup!!.getCurrency() + MoneyFormat.formatAmount(totalCod)
                   } else this.totalCodTxt.text = "-"
                   // A positive surcharge is shown as a multiplier next to a fire icon, so a
                   // surcharge of 1.5 reads "1.5x". Zero or less hides the view.
                   if (orderGroup!!.getSurcharge() > 0.0) {
                       this.surgeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fire, 0, 0, 0)
                       this.surgeTxt.text = "${orderGroup!!.getSurcharge()}x"
                       this.surgeTxt.visibility = View.VISIBLE
                   } else this.surgeTxt.visibility = View.GONE
                   // notes
                   val hasNote = !orderGroup?.getAdminNote().isNullOrBlank()
                   // A null or blank note hides the whole note layout, not just the text.
                   if (hasNote) {
                       this.adminNoteLayout.visibility = View.VISIBLE
                       this.adminNoteTxt.text = orderGroup!!.getAdminNote()
                   } else this.adminNoteLayout.visibility = View.GONE

                   // Unlike COD, the driver fee is always shown, even when it is zero.
                   this.totalFeeTxt.text = orderGroup!!.getCurrency() + MoneyFormat.formatAmount(orderGroup!!.getDriverTotalFee())
                   // The group distance is formatted to one decimal and inserted into the
                   // order_distance string.
                   this.totalDistanceTxt.text = this.totalDistanceTxt.context.getString(R.string.order_distance, MoneyFormat.formatDecimals(orderGroup!!.distance, 1))
                   // hien thi khoang cach cua cua diem dau tien neu trang thai la ASSINING
                   val distanceToBegin = orderGroup?.getStopPointAt(0)?.distance ?: 0.0
                   // The first stop's distance defaults to 0.0 when there is no stop at index 0.
                   // In that case the row stays hidden even for an ASSIGNING group.
                   if (orderGroup?.getStatus() == "ASSIGNING" && distanceToBegin > 0) {
                       this.pickupDistanceTxt.visibility = View.VISIBLE
                       // Formatted with two grouped decimals, then placed into order_approvable
                       // and rendered as HTML.
                       val dis = MoneyFormat.formatGroupedDecimals(distanceToBegin, 2)
                       val disStr = containerView.context.getString(R.string.order_approvable, dis)
                       this.pickupDistanceTxt.setHtmlText(disStr)
                   } else {
                       this.pickupDistanceTxt.apply {
                           visibility = View.GONE
                       }
                   }

                   this.vgCurrentPoints.apply {
                       // The points row is visible only when the points value, passed through
                       // orZero, satisfies isPositive.
                       ViewUtils.setVisible(this, orderGroup?.points.orZero().isPositive())
                   }
                   this.tvIncentive.apply {
                       // toDisplayString is called on the possibly null points value, so its text
                       // is set even when the row above is hidden.
                       text = orderGroup?.points.toDisplayString()
                   }

               }
           } else if (viewType == stopViewType) {
               (holder as StopHolder).apply StopHolder@{
                   // Stops start at position 1, so position 3 binds stop index 2. The index is
                   // kept in the tag so the click handler reads the row's current stop after the
                   // view is recycled.
                   val index = position - 1
                   this.itemView.tag = index
                   // Resources used below for the getColor calls on the status badge.
                   val res = this.itemView.context.resources

                   // update orderGroup stop
                   orderGroup?.let { group ->
                       group.getStopPointAt(index)?.let { stopPoint ->
                           group.orderIndicator(stopPoint.getOrderId().orEmpty()).let { indicator ->
                               this.indicatorTxt.text = indicator
                           }
                           // Two address lines are shown: textExclusive above and shortestAddress
                           // below.
                           this.address.text = stopPoint.textExclusive
                           this.shortAddress.text = stopPoint.shortestAddress
                           // type
                           this.type.apply {
                               // Only the exact value "PICK UP" gets pickup styling. Any other
                               // type, including null, is styled as a delivery.
                               if (stopPoint.type == "PICK UP") {
                                   text = context.getString(R.string.route_stop_label_pick_up)
                                   setCompoundDrawablesWithIntrinsicBounds(
                                       R.drawable.ic_position_pickup_small,
                                       0,
                                       0,
                                       0
                                   )
                                   setBackgroundResource(R.drawable.pickup_shape)
                               } else {
                                   text = context.getString(R.string.route_stop_label_deliver)
                                   setCompoundDrawablesWithIntrinsicBounds(
                                       R.drawable.ic_position_deliver,
                                       0,
                                       0,
                                       0
                                   )
                                   setBackgroundResource(R.drawable.deliver_shape)
                               }
                           }

                           // Rows are recycled, so the enabled state, return icon, status badge
                           // and COD layout are reset to defaults first. The branches below then
                           // turn on only what applies to this stop.
                           this@StopHolder.itemView.isEnabled = true
                           this.returnPackageIcon.visibility = View.GONE
                           this.status.visibility = View.GONE
                           this.codLayout.visibility = View.GONE
                           // status badge by stop status
                           stopPoint.status?.apply {
                               // Chooses the badge from the stop status. An unrecognised status
                               // hides the badge. A null status skips this block and reaches the
                               // run block further down.
                               when (this) {
                                   // Failed
                                   "FAILED" -> {
                                       this@StopHolder.status.text =
                                           this@StopHolder.type.context.getString(R.string.failed)
                                       this@StopHolder.status.visibility = View.VISIBLE
                                       this@StopHolder.status.setTextColor(
                                           res.getColor(
                                               R.color.color_failed
                                           )
                                       )
                                       this@StopHolder.status.setBackgroundResource(R.drawable.status_group_shape)
                                       this@StopHolder.codLayout.visibility = View.GONE
                                   }
                                   // cancelled
                                   "CANCELLED" -> {
                                       this@StopHolder.status.text =
                                           this@StopHolder.type.context.getString(R.string.cancelled)
                                       this@StopHolder.status.visibility = View.VISIBLE
                                       this@StopHolder.status.setTextColor(
                                           res.getColor(
                                               R.color.color_cancelled
                                           )
                                       )
                                       this@StopHolder.status.setBackgroundResource(R.drawable.status_group_shape)
                                       // Among the status branches, only CANCELLED disables the
                                       // row. The ASSIGNING check near the end can also disable
                                       // it.
                                       this@StopHolder.itemView.isEnabled = false
                                       this@StopHolder.codLayout.visibility = View.GONE
                                   }
                                   // completed
                                   "COMPLETED" -> {
                                       this@StopHolder.status.visibility = View.VISIBLE
                                       this@StopHolder.codLayout.visibility = View.GONE
                                       this@StopHolder.status.text =
                                           this@StopHolder.type.context.getString(R.string.completed)
                                       this@StopHolder.status.setTextColor(
                                           ContextCompat.getColor(
                                               this@StopHolder.status.context,
                                               R.color.color_completed
                                           )
                                       )
                                       this@StopHolder.status.setBackgroundResource(R.drawable.status_group_shape)
                                   }
                                   // cod, return status
                                   "IN PROCESS", "PICKED UP" -> {
                                       // For a pickup stop, this decides between a return badge
                                       // and a plain processing badge.
                                       if ("PICK UP" == stopPoint.type) {
                                           val orderPickup: Order? = group.getOrderOfStopPoint(index)
                                           var isNotifyReturnGood = false
                                           // The return flag needs three things: the pickup's
                                           // order is COMPLETED, the order has
                                           // isNotifyPackageReturn set, and some DROP OFF stop of
                                           // the same order has FAILED.
                                           if (orderPickup != null && "COMPLETED" == orderPickup.status && orderPickup.isNotifyPackageReturn) {
                                               group.routeStops?.let {
                                                   // Every route stop is scanned without stopping
                                                   // early. Any one match sets the flag.
                                                   for (routeStop in it) {
                                                       if (routeStop.getOrderId() ==
                                                           stopPoint.getOrderId()  && "DROP OFF" == routeStop.type
                                                           && "FAILED" == routeStop.status
                                                       ) {
                                                           isNotifyReturnGood = true
                                                       }
                                                   }
                                               }
                                           }
                                           // stop point is DOCUMENT type and completed order do not show status PROCESSING
                                           if (isNotifyReturnGood|| (stopPoint.porType == "document" && ("COMPLETED" == orderPickup?.status))) {
                                               // A positive returnTime shows a return label: the
                                               // paper-return text when porType contains
                                               // "document", the goods-return text otherwise. Zero
                                               // or less shows processing with the return icon
                                               // instead.
                                               if (stopPoint.returnTime > 0) {
                                                   val statusName =
                                                       if (stopPoint.porType?.contains("document").orFalse())
                                                           this@StopHolder.type.context.getString(R.string.status_order_paper_return)
                                                       else this@StopHolder.type.context.getString(R.string.status_return_good)
                                                   this@StopHolder.status.text = statusName
                                                   this@StopHolder.status.setTextColor(res.getColor(R.color.status_pickup))
                                                   this@StopHolder.status.setBackgroundResource(R.drawable.status_group_shape)
                                               } else {
                                                   this@StopHolder.returnPackageIcon.visibility = View.VISIBLE
                                                   this@StopHolder.status.text = this@StopHolder.type.context.getString(R.string.processing)
                                                   this@StopHolder.status.setTextColor(res.getColor(R.color.color_in_process))
                                                   this@StopHolder.status.setBackgroundResource(R.drawable.status_group_shape)
                                               }
                                               // Whichever branch ran, the badge is made visible
                                               // after its text and style are set.
                                               this@StopHolder.status.visibility = View.VISIBLE
                                           } else {
                                               this@StopHolder.status.text = this@StopHolder.type.context.getString(R.string.processing)
                                               this@StopHolder.status.setTextColor(res.getColor(R.color.color_in_process))
                                               this@StopHolder.status.setBackgroundResource(R.drawable.status_group_shape)
                                               this@StopHolder.status.visibility = View.VISIBLE
                                           }
                                       } else {
                                           // For a non-pickup stop in these statuses, a completed
                                           // COD shows the COD-completed badge. Otherwise
                                           // ViewUtils.resetStatusStyle sets the badge's style.
                                           if (stopPoint.codStatus == CODStatus.COMPLETED.value) {
                                               this@StopHolder.status.visibility = View.VISIBLE
                                               this@StopHolder.status.text =
                                                   this@StopHolder.type.context.getString(R.string.status_cod_completed)
                                               this@StopHolder.status.setTextColor(
                                                   ContextCompat.getColor(
                                                       this@StopHolder.status.context,
                                                       R.color.color_completed
                                                   )
                                               )
                                               this@StopHolder.status.setBackgroundResource(R.drawable.status_group_shape)
                                           } else {
                                               // set default status style
                                               ViewUtils.resetStatusStyle(this@StopHolder.status)
                                           }
                                       }
                                       // COD details are left to the COD section after the status
                                       // switch, which can show them again.
                                       this@StopHolder.codLayout.visibility = View.GONE
                                   }
                                   else -> {
                                       this@StopHolder.status.visibility = View.GONE
                                       this@StopHolder.codLayout.visibility = View.GONE
                                   }
                               }
                           } ?: kotlin.run {
                               // With no status, a completed COD still shows its badge. Otherwise
                               // the badge stays hidden.
                               if (stopPoint.codStatus == CODStatus.COMPLETED.value) {
                                   this@StopHolder.status.visibility = View.VISIBLE
                                   this@StopHolder.status.text =
                                       this@StopHolder.type.context.getString(R.string.status_cod_completed)
                                   this@StopHolder.status.setTextColor(
                                       ContextCompat.getColor(
                                           this@StopHolder.status.context,
                                           R.color.color_completed
                                       )
                                   )
                                   this@StopHolder.status.setBackgroundResource(R.drawable.status_group_shape)
                               } else {
                                   this@StopHolder.status.visibility = View.GONE
                               }
                               this@StopHolder.codLayout.visibility = View.GONE
                           }

                           // show cod status
                           val order = group.getOrderOfStopPoint(index)
                           // Runs after the status badge is set and can override it. A pending or
                           // returned COD replaces the badge text, colour and background and shows
                           // the COD layout. Other COD states, or a stop where isCodCollectable is
                           // false, hide the layout and keep the earlier badge.
                           if (order != null && OrderUtils.isCodCollectable(order, stopPoint)) {
                               val codStatus = stopPoint.codStatus
                               if (codStatus == CODStatus.COD_PENDING.value) {
                                   // update status cod layout in stop
                                   this@StopHolder.status.visibility = View.VISIBLE
                                   this@StopHolder.status.text = this@StopHolder.type.context.getString(R.string.status_cod_pedding)
                                   this@StopHolder.status.setTextColor(ContextCompat.getColor(this@StopHolder.status.context, R.color.status_pending))
                                   this@StopHolder.status.setBackgroundResource(R.drawable.status_transaction_shape)
                                   // set layout in stop
                                   this@StopHolder.codLayout.visibility = View.VISIBLE
                                   // The amount comes from the stop's cod value and the group's
                                   // currency, formatted by MoneyFormat.formatCurrency.
                                   this@StopHolder.codAmountTxt.text = MoneyFormat.formatCurrency(this@StopHolder.codAmountTxt.context, group.getCurrency(), stopPoint.cod)
                                   this@StopHolder.codWarningTxt.text = this@StopHolder.codWarningTxt.context.getString(R.string.cod_warning_in_stop)
                                   this@StopHolder.codWarningTxt.setTextColor(ContextCompat.getColor(this@StopHolder.codWarningTxt.context, R.color.status_pending))
                                   this@StopHolder.codWarningTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck, 0, 0, 0)
                               } else if (codStatus == CODStatus.RETURN_COD.value) {
                                   // update status cod layout in stop
                                   this@StopHolder.status.visibility = View.VISIBLE
                                   this@StopHolder.status.text =
                                       this@StopHolder.type.context.getString(R.string.cod_return)
                                   this@StopHolder.status.setTextColor(
                                       ContextCompat.getColor(
                                           this@StopHolder.status.context,
                                           R.color.status_available2
                                       )
                                   )
                                   this@StopHolder.status.setBackgroundResource(R.drawable.status_transaction_shape)
                                   // set layout in stop
                                   this@StopHolder.codLayout.visibility = View.VISIBLE
                                   this@StopHolder.codAmountTxt.text = MoneyFormat.formatCurrency(
                                       this@StopHolder.codAmountTxt.context,
                                       group.getCurrency(),
                                       stopPoint.cod
                                   )
                                   this@StopHolder.codWarningTxt.text =
                                       this@StopHolder.codWarningTxt.context.getString(R.string.cod_return_warning_in_stop)
                                   this@StopHolder.codWarningTxt.setTextColor(
                                       ContextCompat.getColor(
                                           this@StopHolder.codWarningTxt.context,
                                           R.color.status_available2
                                       )
                                   )
                                   this@StopHolder.codWarningTxt.setCompoundDrawablesWithIntrinsicBounds(
                                       R.drawable.ic_return,
                                       0,
                                       0,
                                       0
                                   )
                               } else {
                                   this@StopHolder.codLayout.visibility = View.GONE
                               }
                           } else {
                               this@StopHolder.codLayout.visibility = View.GONE
                           }
                           // disable clicks while the group is still being assigned
                           if (this.itemView.isEnabled && "ASSIGNING" == group.getStatus()) {
                               // This runs after the status checks, so it also disables rows those
                               // checks left enabled.
                               this.itemView.isEnabled = false
                           }

                           // extra bottom padding for the last row
                           if (position == itemCount - 1) {
                               // 50dp is converted to pixels with the display density, so 100px at
                               // a density of 2.0. It only applies when the last row is a stop,
                               // which means the footer is hidden.
                               this.itemView.setPadding(0, 0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, res.displayMetrics).toInt())
                           } else this.itemView.setPadding(0, 0, 0, 0)
                       }
                       // The handler is set again on every bind. It reads the Int tag at click
                       // time, and does nothing if the tag is not an Int.
                       this.itemView.setDefaultSafeClickListener {
                           (this@StopHolder.itemView.tag as? Int)?.apply {
                               listener?.onStopClick(this)
                           }
                       }
                   }
               }
           }
       } catch (ex: Exception) {
           // Any bind error is printed and dropped, which can leave the row partly bound.
           ex.printStackTrace()
       }
    }

    // select all check listener
    private fun onCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Updates the flag and notifies the host without rebinding, so the footer label changes
        // only on the next rebind, for example through setSelectAll.
        selectAll = isChecked
        listener?.onSelectAllChanged(selectAll)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the summary and footer ids falls to the else branch and
        // inflates a stop row.
        return when (viewType) {
            summaryViewType -> {
                val view = inflater.inflate(R.layout.order_summary_in_stop_list, parent, false)
                SummaryHolder(view).apply {
                    // Set once when the holder is created. It reads orderGroup at tap time and
                    // ignores taps while the group status is ASSIGNING.
                    totalFeeLabel.setDefaultSafeClickListener {
                        if (orderGroup?.getStatus() == "ASSIGNING") return@setDefaultSafeClickListener
                        listener?.onOrdersClick(orderGroup?.orders)
                    }
                }

            }
            footerViewType -> {
                val footerView = inflater.inflate(R.layout.list_footer_toggle, parent, false)
                ToggleHolder(footerView)
            }
            else -> {
                val view = inflater.inflate(R.layout.stop_list_item, parent, false)
                StopHolder(view)
            }
        }
    }

    /**
     * Looks up its child views once, so each bind reuses them instead of searching the layout
     * again.
     */
    class StopHolder(val containerView: View) : RecyclerView.ViewHolder(containerView),
        View.OnClickListener {
        val indicatorTxt: TextView = containerView.findViewById(R.id.indicatorTxt)
        val address: TextView = containerView.findViewById(R.id.address)
        val shortAddress: TextView = containerView.findViewById(R.id.shortAddress)
        val type: TextView = containerView.findViewById(R.id.type)
        val returnPackageIcon: View = containerView.findViewById(R.id.returnPackageIcon)
        val status: TextView = containerView.findViewById(R.id.status)
        val codLayout: View = containerView.findViewById(R.id.codLayout)
        val codAmountTxt: TextView = containerView.findViewById(R.id.codAmountTxt)
        val codWarningTxt: TextView = containerView.findViewById(R.id.codWarningTxt)

        override fun onClick(v: View?) {

        }
    }

    /**
     * Holds the summary row's views. The fee label's click handler is attached in
     * onCreateViewHolder, not here.
     */
    class SummaryHolder(val containerView: View): RecyclerView.ViewHolder(containerView) {
        val totalCodTxt: TextView = containerView.findViewById(R.id.totalCodTxt)
        val surgeTxt: TextView = containerView.findViewById(R.id.surgeTxt)
        val adminNoteLayout: View = containerView.findViewById(R.id.adminNoteLayout)
        val adminNoteTxt: TextView = containerView.findViewById(R.id.adminNoteTxt)
        val totalFeeTxt: TextView = containerView.findViewById(R.id.totalFeeTxt)
        val totalFeeLabel: View = containerView.findViewById(R.id.totalFeeLabel)
        val totalDistanceTxt: TextView = containerView.findViewById(R.id.totalDistanceTxt)
        val pickupDistanceTxt: HtmlTextView = containerView.findViewById(R.id.pickupDistanceTxt)
        val vgCurrentPoints: View = containerView.findViewById(R.id.vgCurrentPoints)
        val tvIncentive: TextView = containerView.findViewById(R.id.tvIncentive)
    }

    class ToggleHolder(val containerView: View): RecyclerView.ViewHolder(containerView) {
        val stopOrderCbx: CheckBox = containerView.findViewById(R.id.stopOrderCbx)
        /**
         * Nullable because findViewById returns null if the layout lacks this id. The bind code
         * uses safe calls and skips the label in that case.
         */
        val stopOrderDescTxt: TextView? = containerView.findViewById(R.id.stopOrderDescTxt)
    }
}
