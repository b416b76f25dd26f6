/*
 * Pairs a nullable city id with a nullable vehicle type list.
 */
package com.garrefen.library.model.supplier

data class City(
	val city_id: String?,
	val vehicle_type: List<String>?
)
