/*
 * Shows a list of warning rows built from HiddenOrderItem counts. Every row is inflated from one
 * layout whose id also serves as the view type, and HiddenOrderDiffCallback diffs the rows.
 * Binding passes the item's count to showWarning, and tapping a row's card calls onDismissed on
 * the listener.
 */
package app.supplier.tasks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ListAdapter
import com.garrefen.supplier.R
import com.garrefen.supplier.task.TaskActionListener
import com.garrefen.supplier.task.WarningViewHolder

class HiddenOrderAdapter(
    private val listener: TaskActionListener
) : ListAdapter<HiddenOrderItem, WarningViewHolder>(HiddenOrderDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarningViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(2131558823, parent, false)
        val holder = WarningViewHolder(view)
        // The listener is set once when the holder is created, not on each bind, because it needs
        // no item data and every card sends the same call.
        holder.itemView.findViewById<CardView>(R.id.containerCard)
            .setOnClickListener {
                listener.onDismissed()
            }
        return holder
    }

    // Layout resource id of the hidden orders item
    override fun getItemViewType(position: Int): Int {
        // Must match the id inflated in onCreateViewHolder.
        return 2131558823
    }

    override fun onBindViewHolder(holder: WarningViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            holder.showWarning(item.hiddenOrdersCount)
        }
    }
}
