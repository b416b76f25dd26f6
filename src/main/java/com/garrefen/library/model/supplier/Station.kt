/*
 * Describes a station by address, name, options and coordinates; distance stays 0 until
 * calculateDistanceTo sets it, in meters, from the given current location.
 */
package com.garrefen.library.model.supplier

data class Station(
    val address: String = "",
    val name: String = "",
    val options: String = "",
    val location:Location,
    val provinceName: String = "",
) {
    var distance: Float = 0f

    /**
     *  function calculate distance to use later
     */
    fun calculateDistanceTo(currentLocation: android.location.Location) {
        val stationLocation = android.location.Location("")
        stationLocation.latitude = location.coordinates.lat.toDouble()
        stationLocation.longitude = location.coordinates.lng.toDouble()
        distance = currentLocation.distanceTo(stationLocation)
    }
}
