package com.garrefen.library.model.supplier

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The auto-accept request for "assign_order_nearby_destination": the common type/enable fields
 * plus the destination that AutoAcceptViewModel fills from a RouteStop.
 */
class NearbyDestinationBody : AutoAcceptBody() {
    @SerializedName("address")
    @Expose
    var address: String? = null

    @SerializedName("short_address")
    @Expose
    var shortAddress: String? = null

    @SerializedName("lat")
    @Expose
    var lat: Double = 0.0

    @SerializedName("lng")
    @Expose
    var lng: Double = 0.0
}
