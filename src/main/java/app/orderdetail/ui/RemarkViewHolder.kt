/*
 * Shows a RemarkCheck's remarks with a source label. For type 6 it adds a scam alert when the
 * remarks contain digits, and type 23 shows bank labels instead. It ignores listeners.
 */
package app.orderdetail.ui

import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order.summary.OrderCheck
import app.order.summary.RemarkCheck
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderItemListener

class RemarkViewHolder(view: View) : RecyclerView.ViewHolder(view), OrderItemBinder {
    private var contentTxt: TextView = view.findViewById(R.id.remark_content_txt)
    private val fromTxt: TextView = view.findViewById(R.id.remark_from_txt)
    private val scamAlertLayout: View = view.findViewById(R.id.scam_alert_layout)

    override fun setListener(listener: OrderItemListener?) {
    }

    override fun bind(check: OrderCheck?) {
        // A null check throws at the first use of holder.
        val holder = check as RemarkCheck?
        // set remarks detail
        contentTxt.setText(holder!!.remarks)
        // The alert and the label's icon are reset before the type branches, so a recycled row
        // never keeps them from an earlier bind.
        scamAlertLayout.visibility = View.GONE
        fromTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // hide or show bank notes hint
        if (holder.type == 6) {
            fromTxt.setText(R.string.from_store)

            if (holder.hasDigitsInRemarks())
                scamAlertLayout.visibility = View.VISIBLE
            else
                scamAlertLayout.visibility = View.GONE
        } else if (holder.type == 23) {
            // When ready, the remarks text is replaced by a fixed HTML string and the label gets a
            // bank icon on its left.
            if (holder.isReady) {
                fromTxt.setText(R.string.from_store_bank_fail)
                fromTxt.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.vector_bank_gray_24dp, 0, 0, 0
                )
                contentTxt.setText(
                    Html.fromHtml(
                        contentTxt.context.getString(R.string.app_order_cod_bank_remark)
                    )
                )
            } else fromTxt.setText(R.string.from_store_bank)
        }
    }
}
