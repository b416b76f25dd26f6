/*
 * Gson-mapped ride-connecting option treated as an AutoAcceptFilter, adding a nullable sequence
 * number and last update, both defaulting to zero.
 */
package com.garrefen.library.model.supplier

import com.garrefen.library.model.AutoAcceptFilter
import com.google.gson.annotations.SerializedName

class AutoRideConnectingModel : AutoAcceptFilter() {
    @SerializedName("seq")
    var seq: Int? = 0

    @SerializedName("last_update")
    var lastUpdate: Double? = 0.0
}
