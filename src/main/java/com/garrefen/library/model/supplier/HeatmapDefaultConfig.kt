/*
 * Holds a nullable list of City values and a nullable enable flag.
 */
package com.garrefen.library.model.supplier

data class HeatmapDefaultConfig(
        val city: List<City>?,
        val enable: Boolean?
)
