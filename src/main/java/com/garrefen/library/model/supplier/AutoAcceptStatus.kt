/*
 * Gson-mapped status of the auto-accept options, plus the number of assigned orders and the
 * maximum allowed. Two getters present the three option objects as AutoAcceptFilter: one picks the
 * enabled option and the other lists every option that is present.
 */
package com.garrefen.library.model.supplier

import com.garrefen.library.extension.orFalse
import com.garrefen.library.model.AutoAcceptFilter
import com.google.gson.annotations.SerializedName

class AutoAcceptStatus {
    @SerializedName("assign_order_nearby_destination")
    var nearbyDestinationStatus: NearbyDestinationStatus? = null

    @SerializedName("auto_accept_order_hub_service")
    var autoAcceptHubStatus: AutoAcceptHubStatus? = null

    @SerializedName("auto_match")
    var autoMatchOrdersStatus: AutoMatchOrdersStatus? = null

    @SerializedName("assigned_orders")
    var assignedOrders: Int = 0

    @SerializedName("max_assign_orders")
    var maxAssignOrders: Int = 0

    @SerializedName("auto_ride_connecting")
    var autoRideConnectingModel: AutoRideConnectingModel? = null

    @SerializedName("combine_order")
    var combineOrderModel: AutoRideConnectingModel? = null

    /**
     * Checks the options in a fixed priority (nearby-destination, then hub, then auto-match) and
     * returns the first whose isEnable passes orFalse. Returns null if none passes. The two
     * ride-connecting models are never checked.
     */
    val enableFilter: AutoAcceptFilter?
        get() {
            if (nearbyDestinationStatus?.isEnable.orFalse()) {
                return nearbyDestinationStatus
            }
            if (autoAcceptHubStatus?.isEnable.orFalse()) {
                return autoAcceptHubStatus
            }
            if (autoMatchOrdersStatus?.isEnable.orFalse()) {
                return autoMatchOrdersStatus
            }
            return null
        }

    /**
     * Rebuilt on every read, in the order nearby-destination, auto-match, hub, which differs from
     * enableFilter's order. Each non-null option is added whatever its flag, so the list is empty
     * when all three are null.
     */
    val filters: List<AutoAcceptFilter>
        get() {
            val filters = mutableListOf<AutoAcceptFilter>()
            filters.clear()
            nearbyDestinationStatus?.let {
                filters.add(nearbyDestinationStatus ?: return@let)
            }
            autoMatchOrdersStatus?.let {
                filters.add(autoMatchOrdersStatus ?: return@let)
            }
            autoAcceptHubStatus?.let {
                filters.add(autoAcceptHubStatus ?: return@let)
            }
            return filters
        }
}
