package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName

/**
 * Answer of the supplier activation call: the session token the app keeps.
 */
data class SupplierLoginInfo(
    @SerializedName("token")
    val token: String? = null
)
