package com.garrefen.library.api.request

import androidx.annotation.Keep
import api.request.PackageDetailBody
import com.google.gson.annotations.SerializedName

/**
 * Body that saves an order as a draft (see DraftOrder.toRequestBody).
 */
@Keep
data class DraftOrderRequest(
    @SerializedName("type")
    val type: String?,
    @SerializedName("draft_order_note")
    val draftOrderNote: String?,
    @SerializedName("path")
    val path: List<PathBody>?,
    @SerializedName("service_id")
    val serviceId: String?,
    @SerializedName("requests")
    val requests: List<RequestBody>?,
    @SerializedName("payment_method")
    val paymentMethod: String?,
    @SerializedName("total_pay")
    val totalPay: Int?,
    @SerializedName("promo_code")
    val promoCode: String?,
    @SerializedName("remarks")
    val remarks: String?,
    @SerializedName("idle_until_time")
    val idleUntilTime: Double?,
    @SerializedName("photos")
    val photos: List<String>?,
    @SerializedName("delivery_type")
    val deliveryType: String?,
    @SerializedName("package_detail")
    val packageDetail: List<PackageDetailBody>?
)
