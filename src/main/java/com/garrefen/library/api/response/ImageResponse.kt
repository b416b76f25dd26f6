package com.garrefen.library.api.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of an image upload: where the stored image can be fetched.
 */
data class ImageResponse(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("location")
    val location: String? = null
)
