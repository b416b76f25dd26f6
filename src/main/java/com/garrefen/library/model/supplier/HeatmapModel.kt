/*
 * Groups demand areas with city, timestamp and type fields; only demand_area can be reassigned.
 */
package com.garrefen.library.model.supplier

data class HeatmapModel(
        val city_id: String?,
        var demand_area: List<DemandArea>?,
        val timestamp: Double?,
        val type: String?,
        val vehicle_type: String?
)
