/*
 * Chooses a view holder for each OrderCheck row by its type and binds it. onCreateViewHolder maps
 * the view type to a layout and holder class. onBindViewHolder treats every holder as an
 * OrderItemBinder, hands it the row's OrderCheck and attaches the shared listener. The fragment
 * replaces the whole list through items.
 */
package com.garrefen.supplier2.orderdetail.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.RemoteConfig
import app.order.summary.OrderCheck
import app.orderdetail.ui.ActionViewHolder
import app.orderdetail.ui.ClickableViewHolder
import app.orderdetail.ui.ImageListViewHolder
import app.orderdetail.ui.ItemViewHolder
import app.orderdetail.ui.OrderItemBinder
import app.orderdetail.ui.OrderItemHolder
import app.orderdetail.ui.PaymentMethodViewHolder
import app.orderdetail.ui.PaymentViewHolder
import app.orderdetail.ui.RemarkViewHolder
import app.orderdetail.ui.RideDetailViewHolder
import app.orderdetail.ui.RouteStopHolder
import app.orderdetail.ui.ServiceItemHolder
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderItemListener

/**
 * The rows of the order-detail list, one view holder per OrderCheck.type (the same holders as the
 * v1 screen's adapter); every row action goes to [listener].
 */
class OrderDetailAdapter(private val context: Context, private val listener: OrderItemListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null counts as an empty list (item count 0). Setting it does not redraw; OrderDetailFragment
     * calls notifyDataSetChanged after assigning it.
     */
    var items: List<OrderCheck>? = null

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * The row's OrderCheck.type is the view type, so onCreateViewHolder receives that same number.
     */
    override fun getItemViewType(position: Int): Int = items!![position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder built in onCreateViewHolder must implement OrderItemBinder, or this cast
        // throws.
        val binder = holder as OrderItemBinder
        binder.bind(items!![position])
        binder.setListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        fun inflate(layout: Int) = inflater.inflate(layout, parent, false)
        // Screen size in pixels, used only by the image-list holder.
        val metrics = context.resources.displayMetrics
        return when (viewType) {
            0 -> OrderItemHolder(inflate(R.layout.item_order_info), viewType, context)
            1 -> OrderItemHolder(inflate(R.layout.item_order_info_second), viewType, context)
            // Type 2 follows a remote flag read each time a holder is created: on gives the
            // ride-detail row, off the payment row. OrderDetailFragment uses the same flag to pick
            // its fee dialog.
            2 -> if (RemoteConfig.getBoolean("driver_shipping_fee_1220")) {
                RideDetailViewHolder(inflate(R.layout.item_order_ride_detail), context)
            } else PaymentViewHolder(inflate(R.layout.item_order_payment), context)
            3, 17 -> ServiceItemHolder(inflate(R.layout.item_order_service), viewType, context)
            4 -> ItemViewHolder(inflate(R.layout.item_order_item), viewType, context)
            5 -> ImageListViewHolder(inflate(R.layout.item_order_images), context, metrics.widthPixels, metrics.heightPixels)
            6, 23 -> RemarkViewHolder(inflate(R.layout.item_order_remark))
            7 -> RouteStopHolder(inflate(R.layout.item_order_route_stop), context)
            22 -> ActionViewHolder(inflate(R.layout.item_order_history))
            24 -> PaymentMethodViewHolder(inflate(R.layout.item_order_por_info))
            29 -> ClickableViewHolder(inflate(R.layout.item_order_items), viewType, context)
            // Type 40 reuses RideDetailViewHolder with the rent layout. Any type not listed
            // reaches the else branch and throws, so every new OrderCheck type needs a case here.
            40 -> RideDetailViewHolder(inflate(R.layout.item_order_ride_detail_rent), context)
            else -> throw IllegalArgumentException("No row for type $viewType")
        }
    }
}
