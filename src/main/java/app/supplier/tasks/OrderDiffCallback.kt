/*
 * Reports every pair of orders as different items, so DiffUtil replaces rows on each update
 * instead of matching them.
 */
package app.supplier.tasks

import androidx.recyclerview.widget.DiffUtil
import com.garrefen.library.model.Order

class OrderDiffCallback : DiffUtil.ItemCallback<Order>() {
    override fun areItemsTheSame(oldItem: Order, newItem: Order): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: Order, newItem: Order): Boolean {
        return false
    }
}
