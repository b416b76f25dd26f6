/*
 * Pages orders into rows of one layout and pins each pooled order to pooled neighbours above and
 * below it. Tapping a row sends the order and its position to the listener.
 */
package app.supplier.tasks

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrefen.library.model.Order
import com.garrefen.supplier.task.OrderViewHolder
import com.garrefen.supplier.task.TaskActionListener
import androidx.paging.PagingDataAdapter

class OrderAdapter(private val listener: TaskActionListener) :
    PagingDataAdapter<Order, OrderViewHolder>(OrderDiffCallback()) {
    // Layout resource id of the order item
    override fun getItemViewType(position: Int): Int = 2131559141

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            // Example: if the order at 4 is pooling and the order at 3 reports isPoolWith for the
            // id at 4, row 4 shows its top pin. The first row never does, and a neighbour that is
            // not loaded gives null, which counts as false.
            val startBoundary =
                item.isPooling && position > 0 && getItem(position - 1)?.isPoolWith(item.id) == true
            val endBoundary = item.isPooling && position < itemCount - 1 &&
                    getItem(position + 1)?.isPoolWith(item.id) == true
            holder.bind(order = item, showPinTop = startBoundary, showPinBottom = endBoundary)
            holder.itemView.setOnClickListener {
                listener.onOrderClicked(item, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(
            LayoutInflater.from(parent.context).inflate(2131559141, parent, false)
        )
    }
}
