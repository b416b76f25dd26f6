/*
 * Lists one vehicle brand with its colors and, where supplied, models and capacities, read from
 * JSON by Gson.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName

data class VehicleBrand(
    @SerializedName("brand") val brand: String,
    @SerializedName("model") val model: List<String>?,
    @SerializedName("color") val color: List<String>,
    @SerializedName("capacities") val capacities: List<String>?,
)
