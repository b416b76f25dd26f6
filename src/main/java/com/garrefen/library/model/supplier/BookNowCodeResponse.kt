/*
 * Holds a code and its countdown, which Gson maps from the booknow_code JSON keys.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Both fields are nullable, so an absent key leaves them null.
 */
data class BookNowCodeResponse(
    @SerializedName("booknow_code")
    var bookNowCode: String?,
    @SerializedName("booknow_code_countdown")
    var bookNowCodeCountdown: Long?
) : Serializable
