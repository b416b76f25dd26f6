/*
 * Holds one deliverable service as parsed from JSON with Gson field names, plus client-side state
 * such as selection, cached lists and a time stamp. Services form a tree through childs, which
 * checkAndAddIfChild builds by parent id. The service's ServiceRequest list feeds the filters,
 * lookups and selection checks that find COD, POD, insurance and door-to-door requests. Parcelable
 * support writes the fields in one fixed sequence that the Parcel constructor reads back in the
 * same order. The truck-ban helpers compare an hour-of-day value with the configured ban blocks.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import api.request.ServiceRequest
import app.config2.ApiConfig
import app.util.MoneyFormat
import com.garrefen.library.model.service.VehicleInfo
import com.google.gson.annotations.SerializedName
import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import kotlin.jvm.JvmField

class ServiceProvider : Parcelable, Cloneable {

    var isEnable: Boolean = false
    /**
     * Localized name: getNameBaseOnLocale prefers it when non-null, getName only when it is also
     * non-empty.
     */
    var name_locale: String? = null
    private var name: String? = null
    var name_en_us: String? = null
    var name_vi_vn: String? = null
    var currency: String? = null
    private var icon_url: String? = null
    var order: Int = 0
    /**
     * Matched against each candidate child's parentId in checkAndAddIfChild, and searched for the
     * "AHAPRO" marker by isPremium.
     */
    var id: String = ""

    @SerializedName("parent_id")
    var parentId: String? = null
    var city_id: String? = null
    /**
     * Starts as an empty list; checkAndAddIfChild, getChildsCount and parceling rely on it staying
     * non-null.
     */
    var childs: MutableList<ServiceProvider>? = ArrayList()

    @SerializedName("requests")
    var requests: MutableList<ServiceRequest>? = null

    private var map_icon_url: String? = null
    /**
     * Fetch time in epoch milliseconds; the default -1 makes isOutDate report true.
     */
    var time: Long = -1
    var description: String? = null
    var description_locale: String? = null
    var fee_description: String? = null
    var fee_description_locale: String? = null

    @SerializedName("require_to")
    var isRequire_to: Boolean = false

    @SerializedName("require_request")
    var isRequire_request: Boolean = false

    @SerializedName("max_cod")
    var maxCOD: Double = 0.toDouble()
    @SerializedName("max_cod_per_stop_point")
    var maxCODPS = Double.MAX_VALUE

    @SerializedName("advance_broadcast_distance")
    var advanceBroadcastDistance = -1.0

    @SerializedName("min_stop_points")
    var minStopPoints: Int = 0

    /**
     * Raw value from the payload; the derived maxStopPoints adds one, so the default 3 gives 4.
     */
    var max_stop_points = 3
    val maxStopPoints: Int
        get() = max_stop_points + 1

    /**
     * Defaults to -1; canResubmit is true only for values of 0 or more.
     */
    var stop_failed = -1
    var index: Int = 0
    var isViewed: Boolean = false
    var childIndex: Int = 0

    @SerializedName("tooltips")
    var tooltip: MutableMap<String, Tooltip> = HashMap()
    var type: String? = null
    @SerializedName("delivery_type")
    var deliveryType: String? = null
    @SerializedName("partner_distance_fee")
    var partnerDistanceFee: Double = 0.toDouble()
    @SerializedName("vat_rate")
    var vATRate: Double = 0.toDouble()

    @SerializedName("partner_url")
    var partnerUrl: String? = null

    // enabled BOOLEAN / PER_UNIT requests, built lazily
    private var mEnableRequest: MutableList<ServiceRequest>? = null

    @SerializedName("rebroadcast_interval")
    var rebroadcastInterval: Double = 0.toDouble()

    @SerializedName("cancel_timeout")
    var cancelTimeout: Double = 0.toDouble()

    @SerializedName("is_subcribed")
    var isSubscribed = true
    private var mSupplierDescriptionLocale: String? = null

    /**
     * opening hours
     */
    @SerializedName("opening_hours")
    var openingHours: List<Int>? = null


    @SerializedName("supplier_description")
    var supplierDescription: String? = null

    @SerializedName("committed_time_formula")
    var committedTimeFormula: String? = null

    /**
     * Service Hour
     */
    @SerializedName("service_hours")
    var serviceHour: ServiceHour? = null

    @SerializedName("supplier_description_url")
    var supplierDescriptionUrl: String? = null

    /**
     * 3D MAP MODEL
     */
    @SerializedName("map_icon_3d")
    var mapIcon3D: Icon3D? = null

    @SerializedName("group_name_en_us")
    var groupNameEnUs: String? = null
    @SerializedName("group_name_vi_vn")
    var groupNameViVn: String? = null

    @SerializedName("is_recommend")
    var isRecommend: Boolean = false

    @SerializedName("is_tip_allowed")
    var isTipAllowed: Boolean = false

    @SerializedName("truck_ban")
    var truckBan: TruckBan? = null

    @SerializedName("rent_order_config")
    var rentOrderConfig: RentOrderConfig? = null

    @SerializedName("alternative_vehicles")
    var alternativeVehicles: MutableList<String> = ArrayList()

    @SerializedName("default_vehicles")
    var defaultVehicles: MutableList<String> = ArrayList()

    @SerializedName("vehicle_info")
    var vehicleInfo: VehicleInfo? = null

    @SerializedName("is_select_vehicle_allowed")
    var isSelectVehicleAllowed: Boolean = false

    @SerializedName("group_id")
    var groupId: String? = null


    /**
     * Picks name_locale whenever it is non-null, even if it is empty, then name, then "".
     */
    fun getNameBaseOnLocale(): String {
        return when {
            name_locale != null -> name_locale!!
            name != null -> name!!
            else -> ""
        }
    }

    fun getDescriptionBaseOnLocale(): String {
        return when {
            description_locale != null -> description_locale!!
            description != null -> description!!
            else -> ""
        }
    }

    fun getIconUrl(): String? {
        // Requires icon_url to be set. A value starting with "/" is prefixed with the base URL and
        // stored back, so "/i/a.png" becomes base + "/i/a.png" once, and later calls return it
        // unchanged.
        if (icon_url!!.startsWith("/")) {
            icon_url = ApiConfig.getBaseUrl() + icon_url
        }
        return icon_url
    }

    fun getIcon_url(): String? {
        if (icon_url!!.startsWith("/")) {
            icon_url = ApiConfig.getBaseUrl() + icon_url
        }
        return icon_url
    }

    /**
     * Falls back to the raw name when name_locale is null or empty, so the result can be null.
     */
    fun getName(): String? {
        var name = this.name
        if (name_locale != null && !name_locale!!.isEmpty()) {
            name = name_locale
        }
        return name
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun getMap_icon_url(): String? {
        if (map_icon_url!!.startsWith("/")) {
            map_icon_url = ApiConfig.getBaseUrl() + map_icon_url
        }
        return map_icon_url
    }

    /**
     * Null-tolerant form of getMap_icon_url: a null URL returns null, and a relative one is
     * prefixed and cached as in getIconUrl.
     */
    fun getMapIconUrl(): String? {
        var iconUrl = map_icon_url
        if (iconUrl != null && iconUrl.startsWith("/")) {
            iconUrl = ApiConfig.getBaseUrl() + iconUrl
            map_icon_url = iconUrl
        }
        return map_icon_url
    }

    /**
     * get all request require quantity
     *
     * @return
     */
    fun getRequestsHasQuantity(): List<ServiceRequest> {
        // Keeps requests whose quantity is strictly positive; requests must be non-null.
        val serviceRequests = ArrayList<ServiceRequest>()
        for (serviceRequest in this.requests!!) {
            if (serviceRequest.quantity > 0.0) {
                serviceRequests.add(serviceRequest)
            }
        }
        return serviceRequests
    }

    constructor() {}

    /**
     * Write order is the wire format: every write here must match, one for one and in the same
     * position, the reads in the Parcel constructor, or each later field is read from the wrong
     * bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte(if (this.isEnable) 1.toByte() else 0.toByte())
        dest.writeString(this.name_locale)
        dest.writeString(this.name)
        dest.writeString(this.currency)
        dest.writeString(this.icon_url)
        dest.writeInt(this.order)
        dest.writeString(this.id)
        dest.writeString(this.parentId)
        dest.writeString(this.city_id)
        dest.writeTypedList(this.childs)
        dest.writeTypedList(this.requests)
        dest.writeString(this.map_icon_url)
        dest.writeLong(this.time)
        dest.writeString(this.description)
        dest.writeString(this.description_locale)
        dest.writeString(this.fee_description)
        dest.writeString(this.fee_description_locale)
        dest.writeByte(if (this.isRequire_to) 1.toByte() else 0.toByte())
        dest.writeByte(if (this.isRequire_request) 1.toByte() else 0.toByte())
        dest.writeDouble(this.maxCOD)
        dest.writeDouble(this.advanceBroadcastDistance)
        dest.writeInt(this.max_stop_points)
        dest.writeInt(this.minStopPoints)
        dest.writeInt(this.stop_failed)
        dest.writeInt(this.index)
        dest.writeInt(this.childIndex)
        dest.writeByte(if (this.isViewed) 1.toByte() else 0.toByte())

        // Map entries are written as a size prefix and then key/value pairs, because Parcel has no
        // typed map writer used here.
        dest.writeInt(this.tooltip.size)
        for ((key, value) in tooltip) {
            dest.writeString(key)
            dest.writeParcelable(value, flags)
        }
        dest.writeString(this.type)
        dest.writeString(this.deliveryType)
        dest.writeDouble(this.partnerDistanceFee)
        dest.writeDouble(this.vATRate)
        dest.writeString(this.partnerUrl)
        dest.writeTypedList(mEnableRequest)
        dest.writeDouble(this.rebroadcastInterval)
        dest.writeDouble(this.cancelTimeout)
        dest.writeByte(if (this.isSubscribed) 1.toByte() else 0.toByte())
        dest.writeString(this.mSupplierDescriptionLocale)
        dest.writeList(this.openingHours)
        dest.writeString(this.supplierDescription)
        dest.writeDouble(this.maxCODPS)
        dest.writeString(this.committedTimeFormula)
        dest.writeParcelable(this.serviceHour, flags)
        dest.writeParcelable(this.mapIcon3D, flags)
        dest.writeString(this.groupNameEnUs)
        dest.writeString(this.groupNameViVn)
        dest.writeByte(if (this.isRecommend) 1.toByte() else 0.toByte())
        dest.writeByte(if (this.isTipAllowed) 1.toByte() else 0.toByte())
        dest.writeParcelable(truckBan, flags)

        dest.writeParcelable(rentOrderConfig, flags)
        dest.writeParcelable(vehicleInfo, flags)
        dest.writeByte(if (isSelectVehicleAllowed) 1.toByte() else 0.toByte())
        dest.writeList(alternativeVehicles)
        dest.writeList(defaultVehicles)
        dest.writeString(groupId)
        dest.writeString(this.name_en_us)
        dest.writeString(this.name_vi_vn)
        dest.writeString(this.supplierDescriptionUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected constructor(`in`: Parcel) {
        this.tooltip = HashMap()
        this.isEnable = `in`.readByte().toInt() != 0
        this.name_locale = `in`.readString()
        this.name = `in`.readString()
        this.currency = `in`.readString()
        this.icon_url = `in`.readString()
        this.order = `in`.readInt()
        // writeToParcel always writes id, which is non-null, so the !! holds for parcels produced
        // by this class.
        this.id = `in`.readString()!!
        this.parentId = `in`.readString()
        this.city_id = `in`.readString()
        this.childs = `in`.createTypedArrayList<ServiceProvider>(ServiceProvider.CREATOR)
        this.requests = `in`.createTypedArrayList<ServiceRequest>(ServiceRequest.CREATOR)
        this.map_icon_url = `in`.readString()
        this.time = `in`.readLong()
        this.description = `in`.readString()
        this.description_locale = `in`.readString()
        this.fee_description = `in`.readString()
        this.fee_description_locale = `in`.readString()
        this.isRequire_to = `in`.readByte().toInt() != 0
        this.isRequire_request = `in`.readByte().toInt() != 0
        this.maxCOD = `in`.readDouble()
        this.advanceBroadcastDistance = `in`.readDouble()
        this.max_stop_points = `in`.readInt()
        this.minStopPoints = `in`.readInt()
        this.stop_failed = `in`.readInt()
        this.index = `in`.readInt()
        this.childIndex = `in`.readInt()
        this.isViewed = `in`.readByte().toInt() != 0

        val tooltipSize = `in`.readInt()
        this.tooltip = HashMap(tooltipSize)
        for (i in 0 until tooltipSize) {
            val key = `in`.readString()
            val value = `in`.readParcelable<Tooltip>(Tooltip::class.java.classLoader)
            // Each tooltip entry must have a non-null key and value or the !! throws while
            // unparceling.
            this.tooltip[key!!] = value!!
        }
        this.type = `in`.readString()
        this.deliveryType = `in`.readString()
        this.partnerDistanceFee = `in`.readDouble()
        this.vATRate = `in`.readDouble()
        this.partnerUrl = `in`.readString()
        this.mEnableRequest = `in`.createTypedArrayList<ServiceRequest>(ServiceRequest.CREATOR)
        this.rebroadcastInterval = `in`.readDouble()
        this.cancelTimeout = `in`.readDouble()
        this.isSubscribed = `in`.readByte().toInt() != 0
        this.mSupplierDescriptionLocale = `in`.readString()

        // A fresh list is assigned before readList fills it, so openingHours is non-null after
        // unparceling.
        this.openingHours = ArrayList()
        `in`.readList(this.openingHours as MutableList<Int>, Int::class.java.classLoader)
        this.supplierDescription = `in`.readString()

        this.maxCODPS = `in`.readDouble()
        this.committedTimeFormula = `in`.readString()

        this.serviceHour = `in`.readParcelable<ServiceHour>(ServiceHour::class.java.classLoader)

        this.mapIcon3D = `in`.readParcelable(Icon3D::class.java.classLoader)
        this.groupNameEnUs = `in`.readString()
        this.groupNameViVn = `in`.readString()
        this.isRecommend = `in`.readByte().toInt() != 0
        this.isTipAllowed = `in`.readByte().toInt() != 0

        truckBan = `in`.readParcelable(TruckBan::class.java.classLoader)

        rentOrderConfig = `in`.readParcelable(RentOrderConfig::class.java.classLoader)
        vehicleInfo = `in`.readParcelable(VehicleInfo::class.java.classLoader)
        isSelectVehicleAllowed = `in`.readByte().toInt() != 0
        // Reads append into the lists created by the field initializers, which are empty at this
        // point.
        `in`.readList(this.alternativeVehicles, String::class.java.classLoader)
        `in`.readList(this.defaultVehicles, String::class.java.classLoader)
        this.groupId = `in`.readString()
        this.name_en_us = `in`.readString()
        this.name_vi_vn = `in`.readString()
        this.supplierDescriptionUrl = `in`.readString()
    }

    /**
     * Adds the given service under its parent, searching this service and its descendants
     *
     * @param child
     * @return true if the parent was found
     */
    fun checkAndAddIfChild(child: ServiceProvider): Boolean {
        // Depth-first search: a direct match is added to this node, otherwise each child subtree
        // is tried in order and the first one that accepts stops the search, so the child is added
        // at most once. Example: with tree A > B, a child whose parentId is B's id is added under
        // B and true is returned.
        if (child.parentId == this.id) {
            childs!!.add(child)
            return true
        }
        for (serv in childs!!) {
            if (serv.checkAndAddIfChild(child)) {
                return true
            }
        }
        return false
    }

    /**
     * Copies the details of the matching request of this service into the given request
     */
    fun enRichRequest(request: ServiceRequest) {
        // Matches on objectId and copies presentation fields from the first match only. The
        // checked state comes from the target's own num, so a target with num 2 is marked checked
        // and one with num 0 is not.
        for (serviceRequest in requests!!) {
            if (serviceRequest.objectId != request.objectId) {
                continue
            }
            request.name = serviceRequest.name
            request.description = serviceRequest.description
            request.setLocalizedName(serviceRequest.getLocalizedName())
            request.type = serviceRequest.type
            request.deliveryOption = serviceRequest.deliveryOption
            request.descriptionUrl = serviceRequest.descriptionUrl
            request.setChecked(request.getNum() > 0)
            request.note = serviceRequest.note
            request.maxInput = serviceRequest.maxInput
            break
        }
    }

    fun setServiceRequest(requests: List<ServiceRequest>?) {
        // Stores a mutable copy of the list. The cached foodServiceRequest list is left as it is.
        this.requests = if (requests != null) requests.toMutableList() else null
    }

    /**
     * set back to lowest value: default to none
     */
    fun resetServices() {
        // Brings every request back to unchecked, quantity 0 and num 1; requests must be non-null.
        for (request in requests!!) {
            request.setChecked(false)
            request.quantity = 0.0
            request.setNum(1.0)
        }
    }

    val foodServiceRequest: List<ServiceRequest>?
        get() {
            // Built once from enabled requests of type BOOLEAN or PER_UNIT and then returned from
            // the cache. Later changes to requests are not reflected, and the result stays null
            // while requests is null.
            if (mEnableRequest == null && requests != null) {
                mEnableRequest = ArrayList()
                for (serviceRequest in requests!!) {
                    if (serviceRequest.enabled) {
                        if ("BOOLEAN" == serviceRequest.type || "PER_UNIT" == serviceRequest.type) {
                            mEnableRequest?.add(serviceRequest)
                        }
                    }
                }
            }
            return mEnableRequest
        }

    fun isHUB(): Boolean {
        return deliveryType == TYPE_DELIVERY_HUB
    }

    fun isItemValueRequired(): Boolean {
        val request = getInsuranceRequest()
        // True only when an insurance request exists and its requiredItemValue flag equals true.
        return request != null && request.requiredItemValue == true
    }


    fun canResubmit(): Boolean {
        return stop_failed >= 0
    }

    val d2DServiceRequest: ServiceRequest?
        get() {
            if (this.requests == null) return null
            // The first request whose deliveryOption flag is set, or null when requests is null or
            // none has it.
            return requests!!.find { it.deliveryOption }
        }

    val d2DDescriptionUrl: String?
        get() {
            return d2DServiceRequest?.descriptionUrl
        }

    fun setIcon_url(icon_url: String?) {
        this.icon_url = icon_url
    }

    fun setMap_icon_url(map_icon_url: String?) {
        this.map_icon_url = map_icon_url
    }

    fun setMapIconUrl(map_icon_url: String?) {
        this.map_icon_url = map_icon_url
    }

    fun allowPOD(mode: Int, codValue: Double): Boolean {
        // Without a POD request this returns false; otherwise the mode and COD value decision is
        // left to the request.
        val request = getPODRequest() ?: return false
        return request.isPodAllowed(mode, codValue)
    }

    /**
     * true when no request is selected
     *
     * @return
     */
    fun hasEmptySpecialRequestSelected(): Boolean {
        if (requests == null) return true
        // True when requests is null or no request is checked.
        return requests!!.none { it.isChecked() }
    }


    fun hasTransferCodRequestSelected(): Boolean {
        if (requests == null) {
            return false
        }

        for (serviceRequest in requests!!) {
            // A checked request counts only when it transfers COD and is not itself the POD
            // request.
            if (serviceRequest.transferCod && serviceRequest.isChecked() && !serviceRequest.isPod()) {
                return true
            }
        }

        return false
    }

    fun getPODRequest(): ServiceRequest? {
        if (requests == null) return null
        for (serviceRequest in requests!!) {
            if (serviceRequest.isPod()) return serviceRequest
        }
        return null
    }

    fun getInsuranceRequest(): ServiceRequest? {
        if (requests == null) return null
        for (serviceRequest in requests!!) {
            if (serviceRequest.isInsurance()) return serviceRequest
        }
        return null
    }

    fun getCurrencySymbol(): String {
        if (this.currency != null) {
            // Currency.getInstance throws IllegalArgumentException for a code that is not ISO
            // 4217. The symbol returned depends on the default locale.
            val currency = Currency.getInstance(this.currency!!)
            return currency.symbol
        }
        return ""
    }

    fun getFeeDescriptionBaseOnLocale(): String {
        return when {
            fee_description_locale != null -> fee_description_locale!!
            fee_description != null -> fee_description!!
            else -> ""
        }
    }

    public override fun clone(): ServiceProvider {
        try {
            // Object.clone copies fields shallowly, so the clone shares childs, requests, tooltip
            // and the cached request list with the original. The fallback returns a blank
            // instance.
            return super.clone() as ServiceProvider
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }

        return ServiceProvider()
    }

    fun isEmpty(): Boolean {
        // False when serviceHour is null; only a present but empty ServiceHour counts as empty.
        return serviceHour != null && serviceHour!!.isEmpty()
    }

    /**
     * true when never fetched or fetched more than a day ago
     */
    fun isOutDate(): Boolean {
        // 86400000 ms is 24 hours. Example: a time set 25 hours ago gives true, one set 23 hours
        // ago gives false.
        return time < 0L || System.currentTimeMillis() - time > 86400000L
    }

    fun inOpeningTime(): Boolean {
        // A service without service hours is treated as always open.
        return serviceHour == null || serviceHour!!.inOpeningTime()
    }

    fun hasPODSelected(): Boolean {
        val serviceRequest = getPODRequest() ?: return false
        return serviceRequest.isPod() && serviceRequest.isChecked()
    }

    fun hasInsurance(): Boolean {
        return getInsuranceRequest() != null
    }

    fun allowInsurance(orderAmount: Int): Boolean {
        val request = getInsuranceRequest() ?: return false
        return request.isInsuranceAllowed(orderAmount)
    }

    fun isTruck(): Boolean {
        return "TRUCK" == deliveryType
    }

    fun isNationWide(): Boolean {
        return "NATIONWIDE" == deliveryType
    }

    fun hasIcon3D(): Boolean {
        val icon3D = this.mapIcon3D
        if (icon3D != null && icon3D.url != null) {
            val value = icon3D.url!!
            return !value.isEmpty()
        }
        return false
    }

    fun isSameDayService(): Boolean {
        // Case-insensitive, so both TYPE_SAMEDAY "sameday" and TYPE_DELIVERY_SAMEDAY "SAMEDAY"
        // match, unlike the exact comparisons in isTruck and isRide.
        return "SAMEDAY".equals(deliveryType, true)
    }

    fun isPremium(): Boolean {
        return id.contains("AHAPRO", true)
    }

    fun isRide(): Boolean {
        return deliveryType == TYPE_RIDE
    }

    fun isRental(): Boolean {
        return deliveryType == TYPE_DELIVERY_RENTAL
    }

    fun getVisibleRequests(distance: Double, stopPoints: Int, amount: Double, requireCost: Boolean): List<ServiceRequest> {
        val visibleRequests = ArrayList<ServiceRequest>()
        // Skips door-to-door and insurance requests and any request whose maxDistance is below the
        // route distance. A non-POD request is always kept. A POD request is kept only when
        // requireCost is true and it allows stopPoints minus one with the amount; for example 3
        // stops check the value 2.
        for (serviceRequest in this.requests!!) {
            if (serviceRequest.deliveryOption || serviceRequest.isInsurance()) continue
            if (distance > serviceRequest.maxDistance) continue
            if (!serviceRequest.isPod() || (requireCost && serviceRequest.isPodAllowed(stopPoints - 1, amount))) {
                visibleRequests.add(serviceRequest)
            }
        }
        return visibleRequests
    }

    fun getValidRequest(routeStops: List<RouteStop>, totalDistance: Double, amount: Double, insuranceTagVisible: Boolean): List<ServiceRequest> {
        val orderRequests = ArrayList<ServiceRequest>()

        // insuranceTagVisible is passed as requireCost, so it decides whether POD requests can
        // appear.
        val visibleRequests: List<ServiceRequest> = getVisibleRequests(totalDistance, routeStops.size, amount, insuranceTagVisible)
        for (request in visibleRequests) {
            //with COD service request, allow continue if to num is vn mobile
            if (request.isCod()) {
                // Sets a flag on the shared request objects: a COD request gets true only for a
                // two-stop route whose second stop has a mobile number accepted by
                // MoneyFormat.isVnMobile. Any other request always gets true.
                request.extraFlag = routeStops.size == 2 && MoneyFormat.isVnMobile(routeStops[1].mobile)
            } else {
                request.extraFlag = true
            }
            orderRequests.add(request)
        }
        return orderRequests
    }

    /**
     * Service có môn đặc biệt hay không
     */
    fun requireRequest(): Boolean {
        return isRequire_request
    }

    fun requireTo(): Boolean {
        return isRequire_to
    }

    fun getChildsCount(): Int {
        return childs!!.size
    }

    fun getSupplierDescriptionLocale(): String? {
        return if (mSupplierDescriptionLocale != null) mSupplierDescriptionLocale else supplierDescription
    }

    fun setSupplierDescriptionLocale(supplierDescriptionLocale: String?) {
        this.mSupplierDescriptionLocale = supplierDescriptionLocale
    }

    /**display name according to user device language
     * @param deviceLocale*/
    fun displayName(deviceLocale: String?): CharSequence? {
        // Starts from name. "vi" and "en" switch to their localized name only when it is
        // non-empty, and any other locale keeps name.
        var displayName: CharSequence? = name
        if ("vi" == deviceLocale && name_vi_vn != null && name_vi_vn!!.isNotEmpty()) {
            displayName = name_vi_vn
        }
        if ("en" == deviceLocale && name_en_us != null && name_en_us!!.isNotEmpty()) {
            displayName = name_en_us
        }
        return displayName
    }

    /**group name display according to user device language
     * @param deviceLocale*/
    fun groupName(deviceLocale: String?): CharSequence? {
        // The default is the Vietnamese group name, so only "en" with a non-empty English name
        // changes the result.
        var displayName: CharSequence? = groupNameViVn
        if ("vi" == deviceLocale && groupNameViVn != null && groupNameViVn!!.isNotEmpty()) {
            displayName = groupNameViVn
        }
        if ("en" == deviceLocale && groupNameEnUs != null && groupNameEnUs!!.isNotEmpty()) {
            displayName = groupNameEnUs
        }
        return displayName
    }


    /**
     * @param time in seconds
     *
     * @callback nullable ->  not in ban time
     * time_block -> processing time is in ban time
     */
    fun getCurrentBanHour(time: Long? = null): TimeBlock? {
        // With no ban blocks there is nothing to match. The next check passes only when
        // truckBan.enable is true, because truckBan is known to be non-null at that point.
        if (this.truckBan?.banHours.isNullOrEmpty()) return null
        if (!(this.truckBan == null || this.truckBan?.enable == true)) return null
        val calendar: Calendar = Calendar.getInstance()
        // The argument is in seconds; null or a value of 0 or less falls back to the current time.
        if (time != null && time > 0) {
            //milisecond
            calendar.timeInMillis = time.times(1000L)
        }
        // Hour of day as a fraction, for example 14:30 gives 14.5. Blocks match inclusively at
        // both ends, a null bound counts as 0.0, and the first matching block is returned.
        val currentTime = calendar[Calendar.HOUR_OF_DAY] + calendar[Calendar.MINUTE] / 60.0
        this.truckBan?.banHours?.forEach {
            if ((it.from ?: 0.0) <= currentTime && currentTime <= (it.to ?: 0.0)) {
                return it
            }
        }
        return null

    }

    /**
     * @param time in seconds
     *
     */
    fun isInBanHour(time: Long? = null): Boolean {
        return this.getCurrentBanHour(time) != null
    }

    val banHourRange: String
        get() {
            var banTimeTxt = ""
            if (truckBan?.banHours != null) {
                // Lists every block whether or not the ban is enabled, with both bounds truncated
                // to whole hours. Example: from 6.5 to 9.0 gives "06:00 - 09:00", and blocks are
                // joined with ", ".
                truckBan?.banHours?.forEachIndexed { index, block ->
                    if (index != 0) banTimeTxt += ", "
                    banTimeTxt += String.format("%02d:00", block.from?.toInt() ?: 0)
                    banTimeTxt += " - "
                    banTimeTxt += String.format("%02d:00", block.to?.toInt() ?: 0)
                }
            }
            return banTimeTxt
        }

    fun hasD2DOption(): Boolean {
        val serviceRequest: ServiceRequest = d2DServiceRequest ?: return false
        // Looks only at the first door-to-door request, which must also be enabled.
        return serviceRequest.deliveryOption && serviceRequest.enabled
    }

    /**
     * true when a D2D request is selected
     */
    fun hasD2DSelected(): Boolean {
        if (this.requests != null) {
            // Unlike hasD2DOption, any request with deliveryOption that is checked counts, not
            // only the first one.
            return requests!!.any { it.deliveryOption && it.isChecked() }
        }

        return false
    }

    fun getD2DPrice(): Double {
        return d2DServiceRequest?.price ?: 0.0
    }

    fun getVATPercent(): String {
        // The percent formatter multiplies by 100, so a rate of 0.1 prints as about "10%" in the
        // default locale's style.
        return NumberFormat.getPercentInstance().format(this.vATRate)
    }

    companion object {

        const val TYPE_SAMEDAY = "sameday"

        const val TYPE_RIDE = "RIDE"

        const val TYPE_FOOD = "FOOD"
        const val TYPE_SHOPPING = "SHOPPING"
        const val TYPE_DELIVERY = "DELIVERY"
        const val TYPE_DELIVERY_SAMEDAY = "SAMEDAY"
        const val TYPE_DELIVERY_INSTANT = "INSTANT"
        const val TYPE_DELIVERY_HUB: String = "HUB"
        const val TYPE_DELIVERY_RENTAL: String = "RENTAL"
        const val TYPE_DELIVERY_NATIONWIDE: String = "NATIONWIDE"
        const val TYPE_DELIVERY_TRUCK: String = "TRUCK"

        const val GROUP_4H = "4H"
        const val GROUP_2H = "2H"

        @JvmField
        val CREATOR: Parcelable.Creator<ServiceProvider> = object : Parcelable.Creator<ServiceProvider> {
            override fun createFromParcel(source: Parcel): ServiceProvider {
                return ServiceProvider(source)
            }

            override fun newArray(size: Int): Array<ServiceProvider?> {
                return arrayOfNulls(size)
            }
        }
    }
}
