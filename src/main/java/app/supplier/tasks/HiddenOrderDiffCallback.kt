/*
 * Compares hidden-order items for DiffUtil by count alone in both checks, so a changed count
 * counts as a new item that is replaced rather than updated in place.
 */
package app.supplier.tasks

import androidx.recyclerview.widget.DiffUtil

object HiddenOrderDiffCallback : DiffUtil.ItemCallback<HiddenOrderItem>() {
    override fun areItemsTheSame(
        oldItem: HiddenOrderItem,
        newItem: HiddenOrderItem
    ): Boolean {
        return oldItem.hiddenOrdersCount == newItem.hiddenOrdersCount
    }

    override fun areContentsTheSame(
        oldItem: HiddenOrderItem,
        newItem: HiddenOrderItem
    ): Boolean {
        return oldItem.hiddenOrdersCount == newItem.hiddenOrdersCount
    }

}
