package com.garrefen.library.api.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One special request of a draft order request; fields left null are not sent.
 */
@Keep
class RequestBody {
    @SerializedName("_id")
    var id: String? = null

    @SerializedName("num")
    var num: Int? = null

    @SerializedName("value")
    var value: Double? = null

    @SerializedName("price")
    var price: Double? = null

    @SerializedName("path_index")
    var pathIndex: Int? = null

    @SerializedName("tier_code")
    var tierCode: String? = null

    @SerializedName("option_code")
    var optionCode: String? = null

    @SerializedName("option_detail")
    var optionDetail: String? = null
}
