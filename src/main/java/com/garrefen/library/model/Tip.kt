/*
 * Describes one tip option as Gson maps it from JSON, with every property nullable so that absent
 * keys can be represented.
 */
package com.garrefen.library.model

import com.google.gson.annotations.SerializedName

data class Tip(
    @SerializedName("name") var name: String?,
    @SerializedName("image_url") var imageUrl: String?,
    @SerializedName("enable") var enable: Boolean?,
    @SerializedName("value") var value: Double?,
    @SerializedName("is_manual_input") var isManualInput: Boolean?,
)
