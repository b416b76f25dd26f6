/*
 * Holds the geocoder's matches as Address objects; null when the answer has no "results" array.
 */
package com.garrefen.library.api.response

import com.garrefen.library.model.Address
import com.google.gson.annotations.SerializedName

/**
 * Answer of a reverse-geocoding request.
 */
class GeoAddressResponse {
    @SerializedName("results")
    val results: List<Address>? = null
}
