/*
 * Turns order-count outcomes collected from a flow into updates of the supplier screen's orders
 * banner and loading indicator. A Flag of true hides the banner and shows loading, while false
 * only hides loading, so the banner stays hidden until a count arrives. A successful integer count
 * shows the banner with that number or hides it at zero. A failure prints the cause, shows an
 * error dialog and hides the banner.
 */
package com.garrefen.supplier

import androidx.appcompat.widget.AppCompatTextView
import app.result.Outcome
import app.util.ErrorDialogs
import app.util.Logger2
import app.util.ViewUtils
import com.garrefen.supplier.R
import kotlinx.coroutines.flow.FlowCollector

class OrderCountFlowCollector(private val activity: SupplierMainActivity) : FlowCollector<Outcome> {
    override suspend fun emit(value: Outcome) {
        when (value) {
            is Outcome.Flag -> if (value.flag) {
                ViewUtils.hide(activity.findViewById(R.id.titleOrdersExist))
                activity.showLoading()
            } else {
                activity.hideLoading()
            }
            is Outcome.Success<*> -> {
                val value1 = value.value
                // Success values of any other type are ignored and leave the banner as it was.
                if (value1 is Int) {
                    val orders = value1.toInt()
                    if (orders == 0) {
                        ViewUtils.hide(activity.findViewById(R.id.titleOrdersExist))
                    } else {
                        ViewUtils.show(activity.findViewById(R.id.titleOrdersExist))
                        Logger2.log("countOrdersAssigned", orders.toString())
                        // Example: a count of 3 formats the warning string with 3. The safe call
                        // skips setting text if the view is not found.
                        activity.findViewById<AppCompatTextView>(R.id.titleOrdersExist)
                            ?.text = activity.getString(R.string.warn_li_have_orders_to_answer, orders)
                    }
                }
            }
            Outcome.Empty -> {}
            is Outcome.Failure -> {
                value.cause.let {
                    it.printStackTrace()
                    ErrorDialogs.show(activity.baseContext, it, R.string.error_has_occurred_title)
                }
                ViewUtils.hide(activity.findViewById(R.id.titleOrdersExist))
            }
        }
    }
}
