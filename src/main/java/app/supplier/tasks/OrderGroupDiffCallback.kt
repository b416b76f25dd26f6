/*
 * Reports every pair of order groups as different items, so each submitted list replaces all rows
 * instead of matching or updating them.
 */
package app.supplier.tasks

import androidx.recyclerview.widget.DiffUtil
import com.garrefen.library.model.OrderGroup

class OrderGroupDiffCallback : DiffUtil.ItemCallback<OrderGroup>() {
    override fun areItemsTheSame(oldItem: OrderGroup, newItem: OrderGroup): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: OrderGroup, newItem: OrderGroup): Boolean {
        return false
    }
}
