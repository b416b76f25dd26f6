package com.garrefen.library.api.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One item description of a stop in a draft order request.
 */
@Keep
class ItemDescriptionsBody {
    @SerializedName("keyword")
    var keyword: String? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("group")
    var group: String? = null
}
