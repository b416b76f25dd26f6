/*
 * Describes one rating reason parsed from JSON; getLocalizedName gives the name chosen by locale,
 * or an empty string when it is missing.
 */
package com.garrefen.library.model.rating

import com.google.gson.annotations.SerializedName

data class RatingReason(
    @SerializedName("name")
    val name: Name?,
    @SerializedName("code")
    val code: String? = "",
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("delivery_type")
    val deliveryType: List<String>? = null
) {
    fun getLocalizedName(): String {
        return name?.getName() ?: ""
    }
}
