/*
 * Gson maps each annotated JSON key onto these fields; the coordinates sit two levels down, in
 * geometry.location, and stay 0.0 when missing.
 */
package com.garrefen.library.model

import com.google.gson.annotations.SerializedName

/**
 * One reverse-geocoding result, turned into a GeoAddress by GeoAddress(address).
 */
class Address {
    @SerializedName("types")
    var types: List<String>? = null

    @SerializedName("place_id")
    var placeID: String? = null

    @SerializedName("formatted_address")
    var fullAddress: String? = null

    @SerializedName("short_address")
    var shortAddress: String? = null

    @SerializedName("geometry")
    var geometry: AddressGeometry? = null

    /**
     * Only the location of the JSON geometry object is read; its other keys are ignored.
     */
    class AddressGeometry {
        @SerializedName("location")
        var location: LatLng? = null
    }

    class LatLng {
        @SerializedName("lat")
        var lat: Double = 0.0

        @SerializedName("lng")
        var lng: Double = 0.0
    }
}
