/*
 * Wraps a location's coordinates and type string and converts them to a map LatLng.
 */
package com.garrefen.library.model.supplier

import com.google.android.gms.maps.model.LatLng

data class Location(
    val coordinates: Coordinates,
    val type: String = ""
) {
    fun latLng(): LatLng {
        return LatLng(coordinates.lat.toDouble(), coordinates.lng.toDouble())
    }
}
