/*
 * Shows an order's route stops in a bottom sheet, split into a pickup section and a drop-off
 * section, each with a header giving its stop count and a status icon on every row. The order
 * comes in through the fragment arguments set by newInstance. onViewCreated reads it and builds
 * the two lists before attaching the adapter, which treats them as one sequence with pickups
 * first. Tapping a row finds that stop's index in the order's path and passes it to callback,
 * unless the stop is cancelled, then closes the sheet.
 */
package com.garrefen.supplier2.stopdetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.model.Order
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.R
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * callback receives an index into order.path, not an adapter position, and is declared var so the
 * host can replace it after the sheet is re-created.
 */
class StopDetailSheet(var callback: (Int) -> Unit) : BottomSheetDialogFragment() {

    // Used by the system when it re-creates the sheet; its host then sets the callback again.
    constructor() : this({})

    /**
     * Null until onViewCreated reads the arguments; the adapter dereferences it with !!, so rows
     * must only be bound after that.
     */
    private var order: Order? = null
    /**
     * Both lists are filled once by buildStopLists in path order; adapter positions below
     * pickups.size map to pickups and the rest map to dropoffs.
     */
    private val pickups = arrayListOf<RouteStop>()
    private val dropoffs = arrayListOf<RouteStop>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_stop_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, order stays null, buildStopLists adds nothing and the list
        // shows no rows.
        order = arguments?.getParcelable("param_order")
        // Must run before the adapter is attached, so the first getItemCount already sees the
        // filled lists.
        buildStopLists()

