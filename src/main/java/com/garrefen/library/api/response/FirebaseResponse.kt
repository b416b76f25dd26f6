package com.garrefen.library.api.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of the Firebase token refresh.
 */
data class FirebaseResponse(
    @SerializedName("token")
    val token: String = ""
)
