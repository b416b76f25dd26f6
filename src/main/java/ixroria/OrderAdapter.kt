/*
 * Shows orders in a RecyclerView, plus one trailing loader row while more are expected.
 * updateOrders sets the list and the loading flag together, and the item count, view type and
 * holder choice all derive from those two fields. Taps on order rows go to the listener given at
 * construction.
 */
package ixroria

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailRowBinding
import app.util2.setDefaultSafeClickListener
import com.garrefen.library.model.Order
import com.garrefen.supplier.R

class OrderAdapter(private val listener: OrderClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var orders: ArrayList<Order> = ArrayList()
    private var doneLoading = true

    interface OrderClickListener {
        fun onOrderClick(order: Order?)
    }

    /**
     * Copies the list so later changes by the caller don't alter the rows, then redraws every row.
     */
    fun updateOrders(orders: List<Order>, doneLoading: Boolean) {
        this.doneLoading = doneLoading
        this.orders = ArrayList(orders)
        notifyDataSetChanged()
    }

    private fun shouldShowLoader(): Boolean {
        // An empty list gets no loader, even while loading is unfinished.
        return !doneLoading && orders.isNotEmpty()
    }

    override fun getItemCount(): Int {
        return orders.size + if (shouldShowLoader()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // With 5 orders still loading, itemCount is 6 and only position 5 gets type 1, the loader.
        return if (position == itemCount - 1 && shouldShowLoader()) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OrderViewHolder) {
            // Loader holders are skipped here, and getOrNull skips a position past the end of the
            // list.
            val order = orders.getOrNull(position) ?: return
            holder.bind(order)
            holder.itemView.setDefaultSafeClickListener({ listener.onOrderClick(order) })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_loader, parent, false)
            RecordViewHolder(view)
        } else {
            val binding = DetailRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            OrderViewHolder(binding)
        }
    }

    companion object
}