        view.findViewById<RecyclerView>(R.id.pathList)!!.adapter = StopAdapter()
    }

    /**
     * buildStopLists fills these: completedCount counts pickups and failedCount counts drop-offs
     * whose status is non-null, whatever its value.
     */
    private var completedCount = 0
    private var failedCount = 0

    // The first stop and every "PICK UP" stop are pickups, the rest are drop-offs
    private fun buildStopLists() {
        // Example: a path typed [A, "PICK UP", B, C] gives pickups [A, PICK UP] and dropoffs [B,
        // C]. Whenever the path is non-empty, pickups therefore holds at least the first stop.
        order?.path?.forEachIndexed { index, path ->
            if (index == 0 || "PICK UP" == path.type) {
                pickups.add(path)
                if (path.status != null) {
                    completedCount++
                }
            } else {
                if (path.status != null) {
                    failedCount++
                }
                dropoffs.add(path)
            }
        }
    }

    inner class StopAdapter : RecyclerView.Adapter<StopAdapter.StopViewHolder>() {
        @SuppressLint("ClickableViewAccessibility")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder {
            return StopViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_stop_detail,
                    parent, false)).apply {
                // The listener is attached once per holder and reads the stop from itemView.tag,
                // so it always acts on the row most recently bound to that holder.
                itemView.setOnClickListener {
                    order!!.path?.let { path ->
                        val selectedIndex = path.indexOf(it.tag as RouteStop)
                        if (order?.path?.get(selectedIndex)?.status == "CANCELLED") {
                            // Không cho phép click
                            return@setOnClickListener
                        }
                        // The callback runs before dismiss, while the sheet is still attached.
                        callback.invoke(selectedIndex)
                        dismiss()
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return pickups.size + dropoffs.size
        }

        override fun onBindViewHolder(holder: StopViewHolder, position: Int) {
            val path: RouteStop
            var isOnRoad = false
            // Example: with 2 pickups and 3 drop-offs, position 3 maps to dropoffs[1].
            path = if (position < pickups.size) {
                pickups[position]
            } else {
                dropoffs[position - pickups.size]
            }
            // Title rules: both present gives "name  •  mobile"; only one present shows that one;
            // neither hides the title. Views are recycled, so every branch sets visibility again.
            if (path.name.isNullOrBlank() || path.mobile.isNullOrBlank()) {
                if (path.name.isNullOrBlank()) {
                    if (path.mobile.isNullOrBlank()) {
                        holder.findCachedView<TextView>(R.id.titleTxt)!!.visibility = View.GONE
                    } else {
                        holder.findCachedView<TextView>(R.id.titleTxt)!!.visibility = View.VISIBLE
                        holder.findCachedView<TextView>(R.id.titleTxt)!!.text = path.mobile
                    }
                } else {
                    holder.findCachedView<TextView>(R.id.titleTxt)!!.visibility = View.VISIBLE
                    holder.findCachedView<TextView>(R.id.titleTxt)!!.text = path.name
                }
            } else {
                holder.findCachedView<TextView>(R.id.titleTxt)!!.visibility = View.VISIBLE
                holder.findCachedView<TextView>(R.id.titleTxt)!!.text = """${path.name}  •  ${path.mobile}"""
            }
            holder.findCachedView<TextView>(R.id.addressTxt)!!.text = path.address
            // Reset on every bind so that a recycled view does not keep the divider. It is shown
            // again only on the first drop-off row.
            holder.findCachedView<View>(R.id.headerDivider)!!.visibility = View.GONE
            // Position 0 always heads the pickup section. pickups is never empty once rows exist,
            // so position == pickups.size marks the first drop-off row.
            if (position == 0) {
                holder.findCachedView<LinearLayout>(R.id.headerLayout)!!.visibility = View.VISIBLE
                holder.findCachedView<AppCompatTextView>(R.id.typeTxt)!!.text = getString(R.string.pickup_point_count, pickups.size.toString())
            } else if (position == pickups.size) {
                holder.findCachedView<View>(R.id.headerDivider)!!.visibility = View.VISIBLE
                holder.findCachedView<LinearLayout>(R.id.headerLayout)!!.visibility = View.VISIBLE
                holder.findCachedView<AppCompatTextView>(R.id.typeTxt)!!.text = getString(R.string.dropoff_point_count, dropoffs.size.toString())
            } else {
                holder.findCachedView<LinearLayout>(R.id.headerLayout)!!.visibility = View.GONE
            }
            // For an accepted order only the first row is animated. Otherwise, a row without a
            // status is on road when the previous path entry has a status or when it is row 1.
            // Example: statuses [x, "COMPLETED", null, null] animate row 2 only.
            if ("ACCEPTED" == order!!.status) {
                isOnRoad = position == 0
            } else if (position != 0 && null == path.status) {
                isOnRoad = order?.path?.get(position - 1)?.status != null || position - 1 == 0
            }

            // Defaults restored on every bind: static icon visible, animation hidden.
            holder.findCachedView<AppCompatImageView>(R.id.iconImg)!!.visibility = View.VISIBLE
            holder.findCachedView<LottieAnimationView>(R.id.animatedIconImg)!!.visibility = View.INVISIBLE
            if (isOnRoad) {
                holder.findCachedView<LottieAnimationView>(R.id.animatedIconImg)!!.visibility = View.VISIBLE
                holder.findCachedView<AppCompatImageView>(R.id.iconImg)!!.visibility = View.GONE
                holder.findCachedView<AppCompatImageView>(R.id.iconImg)!!.setImageResource(R.drawable.onroad)
            } else if (position > 0) {
                val iconImg = holder.findCachedView<AppCompatImageView>(R.id.iconImg)
                // Status decides the icon. The address warning only applies when the status is
                // neither COMPLETED nor FAILED.
                when {
                    "COMPLETED" == path.status -> {
                        iconImg!!.setImageResource(R.drawable.stop_checked)
                            }
                    "FAILED" == path.status -> {
                        // A failed stop shows the returned icon only when package-return
                        // notification is on and returnTime is above zero. Otherwise it shows the
                        // error icon.
                        if (null != order && order!!.isNotifyPackageReturn) {
                            if (order!!.returnTime > 0.0) {
                                iconImg!!.setImageResource(R.drawable.stop_returned)
                            } else {
                                iconImg!!.setImageResource(R.drawable.stop_error)
                            }
                        } else {
                            iconImg!!.setImageResource(R.drawable.stop_error)
                        }
                            }
                    path.mayBeIncorrectAddress() -> {
                        iconImg!!.setImageResource(R.drawable.stop_warning)
                            }
                    else -> {
                        iconImg!!.setImageResource(R.drawable.ic_default)
                    }
                }
            } else {
                // In this branch the first row is not on road. It shows the on-road icon when the
                // order has a failed stop and package-return notification is on; otherwise it
                // shows the pickup icon.
                if (null != order && order!!.hasFailedStopPoint() && order!!.isNotifyPackageReturn
                        && ("PICK UP" == path.type || position == 0)) {
                    // Return package at first stop point
                    holder.findCachedView<AppCompatImageView>(R.id.iconImg)!!.setImageResource(R.drawable.onroad)
                } else {
                    holder.findCachedView<AppCompatImageView>(R.id.iconImg)!!.setImageResource(R.drawable.pickup)
                }
            }
            // Read back by the click listener set in onCreateViewHolder.
            holder.itemView.tag = path
        }

        inner class StopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Caches lookups per holder. An id not found in the layout is not cached, so it is
             * searched for again on each call.
             */
            private val viewCache = mutableMapOf<Int, View>()
            fun <T : View> findCachedView(viewId: Int): T? {
                var v = viewCache[viewId]
                if (v == null) {
                    v = itemView.findViewById(viewId)
                    if (v != null) {
                        viewCache[viewId] = v
                    }
                }
                // Unchecked cast: asking for the wrong view type fails at the caller's use, not
                // here.
                return v as T?
            }

        }
    }

    companion object {
        /**
         * Only the order goes into the arguments bundle. The callback is held by the instance
         * alone.
         */
        fun newInstance(order: Order, callback: (Int) -> Unit): StopDetailSheet {
            val fragment = StopDetailSheet(callback)
            fragment.arguments = bundleOf("param_order" to order)
            return fragment
        }
    }
}
