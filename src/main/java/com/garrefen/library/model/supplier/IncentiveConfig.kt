/*
 * Holds a nullable list of city id strings and a nullable enable flag.
 */
package com.garrefen.library.model.supplier

data class IncentiveConfig(
        val city_id: List<String>?,
        val enable: Boolean?
)
