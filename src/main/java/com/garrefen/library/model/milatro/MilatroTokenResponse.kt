/*
 * Holds the "access_token" value that Gson reads from a JSON token response.
 */
package com.garrefen.library.model.milatro

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MilatroTokenResponse(
    @SerializedName("access_token")
    val token: String
) : Serializable
