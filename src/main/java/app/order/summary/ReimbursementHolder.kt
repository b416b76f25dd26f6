/*
 * Holds an order's currency and reimbursement data for a summary item of type 35.
 */
package app.order.summary

import com.garrefen.library.model.Order
import com.garrefen.library.model.order.ReimbursementData

class ReimbursementHolder : OrderCheck {

    var reimbursementData: ReimbursementData? = null
        private set
    /**
     * The "đ" default lasts only until bind, which sets currency to the order's value, or to null
     * when order is null.
     */
    var currency: String? = "đ"
        private set

    fun bind(order: Order?, data: Any?) {
        currency = order?.currency
        reimbursementData = order?.reimbursement
    }

    override fun getType(): Int {
        return 35
    }
}
