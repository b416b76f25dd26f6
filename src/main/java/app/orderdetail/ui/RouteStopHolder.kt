/*
 * Binds one StopCheck into a route stop row. The row shows the address, an optional header with a
 * seller rating or a distance, and a status icon and background chosen by stop index and status.
 * It also shows a nested list of the stop's requests, plus recipient and POD warnings. Most views
 * are looked up once at construction. The two warning texts are resolved on first use through
 * findViewCached and kept in the views map. Taps on the route text and the address reach the
 * listener as codes 5 and 6. The inner RequestAdapter fills the nested list with request names,
 * using the same lookup cache in its own holder.
 */
package app.orderdetail.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import api.request.ServiceRequest
import app.analytics.AnalyticsTracker
import app.order.summary.OrderCheck
import app.order.summary.StopCheck
import app.util.MoneyFormat
import app.util.ViewUtils
import com.garrefen.library.model.CODStatus
import com.garrefen.library.widget.HtmlTextView
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderItemListener

/**
 * containerView is nullable in the signature, but the superclass call applies !! to it, so a null
 * view throws at construction.
 */
class RouteStopHolder(val containerView: View?, private val context: Context) : RecyclerView.ViewHolder(containerView!!), OrderItemBinder, View.OnClickListener {

    private var listener: OrderItemListener? = null

    /**
     * Each lookup is stored in a non-null type, so a layout that lacks any of these ids fails when
     * the holder is created, not later during bind.
     */
    private val addressTxt: TextView = containerView!!.findViewById(R.id.address_txt)
    private val addressLayout: View = containerView!!.findViewById(R.id.addressLayout)
    private val distanceTxt: TextView = containerView!!.findViewById(R.id.distance_txt)
    private val viewRouteTxt: TextView = containerView!!.findViewById(R.id.view_route_txt)
    private val headerLayout: View = containerView!!.findViewById(R.id.header_ll)
    private val requestList: RecyclerView = containerView!!.findViewById(R.id.requestList)
    private val pickupDistanceTxt: HtmlTextView = containerView!!.findViewById(R.id.pickupDistanceTxt)
    private val headerTxt: TextView = containerView!!.findViewById(R.id.headerTxt)

    /**
     * This map lives as long as the holder, so each id that is found is resolved at most once
     * across all binds.
     */
    private val views = mutableMapOf<Int, View>()

    override fun setListener(listener: OrderItemListener?) {
        this.listener = listener
    }

    @SuppressLint("NewApi")
    override fun bind(check: OrderCheck?) {
        // This cast throws for null or for any check that is not a StopCheck.
        bindStop(check as StopCheck)
    }

