/*
 * A point given as longitude and latitude, both defaulting to 0.0.
 */
package com.garrefen.library.model.pelias

data class PeliasLocation(val lng: Double = 0.0, val lat: Double = 0.0)
