/*
 * Gson-mapped token pair; token is matched by its own property name.
 */
package com.garrefen.library.api.response

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
        @SerializedName("refresh_token") val refreshToken: String,
        val token: String
)
