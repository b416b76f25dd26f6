/*
 * Contract for order detail row holders: take a click listener and bind one item.
 */
package app.orderdetail.ui

import app.order.summary.OrderCheck
import com.garrefen.supplier.orderdetail.OrderItemListener

interface OrderItemBinder {
    fun setListener(listener: OrderItemListener?)
    fun bind(item: OrderCheck?)
}
