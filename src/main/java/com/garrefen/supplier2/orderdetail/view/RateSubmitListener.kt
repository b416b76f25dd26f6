/*
 * Takes the rating dialog's result, stamps it with orderId, sends it to the view model as action
 * 3, then logs an analytics event.
 */
package com.garrefen.supplier2.orderdetail.view

import app.analytics.AnalyticsTracker
import com.garrefen.library.model.Rate
import app.dialog.DialogUtils

class RateSubmitListener(private val orderId: String, private val fragment: OrderDetailFragment) :
    DialogUtils.ResultCallback {
    override fun onResult(item: Any) {
        // The result must be a Rate; any other type makes this cast throw.
        val rate = item as Rate
        rate.orderId = orderId
        fragment.viewModel.handleAction(3, rate)
        AnalyticsTracker.logEvent("OrderDetail", "rate_submit_btn", null)
    }
}
