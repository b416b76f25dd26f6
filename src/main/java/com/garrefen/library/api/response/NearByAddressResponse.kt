/*
 * Gson-mapped reply listing nearby address features; items is null when the JSON omits it.
 */
package com.garrefen.library.api.response

import com.garrefen.library.model.pelias.Feature
import com.google.gson.annotations.SerializedName

data class NearByAddressResponse(
    @SerializedName("items")
    val items: List<Feature>?
)
