/*
 * Handles the result of an API call that completes an order. On success it marks the held order
 * COMPLETED and rebuilds the report sections, then the status fields, in the model's state flow
 * using compare-and-set loops. It may post a rating prompt, then posts a menu update and two
 * triggers. On an ApiException it posts a reload; onStart clears the loading flag.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.network.ApiCallback
import app.util.OrderUtils
import api.error.ApiException
import com.garrefen.library.model.Order

class OrderCompletionCallback(
    private val order: Order,
    private val model: OrderDetailViewModel,
) : ApiCallback<Unit?>() {
    override fun onSuccess(data: Unit?) {
        order.status = "COMPLETED"
        // codText is read after the status was set to COMPLETED, so it reflects the completed
        // order.
        val codText = OrderUtils.getCodAmountText(order)
        val sectionsFlow = OrderDetailViewModel.getStateFlowFor(model)
        // Retry until the state update is applied atomically.
        while (true) {
            val current = sectionsFlow.value
            val newData = current.copy(
                actions =
                    OrderUtils.buildReportSections(order, model.canEdit()),
            )
            if (sectionsFlow.compareAndSet(current, newData)) break
        }
        // The rating dialog is posted only when ratingByDriver is 0 and codText is null; the
        // status check always passes here because the status was just set.
        if (
            order.ratingByDriver == 0 &&
                "COMPLETED" == order.status &&
                codText == null
        ) {
            OrderDetailViewModel.postEvent(model, OrderIdentityState(order))
        }
        // This is the same flow as sectionsFlow, so this loop copies the state that already holds
        // the rebuilt actions and changes only status and statusText.
        val orderFlow = OrderDetailViewModel.getStateFlowFor(model)
        while (true) {
            val current = orderFlow.value
            val newData = current.copy(
                status = order.status,
                statusText = OrderUtils.getCodAmountText(order),
            )
            if (orderFlow.compareAndSet(current, newData)) break
        }
        OrderDetailViewModel.postEvent(model, InProcessStatusState(model))
        OrderDetailViewModel.updateActionableFor(model, order)
        OrderDetailViewModel.emitTriggerFor(model, "trigger_order_update", order)
        OrderDetailViewModel.emitTriggerFor(model, "trigger_status_changed", "COMPLETED")
    }

    override fun onError(error: Throwable): Boolean {
        super.onError(error)
        if (error is ApiException) {
            OrderDetailViewModel.postEvent(model, ReviewStateProvider)
        }
        return true
    }

    override fun onStart() {
        OrderDetailViewModel.setLoadingFor(model, isLoading = false)
    }
}
