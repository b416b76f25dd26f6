/*
 * Holds the geometry part of an address, whose location carries the point.
 */
package com.garrefen.library.model.pelias

data class PeliasAddress(val geometry: PeliasGeometry)
