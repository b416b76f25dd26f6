/*
 * A mutable model of one stop on a route, carrying its address, coordinates, cash-on-delivery
 * amounts, proof requirements, order and tracking ids and nationwide-order data. Gson fills it
 * using the SerializedName keys, and it can be written to a Parcel and rebuilt from one.
 * Coordinates use the sentinels -91 and -181 to mean "not set". The location getters build a
 * GeoLocation from the raw lat/lng pairs when needed and cache it in private fields, so reading
 * them can change state. The Parcel constructor and writeToParcel must read and write every field
 * in the same order, with the same 0/1 presence flags before each nullable value.
 */
package com.garrefen.library.model

import android.content.Context
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.R
import api.request.ServiceRequest
import app.util.Logger2
import com.garrefen.library.model.nationwide.NWFeeResponse
import com.garrefen.library.model.nationwide.NWOrderCreateResponse
import com.garrefen.library.model.nationwide.NWRecipientInfo
import com.garrefen.library.model.order.ItemDescription
import com.garrefen.library.model.order.RecipientCreditScore
import com.garrefen.library.model.order.StopEmbeddedRule
import com.garrefen.library.model.store.StoreItem
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every constructor parameter has a default, so RouteStop() builds an empty stop. The coordinate
 * defaults of -91.0 and -181.0 lie just outside the valid latitude (-90..90) and longitude
 * (-180..180) ranges, and the location getters test for > -91 and > -181 to tell whether a
 * coordinate was set. cod and savedCod default to -1.0, which restoreCod treats as empty.
 */
