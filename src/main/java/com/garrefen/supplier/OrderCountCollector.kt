/*
 * Turns each emitted Outcome into changes to SupplierMainActivity's new-order banner and loading
 * indicator. A Flag toggles loading, an Int Success sets or hides the banner, Empty does nothing,
 * and a Failure reports any cause and then hides the banner.
 */
package com.garrefen.supplier

import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import app.result.Outcome
import app.util.ErrorDialogs
import app.util.Logger2
import app.util.ViewUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * A class representing an OrderCountCollector.
 *
 * This class is responsible for collecting the count of new orders from the flow and
 * updating the UI accordingly.
 *
 * @property activity The SupplierMainActivity instance.
 */
class OrderCountCollector(private val activity: SupplierMainActivity) : FlowCollector<Outcome> {
    override suspend fun emit(value: Outcome) {
        when(value) {
            is Outcome.Flag -> {
                // True hides both the banner and its count text while loading shows. False only
                // hides loading, and the banner stays hidden until the next Success.
                if(value.flag) {
                    ViewUtils.hideView(activity.findViewById<RelativeLayout>(R.id.vgCountNewOrders))
                    ViewUtils.hideView(activity.findViewById<AppCompatTextView>(R.id.tvNewOrderCount))
                    activity.showLoading()
                } else {
                    activity.hideLoading()
                }
            }
            is Outcome.Success<*> -> {
                (value.value as? Int)?.let { conCountOrders ->
                    if (conCountOrders == 0) {
                        // Zero hides the banner. A Success whose value is not an Int is skipped by
                        // the safe cast.
                        ViewUtils.hideView(activity.findViewById<RelativeLayout>(R.id.vgCountNewOrders))
                    } else {
                        // For example, a count of 3 shows the banner and formats msg_active_orders
                        // with 3.
                        ViewUtils.showView(activity.findViewById<RelativeLayout>(R.id.vgCountNewOrders))
                        activity.findViewById<AppCompatTextView>(R.id.tvNewOrderCount)?.text =
                            activity.getString(R.string.msg_active_orders, conCountOrders)
                        Logger2.log("countOrders", conCountOrders.toString())
                    }
                }
            }
            Outcome.Empty -> {}
            is Outcome.Failure -> {
                // A Failure with a null cause shows no dialog but still hides the banner.
                value.cause?.let { error ->
                    error.printStackTrace()
                    // The dialog is shown with the activity's baseContext, not the activity
                    // itself.
                    ErrorDialogs.showError(activity.baseContext, error, R.string.title_login_error)
                }

                ViewUtils.hideView(activity.findViewById<RelativeLayout>(R.id.vgCountNewOrders))
            }
        }
    }
}
