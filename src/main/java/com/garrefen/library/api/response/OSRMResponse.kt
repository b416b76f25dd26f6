package com.garrefen.library.api.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of an OSRM route request; duration and geometry are those of the first route.
 */
class OSRMResponse {
    @SerializedName("code")
    var code: String = ""

    @SerializedName("routes")
    var routes: List<Route>? = null

    val duration: Int
        get() = routes?.firstOrNull()?.duration?.toInt() ?: 0

    val geometry: String?
        get() = routes?.firstOrNull()?.geometry

    class Route {
        @SerializedName("duration")
        var duration: Double = 0.0

        @SerializedName("distance")
        var distance: Double = 0.0

        @SerializedName("geometry")
        var geometry: String? = null
    }
}
