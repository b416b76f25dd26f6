/*
 * Holds the values sent for an action on one order, with JSON keys set through Gson's serialized
 * names. Only orderId is required, and every other value defaults to null. Some property names
 * differ from their keys: popInfo is sent as check_in_image_url, podInfo as check_out_image_url
 * and code as cancel_code. equals and hashCode cover all twelve fields in declaration order, so
 * equal bodies always get equal hashes.
 */
package com.garrefen.library.model.order

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class OrderRequestBody(
        @SerializedName("order_id")
        val orderId: String,
        @SerializedName("lat")
        val lat: Double? = null,
        @SerializedName("lng")
        val lng: Double? = null,
        @SerializedName("check_in_image_url")
        val popInfo: String? = null,
        @SerializedName("check_out_image_url")
        val podInfo: String? = null,
        @SerializedName("comment")
        val comment: String? = null,
        @SerializedName("image_url")
        val imageUrl: String? = null,
        @SerializedName("poc_type")
        val pocType: String? = null,
        @SerializedName("poc_info")
        val pocInfo: JSONObject? = null,
        @SerializedName("cancel_code")
        val code: String? = null,
        @SerializedName("tips")
        val tips: String? = null,
        @SerializedName("extra")
        val extra: String? = null
) {
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is OrderRequestBody -> return false
            orderId != other.orderId -> return false
            lat != other.lat -> return false
            lng != other.lng -> return false
            popInfo != other.popInfo -> return false
            podInfo != other.podInfo -> return false
            comment != other.comment -> return false
            imageUrl != other.imageUrl -> return false
            pocType != other.pocType -> return false
            // org.json's JSONObject does not override equals. Two bodies whose poc info holds the
            // same keys in separate objects therefore compare unequal.
            pocInfo != other.pocInfo -> return false
            code != other.code -> return false
            tips != other.tips -> return false
            extra != other.extra -> return false
        }
        return true
    }

    /**
     * Starts from orderId, which cannot be null, and folds in each nullable field with factor 31,
     * using 0 for null. A body with only orderId set hashes to orderId.hashCode() times 31 to the
     * eleventh power, with Int overflow.
     */
    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (lng?.hashCode() ?: 0)
        result = 31 * result + (popInfo?.hashCode() ?: 0)
        result = 31 * result + (podInfo?.hashCode() ?: 0)
        result = 31 * result + (comment?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (pocType?.hashCode() ?: 0)
        // Uses JSONObject's identity hash, which matches the identity comparison in equals.
        result = 31 * result + (pocInfo?.hashCode() ?: 0)
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (tips?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }
}
