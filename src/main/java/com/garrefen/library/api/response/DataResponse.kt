/*
 * Wraps a decoded payload of type T together with its status. isSuccess is true only when the
 * status is non-null and StringUtils.matches accepts it against "success".
 */
package com.garrefen.library.api.response

import util.StringUtils
import com.google.gson.annotations.SerializedName

data class DataResponse<T>(
    @SerializedName("status")
    val status: String?,
    @SerializedName("data")
    val data: T,
    var type: String? = null
) {
    val isSuccess: Boolean
        get() = status != null && StringUtils.matches(status, "success", false)
}
