/*
 * Puts the booking description into an order detail row when the item is a
 * BookingDescriptionHolder; any other item leaves the text untouched, and setListener ignores its
 * argument, so this row sends no events.
 */
package app.orderdetail.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.order.summary.BookingDescriptionHolder
import app.order.summary.OrderCheck
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderItemListener

class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), OrderItemBinder {
    override fun setListener(listener: OrderItemListener?) {
    }

    override fun bind(item: OrderCheck?) {
        if (item is BookingDescriptionHolder) {
            itemView.findViewById<AppCompatTextView>(R.id.bookingDescTxt).text = item.bookingDescription
        }
    }

}
