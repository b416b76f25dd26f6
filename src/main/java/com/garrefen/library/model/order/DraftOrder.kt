/*
 * Turns an order being edited into the DraftOrderRequest that saves it as a draft, and adds
 * draft-specific fields and identity rules. toRequestBody works through the inherited path stops,
 * then the requests, then the package details. It filters and reshapes each into its request-body
 * type, then combines them with the order-level fields. Equality and hashing go by id, and the
 * type string is checked against the companion constants.
 */
package com.garrefen.library.model.order

import com.garrefen.library.api.request.DraftOrderRequest
import com.garrefen.library.api.request.ItemDescriptionsBody
import com.garrefen.library.api.request.PathBody
import com.garrefen.library.api.request.RequestBody
import com.garrefen.library.model.Order
import com.google.gson.annotations.SerializedName
import config.AppConfig
import api.request.PackageDetailBody

class DraftOrder : Order() {
    /**
     * Copied into draftOrderNote of the request that toRequestBody builds.
     */
    @SerializedName("draft_order_note")
    var draftName: String? = null

    /**
     * Compared with the companion constants; toRequestBody does not read it and always sends
     * SAVED_DRAFT.
     */
    @SerializedName("type")
    var type: String? = null

    fun toRequestBody(): DraftOrderRequest {
        val paths = mutableListOf<PathBody>()
        val requestBodies = mutableListOf<RequestBody>()

        // Only stops that have a geoLocation and whose type is not MERCHANT are sent; a skipped
        // stop leaves no entry in paths.
        path?.forEach { stop ->
            if (stop.geoLocation != null && "MERCHANT" != stop.type) {
                val descriptions = mutableListOf<ItemDescriptionsBody>()
                stop.itemDescriptions?.forEach { name ->
                    val itemDescriptionsBody = ItemDescriptionsBody()
                    itemDescriptionsBody.keyword = name.keyword
                    // An empty or null code or group becomes "other". The value is written back
                    // into the stop's own item, not only into the body, so the order keeps it
                    // after this call.
                    if (name.code.isNullOrEmpty()) {
                        name.code = "other"
                    }
                    if (name.group.isNullOrEmpty()) {
                        name.group = "other"
                    }
                    itemDescriptionsBody.code = name.code
                    itemDescriptionsBody.group = name.group
                    descriptions.add(itemDescriptionsBody)
                }
                val address = stop.address
                // Coordinates come from getLocation when it returns non-null, otherwise from the
                // stop's raw lat and lng fields.
                val lat = if (stop.getLocation() != null) stop.getLocation()?.latitude else stop.lat
                val lng = if (stop.getLocation() != null) stop.getLocation()?.longitude else stop.lng
                val name = stop.name
                val phone = stop.mobile
                val note = stop.remarks
                val location = stop.getShortAddress()
                val areaCode = stop.addressCode
                val type = stop.type
                val itemDescription = stop.itemDescription
                // Zero or negative cod and itemValue are sent as null, and a null itemValue counts
                // as 0.0; for example, itemValue 0.0 is sent as null and 12.5 is sent as 12.5.
                val cod = if (stop.cod > 0) stop.cod else null
                val otcItems = stop.types
                val addressSource = stop.addressSource
                val flat = stop.aptNumber
                val building = stop.building
                val floor = stop.level
                val itemValue = if ((stop.itemValue ?: 0.0) > 0) stop.itemValue else null
                val width = stop.weight
                paths.add(
                    PathBody(
                        address = address,
                        lat = lat,
                        lng = lng,
                        name = name,
                        mobile = phone,
                        remarks = note,
                        shortAddress = location,
                        addressCode = areaCode,
                        type = type,
                        itemDescription = itemDescription,
                        itemDescriptions = descriptions,
                        cod = cod,
                        types = otcItems,
                        adrSource = addressSource,
                        aptNumber = flat,
                        building = building,
                        level = floor,
                        itemValue = itemValue,
                        weight = width
                    )
                )
            }
        }
        // Only quantity-selectable requests are sent. Delivery options take a shorter path that
        // carries just id, price and path index.
        requests?.forEach { request ->
            if (request.isQuantitySelectable()) {
                if (!request.isDeliveryOption()) {
                    val requestBody = RequestBody()
                    requestBody.id = request.objectId
                    // Which field carries the amount depends on type: PER_UNIT and ITEM send num
                    // as an Int, the three commission types send value, and other types send
                    // neither.
                    if (request.type == "PER_UNIT") {
                        requestBody.num = request.getNum().toInt()
                    }
                    if (request.type == "COMMISSION_PERCENTAGE") {
                        requestBody.value = request.value
                    }
                    if (request.type == "COMMISSION_FLAT") {
                        requestBody.value = request.value
                    }
                    if (request.type == "COMMISSION_DISTANCE_PERCENTAGE") {
                        requestBody.value = request.value
                    }
                    if (request.type == "ITEM") {
                        requestBody.num = request.getNum().toInt()
                    }
                    // Price and path index are attached for any pathIndex of 0 or more, whatever
                    // the type.
                    if (request.pathIndex >= 0) {
                        requestBody.price = request.price
                        requestBody.pathIndex = request.pathIndex
                    }
                    // A tier code is sent only when it differs from firstTier's code, so choosing
                    // the first tier sends no tierCode.
                    if (request.type == "TIER") {
                        if (request.getTier()?.code != null && request.getTier()?.code != request.firstTier?.code) {
                            requestBody.tierCode = request.getTier()?.code
                        }
                    }
                    if (request.type == "BOOLEAN") {
                        // optionDetail is set only together with an optionCode; option text
                        // without a code is dropped.
                        if (request.getOption()?.code != null) {
                            requestBody.optionCode = request.getOption()?.code
                            if (request.getOption()?.optionText != null) {
                                requestBody.optionDetail = request.getOption()?.optionText
                            }
                        }
                    }
                    requestBodies.add(requestBody)
                } else {
                    // Delivery options need a pathIndex above 0 here, unlike the test for 0 or
                    // more above, so one on index 0 is not sent.
                    if (request.pathIndex > 0) {
                        val requestBody = RequestBody()
                        requestBody.id = request.objectId
                        requestBody.price = request.price
                        requestBody.pathIndex = request.pathIndex
                        requestBodies.add(requestBody)
                    }
                }
            }
        }
        val packageDetailBody = mutableListOf<PackageDetailBody>()
        packageDetail?.forEach { detail ->
            val packageDetail = PackageDetailBody()
            // Each dimension is set only when it is positive, so the body keeps its default
            // otherwise; size, count and text are always copied.
            if (detail.weight > 0f) {
                packageDetail.setWeight(detail.weight)
            }
            if (detail.height > 0) {
                packageDetail.setHeight(detail.height)
            }
            if (detail.length > 0) {
                packageDetail.setLength(detail.length)
            }
            if (detail.width > 0) {
                packageDetail.setWidth(detail.width)
            }
            packageDetail.setSize(detail.size)
            packageDetail.setCount(detail.count)
            packageDetail.setDescription(detail.text)
            packageDetailBody.add(packageDetail)
        }
        // totalPay is cut to an Int by toInt, paymentMethod is sent by its name, and an
        // idleUntilTime of 0 or less becomes null.
        return DraftOrderRequest(
            type = "SAVED_DRAFT",
            draftOrderNote = draftName,
            path = paths,
            serviceId = serviceId,
            requests = requestBodies,
            paymentMethod = paymentMethod?.name,
            totalPay = totalPay.toInt(),
            promoCode = promotionCode,
            remarks = remarks,
            idleUntilTime = if (idleUntilTime > 0) idleUntilTime else null,
            photos = photos,
            deliveryType = deliveryType,
            packageDetail = packageDetailBody
        )
    }

    /**
     * Requires super.equals to pass as well as a matching id. hashCode uses only id, so equal
     * drafts always hash the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as DraftOrder

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    fun isCompletedCheckingDraft(): Boolean {
        return TYPE_COMPLETED_CHECKING_DRAFT == type
    }

    /**
     * Appends id to the configured share base URL.
     */
    fun getShareLink():String{
        return AppConfig.instance().shareLinkBaseUrl() + id
    }

    /**
     * Values for type; only TYPE_COMPLETED_CHECKING_DRAFT is read here, by
     * isCompletedCheckingDraft.
     */
    companion object{
        const val TYPE_CHECKING_DRAFT = "CHECKING_DRAFT"
        const val TYPE_SAVED_DRAFT = "SAVED_DRAFT"
        const val TYPE_COMPLETED_CHECKING_DRAFT = "COMPLETED_CHECKING_DRAFT"

    }
}
