/*
 * Row holder that makes its whole item view clickable when it is bound to a NoopCheck. Clicks go
 * to the listener given through setListener as code 23 with the clicked view's tag. Other check
 * types bind nothing.
 */
package app.orderdetail.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.order.summary.NoopCheck
import app.order.summary.OrderCheck
import com.garrefen.supplier.orderdetail.OrderItemListener

class ClickableViewHolder(
    view: View,
    private val mode: Int,
    private val mContext: Context
) : RecyclerView.ViewHolder(view), OrderItemBinder, View.OnClickListener {

    private var listener: OrderItemListener? = null
    override fun setListener(listener: OrderItemListener?) {
        this.listener = listener
    }

    private fun bindClick(
        data: NoopCheck
    ) {
        itemView.setOnClickListener(this)
    }

    override fun bind(check: OrderCheck?) {
        when (check) {
            is NoopCheck -> {
                bindClick(check)
            }
        }
    }

    override fun onClick(v: View) {
        // Does nothing until setListener has supplied a listener.
        listener?.onItemChanged(23, v.tag)
    }
}
