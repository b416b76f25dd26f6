/*
 * Carries a success flag, message and code. success defaults to false when the constructor is
 * called without it.
 */
package com.garrefen.library.api.response

import com.google.gson.annotations.SerializedName

data class MessageResponse(
    @SerializedName("success")
    val success: Boolean? = false,
    @SerializedName("message")
    val message: String?,
    @SerializedName("code")
    val code: String?
)