    private fun bindStop(check: StopCheck) {
        val item = check.stop
        addressTxt.text = item.address
        // Only the selected stop shows a header. A positive rating shows the review title and " •
        // " with the rating. For example, 4.5F is passed to rating_with_score as "4.5". Otherwise
        // the distance is shown and the route text becomes clickable.
        if (check.isSelected) {
            headerLayout.visibility = View.VISIBLE
            if (check.rating > 0F) {
                headerTxt.text = context.getString(R.string.order_detail_take_service_review_seller_txt)
                distanceTxt.text = " " + "\u2022" + " " + context.resources.getString(R.string.rating_with_score, check.rating.toString())
                viewRouteTxt.visibility = View.GONE
            } else {
                headerTxt.text = context.getString(R.string.order_detail_take_service_current_stop_txt)
                distanceTxt.text = " " + "\u2022" + " " + context.resources.getString(R.string.order_detail_take_service_stop_distance_txt, check.distance.toString() + "")
                viewRouteTxt.visibility = View.VISIBLE
                viewRouteTxt.setOnClickListener(this)
            }
        } else {
            headerLayout.visibility = View.GONE
        }

        // This runs after the header branch, so its result overrides the viewRouteTxt visibility
        // that branch set.
        if (check.isValidPath) {
            ViewUtils.invisible(distanceTxt)
            ViewUtils.invisible(viewRouteTxt)
        } else {
            ViewUtils.show(distanceTxt)
            ViewUtils.show(viewRouteTxt)
        }

        // A stopIndex above 0 takes its icon and background from status "COMPLETED", "FAILED" or
        // neither. The pickup distance is then hidden.
        if (check.stopIndex > 0) {
            if ("COMPLETED" == item.status) {
                addressTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stop_complete, 0, 0, 0)
                addressLayout.setBackgroundResource(R.drawable.order_detail_completed_stop_image)
            } else if ("FAILED" == item.status) {
                addressLayout.setBackgroundResource(R.drawable.order_detail_failed_stop_image)
                addressTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sttop_failed, 0, 0, 0)
            } else {
                // The wrong-address icon is used when item.mayBeIncorrectAddress() returns true.
                if (item.mayBeIncorrectAddress()) {
                    addressTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stop_wrong, 0, 0, 0)
                } else {
                    addressTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stop_pending, 0, 0, 0)
                }
                if (check.isArrived) {
                    addressLayout.setBackgroundResource(R.drawable.order_detail_arrived_image)
                } else {
                    addressLayout.setBackgroundResource(R.drawable.order_detail_pending_stop_image)
                }
            }
            pickupDistanceTxt.visibility = View.GONE
        } else {
            // In this branch stopIndex is at most 0. Index 0 therefore gets the notice icon
            // whenever isNotifyPackageReturn is set, whatever the type. The "PICK UP" type matters
            // only for negative indexes.
            if (check.isNotifyPackageReturn && ("PICK UP" == item.type || check.stopIndex == 0)) {
                addressTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notice_package, 0, 0, 0)
            } else {
                addressTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stop_first, 0, 0, 0)
            }
            if (check.isArrived) {
                addressLayout.setBackgroundResource(R.drawable.order_detail_arrived_image)
            } else {
                addressLayout.setBackgroundResource(R.drawable.order_detail_pending_stop_image)
            }

            // The first-stop distance appears only when it is positive. It is formatted by
            // formatGroupedDecimals with 2 decimals and set as HTML.
            if (item.distance > 0) {
                pickupDistanceTxt.visibility = View.VISIBLE
                val distance = context.getString(R.string.order_detail_take_service_first_distance_txt, MoneyFormat.formatGroupedDecimals(item.distance, 2))
                pickupDistanceTxt.setHtmlText(distance)
            } else {
                pickupDistanceTxt.visibility = View.GONE
            }
        }

        // The tag carries stopIndex, and onClick sends it as the payload of code 6.
        addressTxt.tag = check.stopIndex
        addressTxt.setOnClickListener(this)

        val stopRequests = check.requests
        // A new adapter is created on each bind. A null or empty request list hides the nested
        // list.
        if (stopRequests != null && !stopRequests.isEmpty()) {
            requestList.adapter = RequestAdapter(stopRequests)
            requestList.visibility = View.VISIBLE
        } else {
            requestList.visibility = View.GONE
        }

        // The recipient warning shows only for a creditScore title of "BAD_RECIPIENT". A null
        // creditScore hides it. The cast throws if the layout lacks this id.
        when (item.creditScore?.title) {
            "BAD_RECIPIENT" -> ViewUtils.show(findViewCached(R.id.recipientWarningTxt) as AppCompatTextView)
            else -> ViewUtils.hide(findViewCached(R.id.recipientWarningTxt) as AppCompatTextView)
        }

        // For a matched stop, the POD text reports a missing fee when codStatus equals
        // CODStatus.RETURN_COD.value, and a missing order otherwise.
        if (check.isMatched) {
            ViewUtils.show(findViewCached(R.id.podWarningTxt) as AppCompatTextView)
            (findViewCached(R.id.podWarningTxt) as AppCompatTextView).text = if (item.codStatus == CODStatus.RETURN_COD.value) context.getString(R.string.pod_not_enough_fee) else context.getString(R.string.pod_not_enough_order)
        } else {
            ViewUtils.hide(findViewCached(R.id.podWarningTxt) as AppCompatTextView)
        }
    }

    /**
     * Caches lookups by id. A missing id is not cached and returns null, and the `as` casts in
     * bindStop throw on null.
     */
    fun findViewCached(id: Int): View? {
        var view = views[id]
        if (view == null) {
            view = containerView?.findViewById(id)
            if (view == null) return null
            views[id] = view
        }
        return view
    }

    /**
     * Clicks use listener!!, so a non-null listener must be set before any tap on the route text
     * or the address.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_route_txt -> listener!!.onItemChanged(5, null)
            R.id.address_txt -> {
                // The analytics event "route_stop_item_click" is logged after the listener is
                // notified.
                listener!!.onItemChanged(6, v.tag)
                AnalyticsTracker.logEvent(
                        "OrderDetail",
                        "route_stop_item_click",
                        null)
            }
        }
    }

    /**
     * Being an inner class, the adapter keeps a reference to the outer holder. A null list yields
     * a count of 0, so onBindViewHolder only runs when requests is non-null.
     */
    inner class RequestAdapter (private val requests: List<ServiceRequest>?) : RecyclerView.Adapter<RequestAdapter.RequestViewHolder>() {

        override fun onBindViewHolder(holder: RequestViewHolder, i: Int) {
            val request = requests!![i]
            (holder.findViewCached(R.id.requestNameTxt) as AppCompatTextView).text = request.getDisplayName()
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RequestViewHolder {
            // Passing the parent with attachToRoot false applies the parent's layout params while
            // leaving attachment to RecyclerView.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.stop_request_item, parent, false)
            return RequestViewHolder(view)
        }

        override fun getItemCount(): Int {
            return requests?.size ?: 0
        }

        /**
         * This holder repeats the outer id cache with a map of its own.
         */
        inner class RequestViewHolder(val containerView: View?) : RecyclerView.ViewHolder(containerView!!) {

            val views = mutableMapOf<Int, View>()

            fun findViewCached(id: Int): View? {
                var view = views[id]
                if (view == null) {
                    view = containerView?.findViewById(id)
                    if (view == null) return null
                    views[id] = view
                }
                return view
            }
        }

    }
}
