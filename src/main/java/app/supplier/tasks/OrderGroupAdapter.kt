/*
 * Lists order groups in rows of one layout. Each group is bound to its holder, and taps are
 * forwarded through setDefaultSafeClickListener to onOrderGroupClicked.
 */
package app.supplier.tasks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.garrefen.library.model.OrderGroup
import com.garrefen.supplier.task.OrderGroupViewHolder
import com.garrefen.supplier.task.TaskActionListener
import app.util2.setDefaultSafeClickListener

class OrderGroupAdapter(
    private val listener: TaskActionListener
) : ListAdapter<OrderGroup, OrderGroupViewHolder>(OrderGroupDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OrderGroupViewHolder {
        // The inflated id matches the view type from getItemViewType, because one layout serves
        // every row.
        return OrderGroupViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(2131559140, parent, false)
        )
    }

    // Layout resource id of the order group item
    override fun getItemViewType(position: Int): Int = 2131559140

    override fun onBindViewHolder(holder: OrderGroupViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)

        // The listener is reset on each bind and reads the group again by position when tapped,
        // rather than using the item bound just above.
        holder.itemView.setDefaultSafeClickListener {
            listener.onOrderGroupClicked(getItem(position))
        }
    }
}
