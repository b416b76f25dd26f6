/*
 * Holds one additional-service entry for a request body. Gson maps each private field to the key
 * in its annotation, and tierId goes out as tier_code. Only the id has to be given; every other
 * field defaults to null.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class AdditionalServiceRequest(
    @SerializedName("_id")
    private var id: String,
    @SerializedName("num")
    private var num: Int? = null,
    @SerializedName("value")
    private var value: Int? = null,
    @SerializedName("price")
    private var price: Double? = null,
    @SerializedName("path_index")
    private var pathIndex: Int? = null,
    @SerializedName("tier_code")
    private var tierId: String? = null,
    @SerializedName("option_code")
    private var optionCode: String? = null,
    @SerializedName("option_detail")
    private var optionDetail: String? = null
)