@Suppress("unused")
class RouteStop(
    type: String? = null,
    location: GeoLocation? = null,
    lat: Double = -91.0,
    lng: Double = -181.0,
    address: String? = null,
    shortAddress: String? = null,
    addressCode: String? = null,
    addressType: String? = null,
    name: String? = null,
    mobile: String? = null,
    cod: Double = -1.0,
    itemValue: Double? = null,
    supplierCOD: Double = 0.0,
    savedCod: Double = -1.0,
    remarks: String? = null,
    adminNote: String? = null,
    failComment: String? = null,
    status: String? = null,
    locationType: String? = null,
    dueTime: Long = 0,
    isRequireSMS: Boolean = false,
    completeComment: String? = null,
    imageUrl: String? = null,
    tempPosition: Int = 0,
    description: String? = null,
    isRequirePOD: Boolean = false,
    isRequirePOP: Boolean = false,
    isRequirePOF: Boolean = false,
    isEnableUploadPOF: Boolean = false,
    pofType: String? = null,
    popType: String? = null,
    podType: ArrayList<String>? = ArrayList(),
    podSingleType: String? = null,
    completeLoc: GeoLocation? = null,
    completeLat: Double = -91.0,
    completeLng: Double = -181.0,
    failLoc: GeoLocation? = null,
    failLat: Double = -91.0,
    failLng: Double = -181.0,
    types: List<String>? = null,
    failTime: Double = 0.0,
    completeTime: Double = 0.0,
    orderId: String? = null,
    orderIds: List<String>? = null,
    distance: Double = 0.0,
    isPickup: Boolean = false,
    trackingNumber: String? = null,
    trackingNumbers: List<String>? = null,
    dropOffOption: String? = null,
    deliveryNote: String? = null,
    podInfo: String? = null,
    popInfo: String? = null,
    pofInfo: String? = null,
    avatarUrl: String? = null,
    isNewCustomer: Boolean = false,
    userRating: Double = 0.0,
    senderName: String? = null,
    senderMobile: String? = null,
    seq: Int = 0,
    isHasExtendSenderInfo: Boolean = false,
    isEditedInfo: Boolean = false,
    isEditedAddress: Boolean = false,
    cashPayment: Double = 0.0,
    codDiscrepancy: Double = 0.0,
    returnTime: Double = 0.0,
    isHasUpdateInfo: Boolean = false,
    porInfo: String? = null,
    requirePor: Boolean? = null,
    porType: String? = null,
    addressSource: String? = null,
    cashCollection: Double = 0.0,
    nwRecipientInfo: NWRecipientInfo? = null,
    nwFee: NWFeeResponse? = null,
    createOrderResponse: NWOrderCreateResponse? = null,
    building: String? = null,
    aptNumber: String? = null,
    itemDescription: String? = null,
    itemDescriptions: List<ItemDescription>? = ArrayList(),
    codPaymentMethod: String? = null,
    codStatus: String? = null,
    qrString: String? = null,
    transId: String? = null,
    creditScore: RecipientCreditScore? = null,
    redeliveryNote: RedeliveryNote? = null,
    specialRequest: ArrayList<ServiceRequest>? = ArrayList(),
    limitCall: Boolean = false,
    embeddedRule: ArrayList<StopEmbeddedRule?>? = null,
    items: List<StoreItem>? = null,
    tips: List<TipInfo>? = null,
    level: String? = null,
    isHidden: Boolean? = null,
    proofOfDelivery: ProofOfDelivery? = null,
    isSelected: Boolean = false,
    isItemValueEdited: Boolean = false,
    weight: Float? = null,
    gAType: String? = null
) : Parcelable, Cloneable {
    // The stop's role is serialized under "action_type", while addressType is serialized under
    // "type". The getShortAddress and getText overloads compare this value with the TYPE_*
    // constants.
    @SerializedName("action_type")
    var type: String? = type

    // Keep this field private and read it through getLocation, because that getter may replace it
    // with a GeoLocation built from lat/lng.
    private var location: GeoLocation? = location

    // Falls back to lat/lng when no valid location is stored
    fun getLocation(): GeoLocation? {
        // This mutates the object: the rebuilt GeoLocation is cached in location. If the stored
        // location is invalid and lat/lng are still sentinels, the invalid object is returned
        // unchanged rather than null. Example: location null, lat 10.5, lng 106.7 gives
        // GeoLocation(10.5, 106.7).
        if (location == null || !location!!.isValidData()) {
            if (lat > -91 && lng > -181) {
                location = GeoLocation(lat, lng)
            }
        }
        // The stop's address is copied into the location only when the location has none, so an
        // address already on the GeoLocation is never overwritten.
        if (location != null && location!!.address == null && address != null) {
            location!!.address = address
        }
        return location
    }

    fun setLocation(location: GeoLocation?) {
        this.location = location
    }

    // Raw latitude, kept alongside location. -91 means unset and blocks the fallback in
    // getLocation.
    @SerializedName("lat")
    var lat = lat

    // Raw longitude. -181 means unset.
    @SerializedName("lng")
    var lng = lng
    var address: String? = address

    @SerializedName("short_address")
    private var shortAddress: String? = shortAddress

    // Derives the short address from the part of the address before the first comma
    fun getShortAddress(): String? {
        // The derived value is cached in shortAddress, so later changes to address do not refresh
        // it. With index > 0, an address with no comma, or one that starts with a comma, is kept
        // whole. Example: "12 Main St, District 1" gives "12 Main St".
        if (shortAddress == null && address != null) {
            val index = address!!.indexOf(",")
            shortAddress = if (index > 0) address!!.substring(0, index) else address
        }
        return shortAddress
    }

    fun setShortAddress(shortAddress: String?) {
        this.shortAddress = shortAddress
    }

    @SerializedName("address_code")
    var addressCode: String? = addressCode

    @SerializedName("type")
    var addressType: String? = addressType
    var name: String? = name
    var mobile: String? = mobile
    // The collected amount. Values of 0 or less count as empty when restoreCod decides whether to
    // put savedCod back.
    var cod = cod

    @SerializedName("item_value")
    var itemValue: Double? = itemValue

    @SerializedName("supplier_cod")
    var supplierCOD = supplierCOD
    // A backup of cod. restoreCod copies it back only when it is positive.
    var savedCod = savedCod
    var remarks: String? = remarks

    @SerializedName("admin_note")
    var adminNote: String? = adminNote

    @SerializedName("fail_comment")
    var failComment: String? = failComment
    var status: String? = status

    @SerializedName("location_type")
    var locationType: String? = locationType

    @SerializedName("due_time")
    var dueTime: Long = dueTime

    @SerializedName("require_sms")
    var isRequireSMS = isRequireSMS

    @SerializedName("complete_comment")
    var completeComment: String? = completeComment

    @SerializedName("image_url")
    var imageUrl: String? = imageUrl
    var tempPosition = tempPosition

    @SerializedName("description")
    var description: String? = description

    @SerializedName("require_pod")
    var isRequirePOD = isRequirePOD

    @SerializedName("require_pop")
    var isRequirePOP = isRequirePOP

    @SerializedName("require_pof")
    var isRequirePOF = isRequirePOF

    @SerializedName("enable_upload_pof")
    var isEnableUploadPOF = isEnableUploadPOF

    @SerializedName("pof_type")
    var pofType: String? = pofType

    @SerializedName("pop_type")
    var popType: String? = popType

    // A list of proof-of-delivery types under "pod_types", separate from the single podSingleType
    // under "pod_type".
    @SerializedName("pod_types")
    var podType: ArrayList<String>? = podType

    @SerializedName("pod_type")
    var podSingleType: String? = podSingleType

    // Cached completion location, built lazily by completeLocation from completeLat/completeLng.
    private var completeLoc: GeoLocation? = completeLoc

    @SerializedName("complete_lat")
    var completeLat = completeLat

    @SerializedName("complete_lng")
    var completeLng = completeLng

    // Cached failure location, built lazily by failLocation from failLat/failLng.
    private var failLoc: GeoLocation? = failLoc

    @SerializedName("fail_lat")
    var failLat = failLat

    @SerializedName("fail_lng")
    var failLng = failLng
    var types: List<String>? = types

    @SerializedName("fail_time")
    var failTime = failTime

    @SerializedName("complete_time")
    var completeTime = completeTime

    // Private so that getOrderId can turn null into an empty string. hasOrderId compares against
    // this raw field.
    @SerializedName("order_id")
    private var orderId: String? = orderId

    // Returns "" when no order id is set, so callers never get null here.
    fun getOrderId(): String {
        return orderId ?: ""
    }

    fun setOrderId(orderId: String?) {
        this.orderId = orderId
    }

    // Further order ids checked by hasOrderId after the primary orderId.
    @SerializedName("order_ids")
    var orderIds: List<String>? = orderIds
    var distance = distance

    @SerializedName("is_pickup")
    var isPickup = isPickup

    @SerializedName("tracking_number")
    var trackingNumber: String? = trackingNumber

    // Combined with the single trackingNumber by trackingNumberList.
    @SerializedName("tracking_numbers")
    var trackingNumbers: List<String>? = trackingNumbers

    @SerializedName("delivery_note")
    var deliveryNote: String? = deliveryNote

    @SerializedName("pod_info")
    var podInfo: String? = podInfo

    @SerializedName("pop_info")
    var popInfo: String? = popInfo

    @SerializedName("pof_info")
    var pofInfo: String? = pofInfo
    var dropOffOption: String? = dropOffOption
    var avatarUrl: String? = avatarUrl
    var isNewCustomer = isNewCustomer
    var userRating = userRating

    @SerializedName("sender_name")
    var senderName: String? = senderName

    @SerializedName("sender_mobile")
    var senderMobile: String? = senderMobile

    @SerializedName("seq")
    var seq = seq

    var isHasExtendSenderInfo = isHasExtendSenderInfo

    @SerializedName("is_info_edited")
    var isEditedInfo = isEditedInfo

    @SerializedName("is_address_edited")
    var isEditedAddress = isEditedAddress

    @SerializedName("cash_payment")
    var cashPayment = cashPayment

    @SerializedName("cod_discrepancy")
    var codDiscrepancy = codDiscrepancy

    @SerializedName("return_time")
    var returnTime = returnTime

    var isHasUpdateInfo = isHasUpdateInfo

    @SerializedName("por_info")
    var porInfo: String? = porInfo

    @SerializedName("require_por")
    var requirePor: Boolean? = requirePor

    @SerializedName("por_type")
    var porType: String? = porType

    @SerializedName("adr_source")
    var addressSource: String? = addressSource

    @SerializedName("cash_collection")
    var cashCollection = cashCollection
    var nwRecipientInfo: NWRecipientInfo? = nwRecipientInfo
    var nwFee: NWFeeResponse? = nwFee
    var createOrderResponse: NWOrderCreateResponse? = createOrderResponse

    @SerializedName("building")
    var building: String? = building

    @SerializedName("apt_number")
    var aptNumber: String? = aptNumber

    @SerializedName("item_description")
    var itemDescription: String? = itemDescription

    @SerializedName("item_descriptions")
    var itemDescriptions: List<ItemDescription>? = itemDescriptions

    @SerializedName("cod_payment_method")
    var codPaymentMethod: String? = codPaymentMethod

    @SerializedName("cod_payment_status")
    var codStatus: String? = codStatus

    @SerializedName("qr_payment")
    var qrString: String? = qrString

    @SerializedName("trans_id")
    var transId: String? = transId

    @SerializedName("credit_score")
    var creditScore: RecipientCreditScore? = creditScore

    @SerializedName("redelivery_note")
    var redeliveryNote: RedeliveryNote? = redeliveryNote

    @SerializedName("limit_call")
    var limitCall = limitCall

    // Serialized under "requests" and reached through explicit getter and setter methods.
    @SerializedName("requests")
    private var specialRequest: ArrayList<ServiceRequest>? = specialRequest

    // Elements may be null, and the parceling code writes a flag per element to keep them.
    @SerializedName("embedded_rules")
    var embeddedRule: ArrayList<StopEmbeddedRule?>? = embeddedRule

    @SerializedName("items")
    var items: List<StoreItem>? = items
    var tips: List<TipInfo>? = tips

    @SerializedName("address_level")
    var level: String? = level

    @SerializedName("is_hidden")
    var isHidden: Boolean? = isHidden

    @SerializedName("proof_of_delivery")
    var proofOfDelivery: ProofOfDelivery? = proofOfDelivery
    var isSelected = isSelected
    var isItemValueEdited = isItemValueEdited
    var weight: Float? = weight
    var gAType: String? = gAType

    fun getSpecialRequest(): ArrayList<ServiceRequest>? {
        return specialRequest
    }

    fun setSpecialRequest(specialRequest: ArrayList<ServiceRequest>?) {
        this.specialRequest = specialRequest
    }

    // Delegates to getLocation, so reading this property can cache a GeoLocation and copy the
    // address into it.
    val geoLocation: GeoLocation?
        get() = getLocation()

    // Unlike getLocation, a valid stored value is returned at once and the address is not copied
    // into it. If the stored value is invalid and the complete coordinates are still sentinels,
    // that invalid value is returned.
    val completeLocation: GeoLocation?
        get() {
            if (completeLoc != null && completeLoc!!.isValidData()) return completeLoc
            if (completeLat > -91 && completeLng > -181) {
                completeLoc = GeoLocation(completeLat, completeLng)
            }
            return completeLoc
        }

    // Same rule as completeLocation, applied to the failure coordinates and the failLoc cache.
    val failLocation: GeoLocation?
        get() {
            if (failLoc != null && failLoc!!.isValidData()) return failLoc
            if (failLat > -91 && failLng > -181) {
                failLoc = GeoLocation(failLat, failLng)
            }
            return failLoc
        }

    // completeComment wins whenever it is non-null, even if a failComment is also set.
    val comment: String?
        get() = if (completeComment != null) completeComment else failComment

    // Only location is set here. lat/lng keep their sentinels, so getLocation relies on this
    // GeoLocation as long as it is valid.
    constructor(location: Location) : this(
        location = GeoLocation(location.latitude, location.longitude)
    )

    // Builds a stop from a geocoding result: the location, the display name as address, the
    // shortest form as shortAddress, and the source from the properties when present.
    constructor(
        geoAddress: GeoAddress
    ) : this(
        location = geoAddress.getGeoLocation(),
        address = geoAddress.getName(),
        shortAddress = geoAddress.getShortestAddress(),
        addressSource = geoAddress.getProperties()?.source
    )

    // Starts from the defaults of the primary constructor, then overwrites each field in exactly
    // the order writeToParcel wrote it. Any field added, removed or reordered must change both
    // methods in the same way, or every later read is shifted.
    private constructor(inParcel: Parcel) : this() {
        type = inParcel.readString()
        // A 0 flag means the location was null. Otherwise the flattened GeoLocation follows
        // immediately.
        if (inParcel.readInt() == 0) {
            location = null
        } else {
            location = GeoLocation.CREATOR.createFromParcel(inParcel)
        }
        lat = inParcel.readDouble()
        lng = inParcel.readDouble()
        address = inParcel.readString()
        shortAddress = inParcel.readString()

        addressCode = inParcel.readString()
        addressType = inParcel.readString()
        name = inParcel.readString()
        mobile = inParcel.readString()
        cod = inParcel.readDouble()

        // A nullable Double travels as a presence flag followed by the value.
        if (inParcel.readInt() == 0) {
            itemValue = null
        } else {
            itemValue = inParcel.readDouble()
        }
        supplierCOD = inParcel.readDouble()
        savedCod = inParcel.readDouble()
        remarks = inParcel.readString()
        adminNote = inParcel.readString()
        failComment = inParcel.readString()
        status = inParcel.readString()
        locationType = inParcel.readString()
        dueTime = inParcel.readLong()
        // Booleans are stored as ints, and any nonzero value reads as true.
        isRequireSMS = inParcel.readInt() != 0
        completeComment = inParcel.readString()
        imageUrl = inParcel.readString()

        tempPosition = inParcel.readInt()
        description = inParcel.readString()
        isRequirePOD = inParcel.readInt() != 0
        isRequirePOP = inParcel.readInt() != 0
        isRequirePOF = inParcel.readInt() != 0
        isEnableUploadPOF = inParcel.readInt() != 0
        pofType = inParcel.readString()
        popType = inParcel.readString()
        // createStringArrayList returns null when writeStringList wrote a null list, so
        // nullability survives the round trip.
        podType = inParcel.createStringArrayList()
        podSingleType = inParcel.readString()

        if (inParcel.readInt() == 0) {
            completeLoc = null
        } else {
            completeLoc = GeoLocation.CREATOR.createFromParcel(inParcel)
        }
        completeLat = inParcel.readDouble()
        completeLng = inParcel.readDouble()

        if (inParcel.readInt() == 0) {
            failLoc = null
        } else {
            failLoc = GeoLocation.CREATOR.createFromParcel(inParcel)
        }
        failLat = inParcel.readDouble()
        failLng = inParcel.readDouble()
        types = inParcel.createStringArrayList()
        failTime = inParcel.readDouble()
        completeTime = inParcel.readDouble()
        orderId = inParcel.readString()
        orderIds = inParcel.createStringArrayList()
        distance = inParcel.readDouble()
        isPickup = inParcel.readInt() != 0
        trackingNumber = inParcel.readString()
        trackingNumbers = inParcel.createStringArrayList()
        dropOffOption = inParcel.readString()
        deliveryNote = inParcel.readString()
        podInfo = inParcel.readString()
        popInfo = inParcel.readString()
        pofInfo = inParcel.readString()
        avatarUrl = inParcel.readString()
        isNewCustomer = inParcel.readInt() != 0
        userRating = inParcel.readDouble()
        senderName = inParcel.readString()
        senderMobile = inParcel.readString()
        seq = inParcel.readInt()
        isHasExtendSenderInfo = inParcel.readInt() != 0
        isEditedInfo = inParcel.readInt() != 0
        isEditedAddress = inParcel.readInt() != 0
        cashPayment = inParcel.readDouble()
        codDiscrepancy = inParcel.readDouble()
        returnTime = inParcel.readDouble()
        isHasUpdateInfo = inParcel.readInt() != 0
        porInfo = inParcel.readString()

        // requirePor is tri-state: a presence flag, then 1 or 0 for the value.
        if (inParcel.readInt() == 0) {
            requirePor = null
        } else {
            requirePor = inParcel.readInt() != 0
        }
        porType = inParcel.readString()
        addressSource = inParcel.readString()
        cashCollection = inParcel.readDouble()

        if (inParcel.readInt() == 0) {
            nwRecipientInfo = null
        } else {
            nwRecipientInfo = NWRecipientInfo.CREATOR.createFromParcel(inParcel)
        }

        if (inParcel.readInt() == 0) {
            nwFee = null
        } else {
            nwFee = NWFeeResponse.CREATOR.createFromParcel(inParcel)
        }

        if (inParcel.readInt() == 0) {
            createOrderResponse = null
        } else {
            createOrderResponse = NWOrderCreateResponse.CREATOR.createFromParcel(inParcel)
        }

        building = inParcel.readString()
        aptNumber = inParcel.readString()
        itemDescription = inParcel.readString()

        // A nullable list is encoded as a presence flag, then the size, then each element through
        // its CREATOR.
        if (inParcel.readInt() == 0) {
            itemDescriptions = null
        } else {
            val size = inParcel.readInt()
            val list = ArrayList<ItemDescription>(size)
            var i = 0
            while (i < size) {
                list.add(ItemDescription.CREATOR.createFromParcel(inParcel))
                i++
            }
            itemDescriptions = list
        }

        codPaymentMethod = inParcel.readString()
        codStatus = inParcel.readString()
        qrString = inParcel.readString()
        transId = inParcel.readString()

        if (inParcel.readInt() == 0) {
            creditScore = null
        } else {
            creditScore = RecipientCreditScore.CREATOR.createFromParcel(inParcel)
        }

        if (inParcel.readInt() == 0) {
            redeliveryNote = null
        } else {
            redeliveryNote = RedeliveryNote.CREATOR.createFromParcel(inParcel)
        }

        if (inParcel.readInt() == 0) {
            specialRequest = null
        } else {
            val size = inParcel.readInt()
            specialRequest = ArrayList(size)
            var i = 0
            while (i < size) {
                specialRequest!!.add(ServiceRequest.CREATOR.createFromParcel(inParcel))
                i++
            }
        }

        limitCall = inParcel.readInt() != 0

        // Each rule is preceded by its own 0/1 flag, so null entries inside the list are restored
        // in place.
        if (inParcel.readInt() == 0) {
            embeddedRule = null
        } else {
            val size = inParcel.readInt()
            embeddedRule = ArrayList(size)
            var i = 0
            while (i < size) {
                embeddedRule!!.add(
                    if (inParcel.readInt() == 0)
                        null
                    else
                        StopEmbeddedRule.CREATOR.createFromParcel(
                            inParcel
                        )
                )
                i++
            }
        }

        if (inParcel.readInt() == 0) {
            items = null
        } else {
            val size = inParcel.readInt()
            val list = ArrayList<StoreItem>(size)
            var i = 0
            while (i < size) {
                list.add(StoreItem.CREATOR.createFromParcel(inParcel))
                i++
            }
            items = list
        }

        if (inParcel.readInt() == 0) {
            tips = null
        } else {
            val size = inParcel.readInt()
            val list = ArrayList<TipInfo>(size)
            var i = 0
            while (i < size) {
                list.add(TipInfo.CREATOR.createFromParcel(inParcel))
                i++
            }
            tips = list
        }
        level = inParcel.readString()

        // isHidden uses the same presence-flag-plus-value form as requirePor.
        if (inParcel.readInt() == 0) {
            isHidden = null
        } else {
            isHidden = inParcel.readInt() != 0
        }

        if (inParcel.readInt() == 0) {
            proofOfDelivery = null
        } else {
            proofOfDelivery = ProofOfDelivery.CREATOR.createFromParcel(inParcel)
        }

        isSelected = inParcel.readInt() != 0
        isItemValueEdited = inParcel.readInt() != 0

        // A nullable Float is stored as a flag, then the value.
        if (inParcel.readInt() == 0) {
            weight = null
        } else {
            weight = inParcel.readFloat()
        }
        gAType = inParcel.readString()
    }

    // Returns the first rule whose actionType equals action. Null entries never match because the
    // safe call yields null. The result is null when the list is null or nothing matches.
    fun embeddedRuleType(action: String): StopEmbeddedRule? {
        if (embeddedRule != null) {
            for (it in embeddedRule!!) {
                if (it?.actionType == action) {
                    return it
                }
            }
        }
        return null
    }

    // Prefixes "0" to a number that does not already start with "+84", "84" or "0". Example:
    // "912345678" becomes "0912345678", while "84912345678" is left as it is. A number shorter
    // than three characters makes substring throw, and the catch leaves mobile unchanged and skips
    // the log call.
    fun formatAhaRideNumberPhone() {
        try {
            val first = mobile?.substring(0, 1)
            val firstTwo = mobile?.substring(0, 2)
            val firstThree = mobile?.substring(0, 3)
            if (mobile != null && firstThree != "+84" && firstTwo != "84" && first != "0") {
                mobile = "0$mobile"
            }
            Logger2.log("pathNF", mobile)
        } catch (ignored: Exception) {
        }
    }

    // The localized text is written back into completeComment or failComment, so the stored
    // comment changes. After one call the key text is gone, and later calls return the stored
    // text. Returns null when both comments are null.
    fun getCommentLocalize(context: Context): String? {
        if (completeComment != null) {

            val redelivered = context.getString(R.string.redelivered)
            val redeliveredKey = context.getString(R.string.redelivered_key)

            // Every occurrence of the "redelivered" key is replaced with its localized string.
            if (completeComment!!.contains(redeliveredKey)) completeComment = completeComment!!.replace(
                redeliveredKey,
                redelivered
            )

            return completeComment
        } else if (failComment != null) {

            val commentList = context.resources.getStringArray(R.array.fail_comments)
            val commentKeyList = context.resources.getStringArray(R.array.fail_comments_key)

            // The two string arrays are paired by index, so their entries must line up. Only the
            // first key found is replaced, because the loop breaks after that match.
            for (i in commentKeyList.indices) {
                if (failComment!!.contains(commentKeyList[i])) {
                    failComment = failComment!!.replace(
                        commentKeyList[i],
                        commentList[i]
                    )
                    break
                }
            }
        }

        return failComment
    }

    // Copies discount, total price, total pay and distance fee from feeResponse onto the existing
    // nwRecipientInfo and returns that same object, not a copy. When feeResponse is null,
    // nwRecipientInfo is returned untouched. When feeResponse is non-null, nwRecipientInfo must
    // already be set, or the !! throws.
    fun getNWRecipientInfoWithFee(feeResponse: NWFeeResponse?): NWRecipientInfo? {
        feeResponse?.let {
            nwRecipientInfo!!.apply {
                discount = it.discount
                totalFee = it.totalPrice
                totalPay = it.totalPay
                distanceFee = it.distanceFee
            }
        }
        return nwRecipientInfo
    }

    // True when the id equals the primary orderId or appears in orderIds. A null argument is
    // always false, even if this stop has no order id.
    fun hasOrderId(orderId: String?): Boolean {
        return if (orderId != null) {
            if (orderId == this.orderId) {
                true
            } else {
                orderIds != null && orderIds!!.contains(orderId)
            }
        } else false
    }

    // A nationwide stop also needs recipient info that can estimate a fee and an nwFee that is
    // already present.
    fun isValidNWStop(): Boolean {
        return isValidRouteStop() && nwRecipientInfo?.canEstimatedFee() == true && nwFee != null
    }

    // This checks only that getLocation returns non-null, not that the location is valid, and it
    // triggers the caching side effects of getLocation. An empty address fails.
    fun isValidRouteStop(): Boolean {
        return getLocation() != null && address != null && address!!.length > 0
    }

    // Returns [longitude, latitude], longitude first. When getLocation gives null, the raw lng/lat
    // are used, which may be the sentinels. Example: nothing set gives [-181.0, -91.0].
    fun locationArray(): ArrayList<Double> {
        return getLocation().let {
            ArrayList(
                listOf(
                    it?.longitude ?: lng,
                    it?.latitude ?: lat
                )
            )
        }
    }

    // True only when types is non-empty and none of its entries is "street_address". Example:
    // ["route", "locality"] gives true, and a null or empty list gives false.
    fun mayBeIncorrectAddress(): Boolean {
        if (types != null) {
            return if (types!!.isEmpty()) {
                false
            } else {
                for (it in types!!) {
                    if ("street_address" == it) {
                        return false
                    }
                }
                true
            }
        }
        return false
    }

    // Example: savedCod 50000 with cod -1 or 0 sets cod to 50000. With savedCod 0 or cod 20000,
    // nothing changes.
    fun restoreCod() {
        if (savedCod > 0 && cod <= 0) {
            cod = savedCod
        }
    }

    // Only address is replaced. A shortAddress cached earlier by getShortAddress() stays as it
    // was.
    fun setText(text: String?) {
        address = text
    }

    // A non-empty stored shortAddress is returned as it is, without the comma-based derivation.
    // Otherwise a label is chosen by type, and "" is returned for any other type, such as MERCHANT
    // or RETURN.
    fun getShortAddress(context: Context, fromRes: Int, wayRes: Int, toRes: Int): String {
        return if (shortAddress != null && shortAddress?.length!! > 0) shortAddress!!
        else if (type == TYPE_PICK_UP) context.getString(fromRes)
        else if (type == TYPE_DROP_OFF) context.getString(toRes)
        else if (type == TYPE_WAYPOINT) context.getString(wayRes) else ""
    }

    // Any non-null address is returned, even an empty one. The type-based label is used only when
    // address is null.
    fun getText(context: Context, fromRes: Int, wayRes: Int, toRes: Int): String {
        return address ?: if (type == TYPE_PICK_UP)
            context.getString(fromRes) else if (type == TYPE_DROP_OFF) context.getString(toRes)
        else if (type == TYPE_WAYPOINT) context.getString(wayRes) else ""
    }

    // i is the stop's index among loops stops. A single-stop route gets select_location, index 0
    // gets select_origin, and every other index gets select_destination. Example: loops 3, i 2
    // gives select_destination.
    fun getShortAddress(context: Context, i: Int, loops: Int): String {
        if (shortAddress != null && shortAddress?.length!! > 0) {
            return shortAddress!!
        }
        return if (loops == 1) {
            context.getString(R.string.select_location)
        } else if (i == 0) {
            context.getString(R.string.select_origin)
        } else if (i < loops - 1) {
            context.getString(R.string.select_destination)
        } else {
            context.getString(R.string.select_destination)
        }
    }

    // No file descriptors are written, so the flag value is 0.
    override fun describeContents(): Int {
        return 0
    }

    // Prints "lat,lng" when a location resolves, which also runs the caching in getLocation.
    // Otherwise it falls back to the default Object string.
    override fun toString(): String {
        geoLocation?.let {
            return "${it.latitude},${it.longitude}"
        }
        return super.toString()
    }

    // The sum of item prices. It is 0.0 when items is null or empty.
    val itemsPrice: Double
        get() {
            var itemValue = 0.0
            items?.forEach {
                itemValue += it.price
            }
            return itemValue
        }

    // A fresh list: the single trackingNumber first, then trackingNumbers in order. Duplicates are
    // kept.
    val trackingNumberList: List<String>
        get() {
            val trackingNumbers = ArrayList<String>()
            trackingNumber?.let {
                trackingNumbers.add(it)
            }
            this.trackingNumbers?.forEach {
                trackingNumbers.add(it)
            }
            return trackingNumbers
        }

    // Each pair of spaces becomes one space, the leading "shortestAddress," segment is removed and
    // the result is trimmed. Example: "12 Main St, District 1" gives "District 1". If nothing
    // remains, as with an address that has no comma, getShortAddress() is used, which may cache
    // shortAddress.
    val textExclusive: String
        get() {
            var textExclusive = address ?: return ""
            textExclusive = textExclusive
                .replace("  ", " ")
                .replace("$shortestAddress,", "")
                .trim()
            return if (textExclusive.isEmpty()) getShortAddress() ?: "" else textExclusive
        }

    // Computed fresh on each read and never cached. The stored shortAddress is ignored. Falls back
    // to the whole address when there is no comma past index 0, and to null when address is null.
    val shortestAddress: String?
        get() {
            var shortestAddress: String? = null
            if (address != null) {
                val index = address!!.indexOf(",")
                if (index > 0) shortestAddress = address!!.substring(0, index)
            }
            return shortestAddress ?: address
        }

    // Writes the private backing fields, not the lazy getters. A location built from lat/lng
    // travels only if a getter has already cached it, and the raw coordinates are always written
    // as well.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // A 0/1 flag before each nullable nested object lets the Parcel constructor know whether a
        // flattened object follows.
        if (location == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            location!!.writeToParcel(dest, flags)
        }
        dest.writeDouble(lat)
        dest.writeDouble(lng)
        dest.writeString(address)
        dest.writeString(shortAddress)

        dest.writeString(addressCode)
        dest.writeString(addressType)
        dest.writeString(name)
        dest.writeString(mobile)
        dest.writeDouble(cod)

        if (itemValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(itemValue!!)
        }
        dest.writeDouble(supplierCOD)
        dest.writeDouble(savedCod)
        dest.writeString(remarks)
        dest.writeString(adminNote)
        dest.writeString(failComment)
        dest.writeString(status)
        dest.writeString(locationType)
        dest.writeLong(dueTime)
        dest.writeInt(if (isRequireSMS) 1 else 0)

        dest.writeString(completeComment)
        dest.writeString(imageUrl)
        dest.writeInt(tempPosition)

        dest.writeString(description)
        dest.writeInt(if (isRequirePOD) 1 else 0)
        dest.writeInt(if (isRequirePOP) 1 else 0)
        dest.writeInt(if (isRequirePOF) 1 else 0)
        dest.writeInt(if (isEnableUploadPOF) 1 else 0)
        dest.writeString(pofType)
        dest.writeString(popType)
        // writeStringList marks a null list itself, and createStringArrayList reads that mark, so
        // no separate flag is written here.
        dest.writeStringList(podType)
        dest.writeString(podSingleType)

        if (completeLoc == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            completeLoc!!.writeToParcel(dest, flags)
        }
        dest.writeDouble(completeLat)
        dest.writeDouble(completeLng)

        if (failLoc == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            failLoc!!.writeToParcel(dest, flags)
        }
        dest.writeDouble(failLat)
        dest.writeDouble(failLng)

        dest.writeStringList(types)
        dest.writeDouble(failTime)
        dest.writeDouble(completeTime)
        dest.writeString(orderId)
        dest.writeStringList(orderIds)
        dest.writeDouble(distance)
        dest.writeInt(if (isPickup) 1 else 0)
        dest.writeString(trackingNumber)
        dest.writeStringList(trackingNumbers)
        dest.writeString(dropOffOption)

        dest.writeString(deliveryNote)
        dest.writeString(podInfo)
        dest.writeString(popInfo)
        dest.writeString(pofInfo)

        dest.writeString(avatarUrl)
        dest.writeInt(if (isNewCustomer) 1 else 0)
        dest.writeDouble(userRating)
        dest.writeString(senderName)
        dest.writeString(senderMobile)
        dest.writeInt(seq)
        dest.writeInt(if (isHasExtendSenderInfo) 1 else 0)
        dest.writeInt(if (isEditedInfo) 1 else 0)
        dest.writeInt(if (isEditedAddress) 1 else 0)
        dest.writeDouble(cashPayment)
        dest.writeDouble(codDiscrepancy)
        dest.writeDouble(returnTime)
        dest.writeInt(if (isHasUpdateInfo) 1 else 0)
        dest.writeString(porInfo)

        // A presence flag is written first, then the Boolean value as 1 or 0.
        if (requirePor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (requirePor == true) 1 else 0)
        }
        dest.writeString(porType)
        dest.writeString(addressSource)
        dest.writeDouble(cashCollection)
        if (nwRecipientInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nwRecipientInfo!!.writeToParcel(dest, flags)
        }

        if (nwFee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nwFee!!.writeToParcel(dest, flags)
        }
        if (createOrderResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            createOrderResponse!!.writeToParcel(dest, flags)
        }

        dest.writeString(building)
        dest.writeString(aptNumber)
        dest.writeString(itemDescription)
        // Size is written before the elements so the reader knows how many CREATOR calls to make.
        if (itemDescriptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(itemDescriptions!!.size)
            for (itemDescription in itemDescriptions!!) {
                itemDescription.writeToParcel(dest, flags)
            }
        }
        dest.writeString(codPaymentMethod)
        dest.writeString(codStatus)
        dest.writeString(qrString)
        dest.writeString(transId)

        if (creditScore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            creditScore!!.writeToParcel(dest, flags)
        }

        if (redeliveryNote == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            redeliveryNote!!.writeToParcel(dest, flags)
        }

        if (specialRequest == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(specialRequest!!.size)
            for (request in specialRequest!!) {
                request.writeToParcel(dest, flags)
            }
        }

        dest.writeInt(if (limitCall) 1 else 0)
        // Each rule gets its own null flag, matching the per-element read in the Parcel
        // constructor.
        if (embeddedRule == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(embeddedRule!!.size)
            for (rule in embeddedRule!!) {
                if (rule == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    rule.writeToParcel(dest, flags)
                }
            }
        }
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items!!.size)
            for (item in items!!) {
                item.writeToParcel(dest, flags)
            }
        }
        if (tips == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tips!!.size)
            for (tip in tips!!) {
                tip.writeToParcel(dest, flags)
            }
        }

        dest.writeString(level)
        if (isHidden == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isHidden!!) 1 else 0)
        }

        if (proofOfDelivery == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            proofOfDelivery!!.writeToParcel(dest, flags)
        }

        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isItemValueEdited) 1 else 0)
        if (weight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(weight!!)
        }
        dest.writeString(gAType)
    }

    // Object.clone makes a shallow copy. Lists and nested objects such as location,
    // nwRecipientInfo and items are shared with the original, so changing them through the clone
    // changes the original too. The catch returns an empty RouteStop instead of throwing.
    public override fun clone(): RouteStop {
        return try {
            super.clone() as RouteStop
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
            RouteStop()
        }
    }

    // The type constants are compared with type by the label-choosing methods. The POD/POR
    // constants are type strings for the proof fields.
    companion object {
        const val TYPE_PICK_UP = "PICK UP"
        const val TYPE_DROP_OFF = "DROP OFF"
        const val TYPE_MERCHANT = "MERCHANT"
        val TYPE_RETURN = "RETURN"
        val TYPE_WAYPOINT = "WAYPOINT"

        val POD_TYPE_ID = "id_number"
        val POD_TYPE_SIGNATURE = "signature"
        val POD_TYPE_PHOTO = "photo"
        val POR_TYPE_DOCUMENT = "document"

        @JvmField
        val CREATOR: Parcelable.Creator<RouteStop> = object : Parcelable.Creator<RouteStop> {
            override fun createFromParcel(inParcel: Parcel): RouteStop {
                return RouteStop(inParcel)
            }

            override fun newArray(size: Int): Array<RouteStop?> {
                return arrayOfNulls(size)
            }
        }
    }
}
