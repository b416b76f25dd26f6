/*
 * Holds nullable height, length and width, which Gson fills from the same-named JSON keys.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Dimensions(
    @SerializedName("height")
    val height: Int?,
    @SerializedName("length")
    val length: Int?,
    @SerializedName("width")
    val width: Int?
) : Serializable
