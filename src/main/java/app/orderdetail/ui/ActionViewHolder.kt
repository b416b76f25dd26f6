/*
 * Forwards taps on the receipt layout of an order detail row to the listener as code 1 with false;
 * bind ignores the item, so the row's content comes from its layout alone.
 */
package app.orderdetail.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.order.summary.OrderCheck
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderItemListener

class ActionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), OrderItemBinder, View.OnClickListener {

    /**
     * Stays null until setListener is called; a tap before that does nothing.
     */
    private var listener: OrderItemListener? = null

    init {
        itemView.findViewById<View>(R.id.viewReceiptLayout).setOnClickListener(this)
    }

    override fun setListener(listener: OrderItemListener?) {
        this.listener = listener
    }

    override fun bind(item: OrderCheck?) {
    }

    override fun onClick(v: View) {
        listener?.onItemChanged(1, false)
    }
}
