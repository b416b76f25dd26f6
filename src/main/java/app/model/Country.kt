package app.model

import com.google.gson.annotations.SerializedName

/**
 * A country of the server's master data (GET countries), handed on as a list to the caller.
 */
data class Country(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null
)
