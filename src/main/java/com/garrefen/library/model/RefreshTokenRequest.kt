/*
 * Plain value holder for a mobile string, a refresh token and a type; all three are required and
 * non-null.
 */
package com.garrefen.library.model

data class RefreshTokenRequest(
    val mobile: String,
    val refresh_token: String,
    val type: String
)
