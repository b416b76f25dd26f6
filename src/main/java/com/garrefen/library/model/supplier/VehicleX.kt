/*
 * Gson model of one vehicle record, with fields mapped by JSON key and nested Dimensions and
 * VehicleInformation values. Every server field is nullable. Java serialization also writes the
 * nested objects, so they must be serializable when set.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * currentVehicle and isSelected have no SerializedName, so Gson matches them only by their own
 * field names. Both default to false in the constructor.
 */
data class VehicleX(
    @SerializedName("_id")
    val _id: String?,
    @SerializedName("capacity")
    val capacity: String?,
    @SerializedName("dimensions")
    val dimensions: Dimensions?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("info")
    val info: VehicleInformation?,
    @SerializedName("name_en")
    val name_en: String?,
    @SerializedName("name_vi")
    val name_vi: String?,
    @SerializedName("photo")
    val photo: String?,
    @SerializedName("plate_number")
    val plate_number: String?,
    @SerializedName("registration_due")
    val registration_due: String?,
    @SerializedName("supplier_id")
    val supplier_id: String?,
    @SerializedName("type")
    val type: String?,
    var currentVehicle: Boolean = false,
    var isSelected: Boolean = false
) : Serializable
