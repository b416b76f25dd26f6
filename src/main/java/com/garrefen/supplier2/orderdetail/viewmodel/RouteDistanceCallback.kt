/*
 * Applies a route response to one stop. It takes the first route's distance, stores it on the
 * stop, and then rebuilds the order's report sections in the model's state flow.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.network.ApiCallback
import app.util.OrderUtils
import com.garrefen.library.api.response.OSRMResponse
import com.garrefen.library.model.Order
import com.garrefen.library.model.RouteStop

class RouteDistanceCallback(
    private val stop: RouteStop,
    private val model: OrderDetailViewModel,
    private val order: Order,
) : ApiCallback<OSRMResponse?>() {
    override fun onStart() {}

    override fun onSuccess(result: OSRMResponse?) {
        // A null response, a null routes list or an empty list returns here without touching the
        // stop or the state.
        if (result == null) return
        val routes = result.routes ?: return
        val route = routes.firstOrNull()
        if (route == null) return
        // Distance arrives in meters; stops keep it in kilometers.
        stop.distance = route.distance / 1000.0
        // For example, a route distance of 2500 is stored as 2.5.
        val sectionsFlow = OrderDetailViewModel.getStateFlowFor(model)
        // Retry until the state update is applied atomically.
        while (true) {
            val current = sectionsFlow.value
            val newData = current.copy(
                actions =
                    OrderUtils.buildReportSections(order, (model.canEdit())),
            )
            // When another writer has changed the value since it was read, compareAndSet fails and
            // the copy is rebuilt from the fresh value, so that writer's fields are kept.
            if (sectionsFlow.compareAndSet(current, newData)) break
        }
    }
}
