/*
 * Longitude and latitude held as strings, each defaulting to empty.
 */
package com.garrefen.library.model.supplier

data class Coordinates(
    val lng: String = "",
    val lat: String = ""
)
