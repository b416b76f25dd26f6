/*
 * Gson model of a vehicle's brand, color and model. It is Java Serializable, and VehicleX nests it
 * as its info field.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VehicleInformation(
    @SerializedName("brand")
    val brand: String?,
    @SerializedName("color")
    val color: String?,
    @SerializedName("model")
    val model: String?
) : Serializable
