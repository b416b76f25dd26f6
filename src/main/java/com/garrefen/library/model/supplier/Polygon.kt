/*
 * Polygon stored as three levels of nested coordinate lists plus a type label.
 */
package com.garrefen.library.model.supplier

data class Polygon(
  val coordinates: List<List<List<Double>>>?,
  val type: String?
)
