/*
 * Shows the payment method label for a count check of type 24 by mapping its count to a string
 * resource; it takes no listener.
 */
package app.orderdetail.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order.summary.CountCheck
import app.order.summary.OrderCheck
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderItemListener

class PaymentMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    OrderItemBinder {
    private val paymentMethodTxt: TextView = itemView.findViewById(R.id.por_method)

    override fun setListener(listener: OrderItemListener?) {

    }

    override fun bind(check: OrderCheck?) {
        // A null check throws here, and any type other than 24 leaves the text unchanged.
        when (check!!.type) {
            24 -> {
                val countCheck = check as CountCheck
                val count = countCheck.count
                var textRes = 0
                when (count) {
                    1 -> textRes = R.string.cod
                    2 -> textRes = R.string.cop
                    3 -> textRes = R.string.ewallet
                }

                // Counts other than 1, 2 or 3 leave textRes at 0, so the label keeps its earlier
                // text; a count of 2, for example, sets R.string.cop.
                textRes.takeIf { it > 0 }?.let {
                    paymentMethodTxt.setText(it)
                }
            }
        }
    }
}
