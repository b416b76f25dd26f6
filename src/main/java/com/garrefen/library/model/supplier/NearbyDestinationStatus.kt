/*
 * Maps a JSON object onto an AutoAcceptFilter subclass through Gson, taking field values from the
 * keys named in @SerializedName.
 */
package com.garrefen.library.model.supplier

import com.garrefen.library.model.AutoAcceptFilter
import com.garrefen.library.model.RouteStop
import com.google.gson.annotations.SerializedName

class NearbyDestinationStatus : AutoAcceptFilter() {
    @SerializedName("cod")
    var cOD: Double = 0.0

    @SerializedName("destination")
    var destination: RouteStop? = null

    /**
     * This can stay null when the key is absent, while cOD and seq fall back to their zero
     * defaults.
     */
    @SerializedName("max_use")
    var maxUse: Int? = null

    @SerializedName("seq")
    var seq: Int = 0

}
