/*
 * Holds one location as the geometry's only property.
 */
package com.garrefen.library.model.pelias

data class PeliasGeometry(val location: PeliasLocation)
