/*
 * Models one order as Gson parses it from JSON through the @SerializedName fields, and makes it
 * Parcelable so it can move between Android components. Most members are derived views. Money
 * getters choose between partner, price and raw fee fields and prefix the currency symbol from
 * currencyCode. Status checks compare status and subStatus with the companion constants. Route
 * helpers walk path, whose first stop carries the sender and return-document data. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, and many route
 * helpers dereference path with !! so they need it non-null.
 */
package com.garrefen.library.model

import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.widget.TextView
import api.request.ServiceRequest
import app.util.FacebookUtils
import app.util.Logger2
import app.util.MoneyFormat
import app.util.OrderUtils
import app.util.StringUtils
import com.garrefen.library.BaseApplication
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.orZero
import com.garrefen.library.model.order.ItemDescription
import com.garrefen.library.model.order.OrderSpecialActions
import com.garrefen.library.model.order.ReimbursementData
import com.garrefen.library.model.order.RentalSupplier
import com.garrefen.library.model.payment.Payment
import com.garrefen.library.model.payment.PaymentMethod
import com.garrefen.library.model.store.StoreItem
import com.garrefen.library.model.store.TempItem
import com.garrefen.library.model.supplier.OrderPoint
import com.google.gson.annotations.SerializedName
import java.util.Currency
import java.util.Locale
import kotlin.math.abs

/**
 * Open for subclasses. The no-argument primary constructor lets Gson and the Parcel constructor
 * build it. equals and hashCode use only id, so two instances with the same id count as one in
 * sets and as map keys, whatever their other fields hold.
 */
open class Order() : Parcelable {

    @SerializedName("cancel_by")
    var cancelBy: String? = null

    @SerializedName("item_fee")
    var itemFee = 0.0
        set(value) {
            // Keeps mItemFee in step with itemFee. Gson writes fields by reflection, so JSON
            // parsing skips this setter and leaves mItemFee at its initial value.
            mItemFee = value
            field = value
        }

    @SerializedName("supplier_avatar")
    var supplierAvatar: String? = null

    @SerializedName("tooltip")
    var tooltip: Map<String, Tooltip>? = null

    @SerializedName("tracking_link")
    var trackingLink: String? = null

    @SerializedName("vehicle_color")
    var vehicleColor: String? = null

    @SerializedName("vehicle_type")
    var vehicleType: String? = null

    /**
     * Gson builds the object through the no-argument constructor, so -1.0 stays when the JSON has
     * no distance key. formatedDistance formats whatever is stored.
     */
    @SerializedName("distance")
    var distance = -1.0

    /**
     * The only input to equals and hashCode. writeToParcel writes it as a non-null string, which
     * the !! in the Parcel constructor relies on.
     */
    @SerializedName("_id")
    var id: String = ""

    /**
     * Stops in route order. Index 0 is read as the first stop by getPorType, returnTime,
     * rearrangePathInfo and the return-document checks. notCompletedPath and notPayCODPath start
     * at index 1.
     */
    @SerializedName("path")
    var path: List<RouteStop>? = ArrayList()

    var isRequireTo = true

    @SerializedName("stop_fail")
    var stopFail: Int = -1

    /**
     * Assigned by the itemFee setter and parcelled separately, starting at -1.0.
     */
    private var mItemFee: Double = -1.0

    // 0 - no; 1 - yes; 2 - not-yet; -1 - skip
    @SerializedName("uniform_user_feedback")
    var uniformUserFeedback: Int = UNIFORM_FEEDBACK_NOT_YET

    /**
     * These nullable numbers are written to the parcel as 0.0, or 0f for hoursOfRental, when null.
     * After a round trip, null comes back as zero.
     */
    @SerializedName("premium_service_fee")
    var premiumServiceFee: Double? = 0.0

    @SerializedName("surge_value")
    var surgeValue: Double? = 0.0

    @SerializedName("check_in_time")
    var checkInTime: Double? = 0.0

    @SerializedName("hours_of_rental")
    var hoursOfRental: Float? = 0f

    @SerializedName("supplier_hour_price")
    var hourPrice: Double? = 0.0

    @SerializedName("hour_fee")
    var hourFee: Double? = 0.0

    @SerializedName("aura_earned")
    var auraEarned: Double? = 0.0

    /**
     * The raw surcharge value. It is read through the surcharge property, which prefers surgeRate
     * and partnerSurcharge over it.
     */
    @SerializedName("surcharge")
    private var mSurcharge = 0.0

    @SerializedName("surge_rate")
    var surgeRate: Double = 0.0

    @SerializedName("status")
    var status: String? = null // Cannot '!!' because it might be null value

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("promo_code")
    var promotionCode: String? = null

    /**
     * Times here are compared with System.currentTimeMillis() / 1000, so they are epoch seconds.
     * acceptDuration and duration are added to them as seconds.
     */
    @SerializedName("order_time")
    var orderTime = 0.0

    @SerializedName("accept_duration")
    var acceptDuration = 0.0

    @SerializedName("duration")
    var duration = 0.0

    @SerializedName("cancel_time")
    var cancelTime = 0.0

    @SerializedName("cancel_by_user")
    var isCancelByUser = false

    @SerializedName("currency")
    var currencyCode: String? = null

    /**
     * Read through getDiscount(), which prefers voucherDiscount when positive. discountPrice,
     * total, totalForLala, totalForPaying and totalDiscount use this raw value instead.
     */
    @SerializedName("discount")
    private var discount = 0.0

    @SerializedName("create_time")
    var createTime = 0.0

    @SerializedName("item_discount")
    var itemDiscount = 0.0

    @SerializedName("total_fee")
    var totalFee = 0.0

    @SerializedName("service_id")
    var serviceId: String? = null

    /**
     * distance_fee, stop_fee and request_fee give way to distancePrice, stopPointPrice and
     * specialRequestPrice in distanceFee, stopFee and getRequest_fee whenever those are positive.
     */
    @SerializedName("distance_fee")
    var distance_fee: Double = 0.0

    @SerializedName("stop_fee")
    var stop_fee = 0.0

    @SerializedName("requests")
    var requests: List<ServiceRequest>? = null

    @SerializedName("request_fee")
    private var request_fee: Double = 0.0

    @SerializedName("service_name")
    var serviceName: String? = null

    @SerializedName("total_pay")
    var totalPay = 0.0

    @SerializedName("user_name")
    var userName: String? = null

    @SerializedName("user_bonus_account")
    var userBonusAccount: Double = 0.0

    @SerializedName("user_main_account")
    var userMainAccount: Double = 0.0

    @SerializedName("supplier_name")
    var supplierName: String? = null

    @SerializedName("supplier_id")
    var supplierId: String? = null

    @SerializedName("supplier_bonus_account")
    var supplier_bonus_account: Double = 0.0

    @SerializedName("supplier_main_account")
    var supplierMainAccount: Double = 0.0

    @SerializedName("rating_by_supplier")
    var ratingByDriver: Int = 0

    @SerializedName("rating_by_user")
    var ratingByUser: Int = 0

    @SerializedName("comment_by_supplier")
    var commentBySupplier: String? = null

    var isCalledClient = false

    @SerializedName("remarks")
    var remarks: String? = null

    @SerializedName("store_rating_by_user")
    var storeRateByUser: Int = 0

    @SerializedName("store_comment_by_user")
    var storeCommentByUser: String? = null

    @SerializedName("store_note")
    var storeNote: String? = null

    @SerializedName("supplier_rating")
    var driverRating: Double = 0.0

    @SerializedName("user_rating")
    var userRating: Double = 0.0

    @SerializedName("comment_by_user")
    var commentByUser: String? = null

    var serviceIconUrl: String? = null

    @SerializedName("supplier_plate_number")
    var plateNumber: String? = null

    var serviceMapIconUrl: String? = null

    var supplierInList: Int = 0

    @SerializedName("images")
    var photos: List<String>? = null

    private var isPartner = false

    @SerializedName("user_facebook_id")
    var userFacebookId: String? = null

    @SerializedName("assigned_by")
    var assigned_by: String? = null

    @SerializedName("cancel_comment")
    var cancelComment: String? = null

    var provider: ServiceProvider? = null

    @SerializedName("pool_id")
    var poolId: String? = null

    private var canResubmit: Boolean = false

    @SerializedName("user_num_rating")
    var userNumRating: Int = 0

    @SerializedName("board_time")
    var board_time = 0.0

    @SerializedName("pickup_time")
    var pickupTime = 0.0

    @SerializedName("accept_time")
    var acceptTime = 0.0

    @SerializedName("complete_time")
    var completeTime = 0.0

    @SerializedName("pooling_score")
    var poolingScore = 0.0

    private var storeId = 0

    @SerializedName("items")
    var items: List<StoreItem>? = null

    @SerializedName("item_vat_fee")
    var itemVATFee = 0.0

    /**
     * Read through vATFee, which returns mVAT instead whenever mVAT is positive. balanceString,
     * commissionStringForDriver and incomeString add or subtract this raw value directly.
     */
    @SerializedName("vat_fee")
    private var mVATFee = 0.0

    @SerializedName("rebroadcast_time")
    var rebroadcastTime = 0.0

    @SerializedName("store_name")
    var storeName: String? = null

    @SerializedName("partner_distance_fee")
    var partnerDistanceFee = 0.0

    @SerializedName("partner_fee")
    var partnerFee = 0.0

    @SerializedName("partner_discount")
    var partnerDiscount = 0.0

    @SerializedName("partner_surcharge")
    var partnerSurcharge = 0.0

    @SerializedName("app")
    var appName: String? = null

    @SerializedName("confirm_time")
    var confirmTime = 0.0

    @SerializedName("payment_type")
    var paymentType: String? = null

    @SerializedName("payment_response_transid")
    var paymentTransId: String? = null

    /**
     * Exposed through supplierPaymentTransId, which turns the literal text "null" into a real
     * null.
     */
    @SerializedName("supplier_payment_response_transid")
    private var mSupplierPaymentTransId: String? = null

    @SerializedName("supplier_payment_method")
    var supplierPaymentType: String? = null

    @SerializedName("polylines")
    var polylinePoints: String? = null

    @SerializedName("admin_note")
    var adminNote: String? = null

    @SerializedName("total_cod")
    var totalCOD = 0.0

    @SerializedName("out_of_stock")
    var outOfStockItemIds: List<String>? = null

    private var mOutOfStockItems: List<StoreItem>? = null

    @SerializedName("idle_until")
    var idleUntilTime = 0.0

    @SerializedName("uniform_verify")
    var isUniformVerify: Boolean = false

    @SerializedName("uniform_verify_message_vi_vn")
    var verifyMessageVi: String? = null

    @SerializedName("uniform_verify_message_en_us")
    var verifyMessageEn: String? = null

    @SerializedName("payment_method")
    var paymentMethod: PaymentMethod? = null

    @SerializedName("special_actions")
    var specialActions: OrderSpecialActions? = null

    @SerializedName("group_id")
    var groupId: String? = null

    @SerializedName("child_ids")
    var childIds: List<String>? = null

    @SerializedName("max_cod")
    var maxCod: Double = 0.0

    @SerializedName("online_pay")
    var onlinePay: Double = 0.0

    @SerializedName("distance_price")
    var distancePrice: Double = 0.0

    @SerializedName("special_request_price")
    var specialRequestPrice: Double = 0.0

    @SerializedName("stoppoint_price")
    var stopPointPrice: Double = 0.0

    @SerializedName("vat")
    private var mVAT = 0.0

    @SerializedName("subtotal_price")
    var subTotalPrice: Double = 0.0

    @SerializedName("voucher_discount")
    var voucherDiscount = 0.0

    @SerializedName("total_price")
    var totalPrice = 0.0

    @SerializedName("parent_id")
    var parentId: String? = null

    @SerializedName("notify_package_return")
    var isNotifyPackageReturn = false

    @SerializedName("supplier_subtotal_price")
    var supplierSubTotalPrice = 0.0

    @SerializedName("supplier_distance_price")
    var supplierDistancePrice = 0.0

    @SerializedName("supplier_stoppoint_price")
    var supplierStopPointPrice = 0.0

    @SerializedName("supplier_special_request_price")
    var supplierSpecialRequestPrice = 0.0

    @SerializedName("collect_cash_for_aha")
    var collectCashForAha = 0.0

    @SerializedName("supplier_total_price")
    var supplierTotalPrice = 0.0

    @SerializedName("liability")
    var liability: Double = 0.0

    @SerializedName("commission_fee")
    var commissionFee: Double = 0.0

    @SerializedName("pay_by_cash")
    var payByCash: Double = 0.0

    @SerializedName("pay_by_balance")
    var payByBalance: Double = 0.0

    @SerializedName("required_item_description")
    var isRequiredItemDescription: Boolean = false

    @JvmField
    var paymentDetail: Payment? = null

    @SerializedName("payment_details")
    var orderPaymentDetails: OrderPaymentDetails? = null

    @SerializedName("insurance_policy")
    var insurancePolicy: InsurancePolicy? = null

    @SerializedName("partner")
    var partner: String? = null

    @JvmField
    @SerializedName("covid_19")
    var covidInfo: String? = null

    @JvmField
    @SerializedName("reimbursement")
    var reimbursement: ReimbursementData? = null

    @SerializedName("package_detail")
    var packageDetail: ArrayList<ItemDescription>? = null

    @SerializedName("delivery_type")
    var deliveryType: String? = null

    @SerializedName("temp_item")
    var tempItem: TempItem? = null

    @SerializedName("reward")
    var incentiveReward: OrderPoint? = null

    @SerializedName("booking_description")
    var bookingDescription: String? = null

    @SerializedName("child_rent_ids")
    var childRentIds: List<String>? = null

    @SerializedName("rental_suppliers")
    var rentalSuppliers: ArrayList<RentalSupplier>? = null

    @SerializedName("sub_status")
    var subStatus: String? = null

    @SerializedName("allowed_vehicles")
    var allowedVehicles: List<String>? = null

    @SerializedName("report_driver_performance")
    var reportDriverPerformance: List<String>? = null

    var outOfStockItems: List<StoreItem>?
        get() = mOutOfStockItems
        set(value) {
            mOutOfStockItems = value
        }

    /**
     * Takes the first source that applies: surgeRate when positive, otherwise partnerSurcharge
     * when partnerFee is positive, otherwise mSurcharge. The setter writes only mSurcharge, so
     * with surgeRate 1.5 setting surcharge to 2.0 still reads back 1.5.
     */
    var surcharge: Double
        get() {
            if (surgeRate > 0) return surgeRate
            return if (partnerFee > 0) partnerSurcharge else mSurcharge
        }
        set(value) {
            mSurcharge = value
        }

    var vAT: Double
        get() = mVAT
        set(value) {
            mVAT = value
        }

    /**
     * With mVAT 8000 and mVATFee 5000 it returns 8000; with mVAT 0 it returns 5000. The setter
     * changes only mVATFee, so while mVAT is positive the getter keeps returning mVAT.
     */
    var vATFee: Double
        get() = if (mVAT > 0) mVAT else mVATFee
        set(value) {
            mVATFee = value
        }

    /**
     * Mapping the string "null" to null lets codNeedToBeTransferred treat it as no transfer id.
     */
    var supplierPaymentTransId: String?
        get() = if ("null" == mSupplierPaymentTransId) null else mSupplierPaymentTransId
        set(value) {
            mSupplierPaymentTransId = value
        }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read and corrupts the object. Each list read
     * with readList is created and assigned before it is filled. As a result, path, packageDetail,
     * rentalSuppliers, allowedVehicles, reportDriverPerformance and tooltip are non-null after
     * unparcelling even if they were null when written.
     */
    protected constructor(parcel: Parcel) : this() {
        mSurcharge = parcel.readDouble()
        surgeRate = parcel.readDouble()
        status = parcel.readString()
        distance = parcel.readDouble()
        userId = parcel.readString()
        promotionCode = parcel.readString()
        orderTime = parcel.readDouble()
        acceptDuration = parcel.readDouble()
        duration = parcel.readDouble()
        cancelTime = parcel.readDouble()
        isCancelByUser = parcel.readByte() != 0.toByte()
        currencyCode = parcel.readString()
        discount = parcel.readDouble()
        createTime = parcel.readDouble()
        itemDiscount = parcel.readDouble()
        // Goes through the itemFee setter, which also sets mItemFee. The later mItemFee read then
        // replaces that with the separately written value.
        itemFee = parcel.readDouble()
        totalFee = parcel.readDouble()
        serviceId = parcel.readString()
        distance_fee = parcel.readDouble()
        stop_fee = parcel.readDouble()
        // createTypedArrayList returns null for a list written as null, so requests, items and
        // mOutOfStockItems can still be null here, unlike the readList fields.
        requests = parcel.createTypedArrayList(ServiceRequest.CREATOR)
        // writeToParcel always writes the non-null id first, so this !! holds for parcels this
        // class produced.
        id = parcel.readString()!!
        request_fee = parcel.readDouble()
        val pathList = ArrayList<RouteStop>()
        path = pathList
        parcel.readList(pathList, RouteStop::class.java.classLoader)
        serviceName = parcel.readString()
        totalPay = parcel.readDouble()
        userName = parcel.readString()
        userBonusAccount = parcel.readDouble()
        userMainAccount = parcel.readDouble()
        supplierName = parcel.readString()
        supplierId = parcel.readString()
        supplier_bonus_account = parcel.readDouble()
        supplierMainAccount = parcel.readDouble()
        ratingByDriver = parcel.readInt()
        ratingByUser = parcel.readInt()
        commentBySupplier = parcel.readString()
        isCalledClient = parcel.readByte() != 0.toByte()
        remarks = parcel.readString()
        storeRateByUser = parcel.readInt()
        storeCommentByUser = parcel.readString()
        storeNote = parcel.readString()
        driverRating = parcel.readDouble()
        userRating = parcel.readDouble()
        commentByUser = parcel.readString()
        serviceIconUrl = parcel.readString()
        plateNumber = parcel.readString()
        serviceMapIconUrl = parcel.readString()
        supplierInList = parcel.readInt()
        photos = parcel.createStringArrayList()
        isPartner = parcel.readByte() != 0.toByte()
        isRequireTo = parcel.readByte() != 0.toByte()
        userFacebookId = parcel.readString()
        assigned_by = parcel.readString()
        cancelComment = parcel.readString()
        provider = parcel.readParcelable(ServiceProvider::class.java.classLoader)
        poolId = parcel.readString()
        canResubmit = parcel.readByte() != 0.toByte()
        userNumRating = parcel.readInt()
        board_time = parcel.readDouble()
        pickupTime = parcel.readDouble()
        stopFail = parcel.readInt()
        acceptTime = parcel.readDouble()
        completeTime = parcel.readDouble()
        poolingScore = parcel.readDouble()
        storeId = parcel.readInt()
        items = parcel.createTypedArrayList(StoreItem.CREATOR)
        itemVATFee = parcel.readDouble()
        mVATFee = parcel.readDouble()
        rebroadcastTime = parcel.readDouble()
        storeName = parcel.readString()
        partnerDistanceFee = parcel.readDouble()
        partnerFee = parcel.readDouble()
        partnerDiscount = parcel.readDouble()
        partnerSurcharge = parcel.readDouble()
        appName = parcel.readString()
        confirmTime = parcel.readDouble()
        paymentType = parcel.readString()
        paymentTransId = parcel.readString()
        mSupplierPaymentTransId = parcel.readString()
        supplierPaymentType = parcel.readString()
        polylinePoints = parcel.readString()
        adminNote = parcel.readString()
        totalCOD = parcel.readDouble()
        outOfStockItemIds = parcel.createStringArrayList()
        mOutOfStockItems = parcel.createTypedArrayList(StoreItem.CREATOR)
        idleUntilTime = parcel.readDouble()
        mItemFee = parcel.readDouble()
        uniformUserFeedback = parcel.readInt()
        isUniformVerify = parcel.readByte() != 0.toByte()
        verifyMessageVi = parcel.readString()
        verifyMessageEn = parcel.readString()
        paymentMethod = parcel.readParcelable(PaymentMethod::class.java.classLoader)
        specialActions = parcel.readParcelable(OrderSpecialActions::class.java.classLoader)
        groupId = parcel.readString()
        childIds = parcel.createStringArrayList()
        maxCod = parcel.readDouble()
        onlinePay = parcel.readDouble()
        distancePrice = parcel.readDouble()
        specialRequestPrice = parcel.readDouble()
        stopPointPrice = parcel.readDouble()
        mVAT = parcel.readDouble()
        subTotalPrice = parcel.readDouble()
        voucherDiscount = parcel.readDouble()
        totalPrice = parcel.readDouble()
        parentId = parcel.readString()
        isNotifyPackageReturn = parcel.readByte() != 0.toByte()
        supplierSubTotalPrice = parcel.readDouble()
        supplierDistancePrice = parcel.readDouble()
        supplierStopPointPrice = parcel.readDouble()
        supplierSpecialRequestPrice = parcel.readDouble()
        collectCashForAha = parcel.readDouble()
        supplierTotalPrice = parcel.readDouble()
        liability = parcel.readDouble()
        commissionFee = parcel.readDouble()
        payByCash = parcel.readDouble()
        payByBalance = parcel.readDouble()
        isRequiredItemDescription = parcel.readByte() != 0.toByte()
        paymentDetail = parcel.readParcelable(Payment::class.java.classLoader)
        orderPaymentDetails = parcel.readParcelable(OrderPaymentDetails::class.java.classLoader)
        insurancePolicy = parcel.readParcelable(InsurancePolicy::class.java.classLoader)

        partner = parcel.readString()
        covidInfo = parcel.readString()
        reimbursement = parcel.readParcelable(ReimbursementData::class.java.classLoader)
        val packageDetailList = ArrayList<ItemDescription>()
        packageDetail = packageDetailList
        parcel.readList(packageDetailList, ItemDescription::class.java.classLoader)
        deliveryType = parcel.readString()
        tempItem = parcel.readParcelable(TempItem::class.java.classLoader)
        incentiveReward = parcel.readParcelable(OrderPoint::class.java.classLoader)
        // These nullable numbers come back as plain values, because writeToParcel replaced null
        // with zero.
        premiumServiceFee = parcel.readDouble()
        surgeValue = parcel.readDouble()
        bookingDescription = parcel.readString()
        checkInTime = parcel.readDouble()
        hoursOfRental = parcel.readFloat()
        hourPrice = parcel.readDouble()
        childRentIds = parcel.createStringArrayList()
        val rentalSupplierList = ArrayList<RentalSupplier>()
        rentalSuppliers = rentalSupplierList
        parcel.readList(rentalSupplierList, RentalSupplier::class.java.classLoader)
        hourFee = parcel.readDouble()
        subStatus = parcel.readString()
        val allowedVehicleList = ArrayList<String>()
        allowedVehicles = allowedVehicleList
        parcel.readList(allowedVehicleList, String::class.java.classLoader)
        val reportList = ArrayList<String>()
        reportDriverPerformance = reportList
        parcel.readList(reportList, String::class.java.classLoader)
        auraEarned = parcel.readDouble()
        cancelBy = parcel.readString()
        supplierAvatar = parcel.readString()
        // Filled in place after assignment, like the lists above, so tooltip ends up a non-null
        // HashMap.
        val tooltipMap = HashMap<String, Tooltip>()
        tooltip = tooltipMap
        parcel.readMap(tooltipMap, Tooltip::class.java.classLoader)
        trackingLink = parcel.readString()
        vehicleColor = parcel.readString()
        vehicleType = parcel.readString()
    }

    /**
     * True for every status outside the five listed, including null, ACCEPTED and IN PROCESS.
     */
    fun allowAdsBanner(): Boolean {
        return !listOf(STATUS_PAYING, STATUS_ASSIGNING, STATUS_IDLE, STATUS_CANCELLED, STATUS_COMPLETED).contains(status)
    }

    /**
     * Needs exactly two stops; a null path compares null with 2 and fails. The provider part
     * passes when provider is null or hasPODSelected() is false.
     */
    fun allowCashByRecipient(): Boolean {
        return path?.size == 2 && provider?.hasPODSelected() != true
    }

    /**
     * Elapsed seconds since completeTime, truncated to Long, must not exceed maxDuration. With now
     * at 10,000 s, completeTime 9,000 and maxDuration 3,600, elapsed is 1,000 and the result is
     * true. A completeTime of 0 makes elapsed the whole epoch time, so positive limits give false.
     */
    fun allowShowRating(maxDuration: Long): Boolean {
        return (System.currentTimeMillis() / 1000 - completeTime).toLong() <= maxDuration
    }

    /**
     * Only assigning, idle, accepted or in-process orders can grow. A null provider gives false
     * through orFalse. With a null path the count is null and never equals 0, so the result is
     * false. Otherwise the path must be shorter than maxStopPoints and every stop must pass
     * isValidRouteStop. Example: 3 valid stops and a max of 4 give true; 4 stops give false.
     */
    fun canAddStopPoint(): Boolean {
        if (!listOf(STATUS_ASSIGNING, STATUS_IDLE, STATUS_ACCEPTED, STATUS_IN_PROCESS).contains(status))
            return false

        return provider?.let { serviceProvider ->
            val pathWithValidStop = path?.count { it.isValidRouteStop() }
            (path?.size ?: 0) < serviceProvider.maxStopPoints && pathWithValidStop == (path?.size ?: 0)
        }.orFalse()
    }

    /**
     * Delegates to the provider's canResubmit(); false when provider is null.
     */
    fun canResubmit(): Boolean {
        return provider != null && provider!!.canResubmit()
    }

    /**
     * Stores the flag that writeToParcel and the Parcel constructor carry.
     */
    fun setCanResubmit(canResubmit: Boolean) {
        this.canResubmit = canResubmit
    }

    /**
     * Needs a non-null path. True when some stop belongs to orderId, has type exactly "DROP OFF"
     * and has a COD payment method set.
     */
    fun childOrderNeedPOD(orderId: String): Boolean {
        for (routeStop in path!!)
            if (routeStop.getOrderId() == orderId && routeStop.type == "DROP OFF" && routeStop.codPaymentMethod != null) return true
        return false
    }

    /**
     * Only completed orders without a supplier transfer id qualify. It returns
     * OrderUtils.getCodAmount(this) as soon as one request's objectId ends with
     * TRANSFER_COD_POSTFIX, and 0.0 otherwise. A null requests list counts as empty, but each
     * request's objectId must be non-null.
     */
    fun codNeedToBeTransferred(): Double {
        if (STATUS_COMPLETED == status && supplierPaymentTransId == null) {
            for (request in requests.orEmpty()) {
                if (request.objectId!!.endsWith(TRANSFER_COD_POSTFIX)) {
                    return OrderUtils.getCodAmount(this)
                }
            }
        }
        return 0.0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The reference time follows the status: completeTime, cancelTime or acceptTime for those
     * three states, and orderTime for any other, including null. Rides allow up to 604800 elapsed
     * seconds, other services 259200.
     */
    fun enableReport(): Boolean {
        var reportTime = orderTime
        when (status) {
            STATUS_COMPLETED -> reportTime = completeTime
            STATUS_CANCELLED -> reportTime = cancelTime
            STATUS_ACCEPTED -> reportTime = acceptTime
        }
        val elapsed = System.currentTimeMillis() / 1000.0 - reportTime

        return if (provider?.isRide() == true) elapsed <= 604800 else elapsed <= 259200
    }

    override fun equals(other: Any?): Boolean {
        return other is Order && id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    /**
     * Rentals keep only their first stop. subList returns a view backed by the previous list
     * rather than a copy.
     */
    fun filterPathForRental() {
        if (isRental()) {
            if ((path?.size ?: 0) > 1) {
                path = path?.subList(0, 1)
            }
        }
    }

    /**
     * When totalFee and totalPay differ, the view shows "old new": the old price is grey and
     * struck through, the new one bold. If oldPrice has 7 characters, the grey and strike spans
     * cover 0 to 7, index 7 is the space, and bold covers 8 to the end. Otherwise totalPay alone
     * is shown bold and black. Setting the text with BufferType.SPANNABLE is what makes the cast
     * to Spannable valid.
     */
    fun formatPriceItem(textView: TextView) {
        val totalPay = this.totalPay
        val totalFee = this.totalFee
        if (totalFee != totalPay) {
            val strikethroughSpan = StrikethroughSpan()
            val oldPrice = getCurrency() + MoneyFormat.formatVN(totalFee)
            val newPrice = getCurrency() + MoneyFormat.formatVN(totalPay)
            val text = "$oldPrice $newPrice"
            textView.setText(text, TextView.BufferType.SPANNABLE)
            val spannable = textView.text as Spannable
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#9E9E9E")), 0, oldPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(strikethroughSpan, 0, oldPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), oldPrice.length + 1, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            val price = getCurrency() + MoneyFormat.formatVN(totalPay)
            textView.setText(price, TextView.BufferType.SPANNABLE)
            val spannable = textView.text as Spannable
            spannable.setSpan(ForegroundColorSpan(Color.BLACK), 0, price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Keeps rental suppliers that already have a supplierId, and is empty when rentalSuppliers is
     * null. tripRentalDriver takes the first of them and foundNumberOfDrivers counts them.
     */
    fun foundDrivers(): List<RentalSupplier> {
        return rentalSuppliers?.filter { !it.supplierId.isNullOrEmpty() } ?: listOf()
    }

    fun foundNumberOfDrivers(): Int {
        return foundDrivers().size
    }

    /**
     * Needs a non-null path. Collects, in path order, stops that have a mobile number and a credit
     * score titled exactly "BAD_RECIPIENT".
     */
    val badRecipient: ArrayList<RouteStop>
        get() {
            val result = ArrayList<RouteStop>()
            // Check bad recipient
            for (routeStop in path!!) {
                if (routeStop.mobile != null && routeStop.creditScore != null && "BAD_RECIPIENT" == routeStop.creditScore!!.title) {
                    result.add(routeStop)
                }
            }

            return result
        }

    /**
     * Example: totalFee 50000, supplier accounts 0 and 10000, totalPay 45000 and mVATFee 0 give
     * -5000. That shows as "-", then the symbol, then the formatted 5000. The sign goes before the
     * symbol because only the absolute value is formatted.
     */
    val balanceString: String
        get() {
            val balance = totalFee - supplier_bonus_account - supplierMainAccount - totalPay + mVATFee
            return (if (balance < 0) "-" else "") + getCurrency() + MoneyFormat.formatVN(abs(balance))
        }

    /**
     * Builds a new EstimateFeeDetail from this order on every access.
     */
    val billDetail: EstimateFeeDetail
        get() = EstimateFeeDetail(this)

    val cashString: String
        get() {
            return getCurrency() + MoneyFormat.formatVN(totalPay)
        }

    val coiUrl: String?
        get() = if (insurancePolicy != null) insurancePolicy!!.coiUrl else null

    /**
     * Subtracts mVATFee from the supplier deductions and returns a string only when the result is
     * positive, otherwise null. Accounts of 3000 and 7000 with mVATFee 1000 format 9000.
     * driverPaymentString is the same without the VAT subtraction.
     */
    val commissionStringForDriver: String?
        get() {
            val commission = supplier_bonus_account + supplierMainAccount - mVATFee
            return if (commission > 0) "-" + getCurrency() + MoneyFormat.formatVN(commission) else null
        }

    /**
     * The same supplier sum as driverPaymentString, returned as a number.
     */
    val commitssionFee: Double get() = supplier_bonus_account + supplierMainAccount

    /**
     * Currency.getInstance throws for a null or unknown code; both cases yield an empty symbol, so
     * the formatted strings then show only the number. Currency.symbol depends on the device's
     * default locale, so the same code can show differently across devices.
     */
    fun getCurrency(): String {
        return try {
            val curr = Currency.getInstance(currencyCode)
            curr.symbol
        } catch (e: Exception) {
            ""
        }
    }

    val currency: String
        /**
         * The explicit JVM name is needed because this property's getter would otherwise share the
         * signature getCurrency() with the function above.
         */
        @JvmName("currencySymbol") get() = getCurrency()

    /**
     * Changes only the stored code; getCurrency() derives the symbol on each call.
     */
    fun setCurrency(currencyCode: String?) {
        this.currencyCode = currencyCode
    }

    /**
     * Collects pathIndex for each request whose deliveryOption is set, in request order; empty
     * when requests is null.
     */
    val d2DIndex: List<Int>
        get() {
            val result = ArrayList<Int>()
            if (requests != null) {
                for (i in requests!!.indices) {
                    if (requests!![i].deliveryOption) {
                        result.add(requests!![i].pathIndex)
                    }
                }
            }
            return result
        }

    /**
     * Shows partnerFee when it is positive, otherwise totalFee, with the symbol in front.
     */
    val deliveryFee: String
        get() = if (partnerFee > 0) getCurrency() + MoneyFormat.formatVN(partnerFee) else getCurrency() + MoneyFormat.formatVN(totalFee)

    fun getDiscount(): Double {
        return if (voucherDiscount > 0) voucherDiscount else discount
    }

    fun setDiscount(discount: Double) {
        this.discount = discount
    }

    /**
     * Adds itemDiscount to partnerDiscount when partnerFee is positive, otherwise to the raw
     * discount field, so voucherDiscount does not enter. itemDiscount 2000 and discount 3000 give
     * "-", the symbol and the formatted 5000; a sum of 0 gives null. totalDiscount returns the
     * same number unformatted.
     */
    val discountPrice: String?
        get() {
            val totalDiscount: Double
            if (partnerFee > 0)
                totalDiscount = itemDiscount + partnerDiscount
            else
                totalDiscount = itemDiscount + discount
            return if (totalDiscount > 0) "-" + getCurrency() + MoneyFormat.formatVN(totalDiscount) else null

        }

    /**
     * distancePrice wins when positive, so a positive 0.5 beats a distance_fee of 30000.
     */
    val distanceFee: Double
        get() = if (distancePrice > 0) distancePrice else distance_fee

    /**
     * Formats distance_fee directly, not distanceFee, so distancePrice has no effect on this
     * string.
     */
    val distantFeeString: String
        get() = getCurrency() + MoneyFormat.formatVN(distance_fee)

    val tripRentalDriver: RentalSupplier?
        get() = foundDrivers().firstOrNull()

    /**
     * For rentals, takeIf keeps the first found driver's value. For other orders takeIf yields
     * null and the elvis falls back to the order's own field. Rentals with no found driver, or a
     * null value, fall back the same way. driverId, driverName, driverPlateNumber,
     * driverRatingByUser and driverRatingNumber follow this pattern.
     */
    val driverAvatar: String?
        get() = tripRentalDriver?.supplierAvatar?.takeIf { isRental() } ?: this.supplierAvatar

    val driverId: String?
        get() = tripRentalDriver?.supplierId?.takeIf { isRental() } ?: this.supplierId

    val driverName: String?
        get() = tripRentalDriver?.name?.takeIf { isRental() } ?: this.supplierName

    val driverPaymentString: String?
        get() {
            val amountDeducted = supplier_bonus_account + supplierMainAccount
            return if (amountDeducted > 0) "-" + getCurrency() + MoneyFormat.formatVN(amountDeducted) else null
        }

    val driverPlateNumber: String?
        get() = tripRentalDriver?.plateNumber?.takeIf { isRental() } ?: this.plateNumber

    val driverRatingByUser: Int
        get() = tripRentalDriver?.ratingByUser?.takeIf { isRental() } ?: this.ratingByUser

    val driverRatingNumber: Double
        get() = tripRentalDriver?.rating?.takeIf { isRental() } ?: this.driverRating

    /**
     * Adds the raw distance_fee, stop_fee and request_fee to vATFee; distancePrice, stopPointPrice
     * and specialRequestPrice are not used here.
     */
    val driverTotalFee: Double
        get() = distance_fee + stop_fee + request_fee + vATFee

    val driverTotalFeeString: String
        get() = getCurrency() + MoneyFormat.formatVN(driverTotalFee)

    // Completed stops, except the last one, that carry proof-of-delivery documents
    val eDocumentPath: List<RouteStop>?
        get() {
            // dropLast(1) leaves out the final stop, so a one-stop path gives an empty list and a
            // null path gives null.
            val path = this.path ?: return null
            return path.dropLast(1).filter {
                it.status == STATUS_COMPLETED && !it.proofOfDelivery?.document.isNullOrEmpty()
            }
        }

    val formatedDistance: Any
        get() = MoneyFormat.formatNDecimal(distance, 1)

    val formattedTotalPrice: String
        get() = getCurrency() + MoneyFormat.formatVN(totalPrice)

    /**
     * Joins id and index with a dash: id "abc" and index 2 give "abc-2".
     */
    fun getIdForIndex(index: Int): String {
        return this.id + "-" + index
    }

    /**
     * totalFee 40000 with supplier accounts 2000 and 3000 and mVATFee 1000 formats 36000.
     */
    val incomeString: String
        get() = getCurrency() + MoneyFormat.formatVN(totalFee - supplier_bonus_account - supplierMainAccount + mVATFee)

    /**
     * Returns the first request whose isInsurance() is true, or null when requests is null or none
     * match.
     */
    val insuranceRequest: ServiceRequest?
        get() {
            if (requests == null) return null
            for (request in requests!!) {
                if (request.isInsurance()) {
                    return request
                }
            }
            return null
        }

    /**
     * Adds each item's price once, without applying quantity; 0.0 when items is null.
     */
    val itemsPrice: Double
        get() {
            var price = 0.0
            if (items != null) {
                for (item in items!!) {
                    price += item.price
                }
            }
            return price
        }

    /**
     * Only an exact match with Locale("vi", "VN") picks the Vietnamese text. A plain "vi" locale
     * or any other gets verifyMessageEn.
     */
    val localUniformVerifyMessage: String?
        get() = if (Locale.getDefault() == Locale("vi", "VN")) verifyMessageVi else verifyMessageEn

    /**
     * Accepted orders return 0. In-process orders return the first index above 0 whose stop status
     * is null, for example 2 for statuses [COMPLETED, COMPLETED, null, null]. Every other case
     * gives -1. The in-process branch needs a non-null path.
     */
    val nextDropOffIndex: Int
        get() {
            if (STATUS_ACCEPTED == status) {
                return 0
            }
            if (STATUS_IN_PROCESS == status) {
                for (i in path!!.indices) {
                    if (path!![i].status == null && i > 0) {
                        return i
                    }
                }
            }

            return -1
        }

    /**
     * Needs a non-null path and skips index 0. It stamps tempPosition with the stop's index on
     * every stop it visits, even ones it does not return. It keeps stops whose status is null,
     * empty or IN PROCESS.
     */
    val notCompletedPath: List<RouteStop>
        get() {
            val result = ArrayList<RouteStop>()
            for (i in 1 until path!!.size) {
                val routeStop = path!![i]
                routeStop.tempPosition = i
                if (routeStop.status.isNullOrEmpty() || STATUS_IN_PROCESS == routeStop.status) {
                    result.add(routeStop)
                }
            }
            return result
        }

    /**
     * Needs a non-null path and skips index 0. It keeps stops with positive COD and a payment
     * method set but no transId. Failed and cancelled stops are excluded, as are stops whose
     * codStatus equals the COMPLETED value.
     */
    val notPayCODPath: List<RouteStop>
        get() {
            val result = ArrayList<RouteStop>()
            for (i in 1 until path!!.size) {
                val routeStop = path!![i]
                if (routeStop.cod > 0 && !routeStop.codPaymentMethod.isNullOrEmpty()
                    && routeStop.transId.isNullOrEmpty()
                    && STATUS_FAILED != routeStop.status
                    && STATUS_CANCELLED != routeStop.status
                    && (routeStop.codStatus == null || CODStatus.COMPLETED.value != routeStop.codStatus)
                ) {
                    result.add(routeStop)
                }
            }
            return result
        }

    /**
     * Changes this order's own stops in place, swapping in shortestAddress and clearing status,
     * then returns the same list, not a copy.
     */
    val pathForReUse: List<RouteStop>?
        get() {
            if (path != null) {
                for (routeStop in path!!) {
                    routeStop.setShortAddress(routeStop.shortestAddress)
                    routeStop.status = null
                }
            }
            return path
        }

    /**
     * Drops stops whose isHidden is true and keeps those where it is null or false. It returns a
     * new list and leaves path as it is, unlike validatePath.
     */
    val pathValid: List<RouteStop>?
        get() = path?.filter { !(it.isHidden != null && it.isHidden.orFalse()) }?.toList()

    /**
     * Empty string when path is null or empty or the first stop has no porType.
     */
    fun getPorType(): String {
        return (path?.firstOrNull()?.porType).orEmpty()
    }

    val portalUrl: String?
        get() = if (insurancePolicy != null) insurancePolicy!!.portalUrl else null

    /**
     * Seconds left until board_time plus duration; it turns negative once isDeliveryLate() holds.
     * With duration 1800 and boarding 600 s ago, 1200 remain.
     */
    val remainDeliveryTime: Double
        get() = duration - (System.currentTimeMillis() / 1000 - board_time)

    /**
     * Seconds left until orderTime plus acceptDuration, truncated to Long. With acceptDuration 900
     * and the order placed 1000 s ago, it gives -100.
     */
    val remainPickupTime: Long
        get() = (acceptDuration - (System.currentTimeMillis() / 1000 - orderTime)).toLong()

    /**
     * Formats the raw request_fee, so specialRequestPrice does not show here.
     */
    val requestFeeString: String
        get() = getCurrency() + MoneyFormat.formatVN(request_fee)

    /**
     * Explicit accessors for the private request_fee; the getter prefers specialRequestPrice when
     * it is positive.
     */
    fun getRequest_fee(): Double {
        return if (specialRequestPrice > 0) specialRequestPrice else request_fee
    }

    fun setRequest_fee(request_fee: Double) {
        this.request_fee = request_fee
    }

    /**
     * Reads the first stop, so it throws when path is null or empty.
     */
    val returnTime: Double
        get() = path!![0].returnTime

    /**
     * Null when provider is null, otherwise the provider's locale-based description.
     */
    val serviceDescription: String?
        get() = if (provider != null) provider!!.getDescriptionBaseOnLocale() else null

    /**
     * Joins the short addresses of all stops with " -> ", for example "A -> B -> C". It is null
     * when path is null or empty.
     */
    val shortFromTo: String?
        get() {
            var result: String? = null
            if (path != null) {
                for (routeStop in path!!) {
                    result = if (result == null) routeStop.getShortAddress() else result + " -> " + routeStop.getShortAddress()
                }
            }
            return result
        }

    /**
     * stopPointPrice wins when positive, otherwise stop_fee.
     */
    val stopFee: Double
        get() = if (stopPointPrice > 0) stopPointPrice else stop_fee

    fun getStoreId(): Int {
        return 0
    }

    fun setStoreId(storeId: Int) {
        this.storeId = storeId
    }

    /**
     * The amount the user pays: itemFee plus the delivery fee (partnerFee when positive, else
     * totalFee), minus item and delivery discounts and the user's main and bonus balances, plus
     * vATFee. With itemFee 100000, totalFee 20000, itemDiscount 5000, discount 3000, balances 0
     * and vATFee 2000, it formats 114000. totalForLala is the same sum with itemVATFee in place of
     * vATFee.
     */
    val total: String
        get() {
            return if (partnerFee > 0) {
                getCurrency() + MoneyFormat.formatVN(itemFee + partnerFee - itemDiscount - partnerDiscount - userMainAccount - userBonusAccount + vATFee)
            } else {
                getCurrency() + MoneyFormat.formatVN(itemFee + totalFee - itemDiscount - discount - userMainAccount - userBonusAccount + vATFee)
            }
        }

    val totalDiscount: Double
        get() = if (partnerFee > 0) itemDiscount + partnerDiscount else itemDiscount + discount

    /**
     * Concatenates Double.toString with the raw code: 25000.0 and "VND" give "25000.0 VND", and a
     * null code prints as "null".
     */
    val totalFeeWithCurrency: String
        get() = totalFee.toString() + " " + currencyCode

    val totalForLala: String
        get() {
            return if (partnerFee > 0) {
                getCurrency() + MoneyFormat.formatVN(itemFee + partnerFee - itemDiscount - partnerDiscount - userMainAccount - userBonusAccount + itemVATFee)
            } else {
                getCurrency() + MoneyFormat.formatVN(itemFee + totalFee - itemDiscount - discount - userMainAccount - userBonusAccount + itemVATFee)
            }
        }

    /**
     * Unformatted form of total and totalForLala with the same partnerFee split. A non-negative
     * getStoreId() adds itemVATFee; a negative one adds vATFee.
     */
    val totalForPaying: Double
        get() {
            return if (getStoreId() >= 0) {
                if (partnerFee > 0) itemFee + partnerFee - itemDiscount - partnerDiscount - userMainAccount - userBonusAccount + itemVATFee
                else itemFee + totalFee - itemDiscount - discount - userMainAccount - userBonusAccount + itemVATFee
            } else {
                if (partnerFee > 0) itemFee + partnerFee - itemDiscount - partnerDiscount - userMainAccount - userBonusAccount + vATFee
                else itemFee + totalFee - itemDiscount - discount - userMainAccount - userBonusAccount + vATFee
            }
        }

    /**
     * Counts getQuantity() as Int when it is positive, otherwise num when that is positive; items
     * with neither add nothing. A quantity of 2 on one item plus num 3 on an item with no quantity
     * gives 5.
     */
    val totalItems: Int
        get() {
            var count = 0.0
            if (items != null) {
                for (item in items!!) {
                    if (item.getQuantity() > 0) {
                        count += item.getQuantity().toInt()
                    } else if (item.num > 0) {
                        count += item.num
                    }
                }
            }
            return count.toInt()
        }

    val totalPayWithCurrency: String
        get() = totalPay.toString() + " " + currencyCode

    // Ids starting with 84 and longer than 12 characters lose their last three characters
    val userIdForDisplay: String
        get() {
            // A null userId gives an empty string, and an id of exactly 12 characters stays whole.
            if (userId == null) return ""
            if (userId!!.startsWith("84") && userId!!.length > 12) {
                return userId!!.substring(0, userId!!.length - 3)
            }
            return userId!!
        }

    /**
     * Joins plate, type and color with ", " and skips empty parts, so no separator leads the
     * result. The color carries the fixed prefix written in the code. A plate "X1" with no type
     * gives "X1, " followed by that prefix and the color.
     */
    val vehicleInfo: String
        get() {
            var info = plateNumber ?: ""
            if (!vehicleType.isNullOrEmpty()) {
                if (info.isNotEmpty()) info += ", "
                info += vehicleType
            }
            if (!vehicleColor.isNullOrEmpty()) {
                if (info.isNotEmpty()) info += ", "
                info += "màu " + vehicleColor
            }
            return info
        }

    /**
     * Needs a non-null path; true as soon as one stop's status is FAILED.
     */
    fun hasFailedStopPoint(): Boolean {
        for (routeStop in path!!) {
            if (STATUS_FAILED == routeStop.status) {
                return true
            }
        }
        return false
    }

    fun hasInsurance(): Boolean {
        return insurancePolicy != null
    }

    /**
     * True when any request's type is exactly "ITEM"; false when requests is null.
     */
    fun hasItemRequest(): Boolean {
        if (requests != null) {
            for (request in requests!!) {
                if ("ITEM" == request.type) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only orders with child ids and stops that are not pickups are checked. The first stop in
     * path order carrying the same order id decides, by whether its status equals PICKED UP. Needs
     * a non-null path in that case.
     */
    fun hasSDPickedUpFor(routeStop: RouteStop): Boolean {
        if (isFromSameDay && !routeStop.isPickup) {
            for (stop in path!!) {
                if (stop.hasOrderId(routeStop.getOrderId())) {
                    return SUB_STATUS_PICKED_UP == stop.status
                }
            }
        }
        return false
    }

    /**
     * Needs a non-null path. True when some stop requires return documents but has no porInfo yet,
     * or already has a positive returnTime.
     */
    fun hasStopMissingReturnDocs(): Boolean {
        for (routeStop in path!!) {
            if (routeStop.requirePor.orFalse() && (routeStop.porInfo.isNullOrEmpty() || routeStop.returnTime > 0)) {
                return true
            }
        }
        return false
    }

    /**
     * Checks run in this order: any stop with an edited address blocks the update, then any rental
     * does; only then can idle, accepted or in-process orders update.
     */
    fun isAllowUpdateRoute(): Boolean {
        if (path?.any { it.isEditedAddress } == true) return false
        if (isRental()) return false
        return listOf(STATUS_IDLE, STATUS_ACCEPTED, STATUS_IN_PROCESS).contains(status)
    }

    /**
     * Any non-null assigned_by other than "auto" counts. isAutoAssign covers "auto", and null is
     * neither.
     */
    val isAssignedByParent: Boolean
        get() {
            return assigned_by != null && "auto" != assigned_by
        }

    fun isAutoAssign(): Boolean {
        return "auto" == assigned_by
    }

    /**
     * Compares ignoring case, unlike the exact == checks used by most methods here.
     */
    val isBeforeInTrip: Boolean
        get() = STATUS_ASSIGNING.equals(status, ignoreCase = true)
                || STATUS_PAYING.equals(status, ignoreCase = true)
                || STATUS_IDLE.equals(status, ignoreCase = true)
                || STATUS_CONFIRMING.equals(status, ignoreCase = true)

    /**
     * Only rides and rentals qualify. The first stop's mobile must be non-empty and differ from
     * userId, which holds the booking user's number as rearrangePathInfo also assumes.
     */
    fun isBookForOther(): Boolean {
        if (isRide() || isRental()) {
            val mobile = path?.firstOrNull()?.mobile
            return mobile != null && mobile.isNotEmpty() && mobile != userId
        }
        return false
    }

    /**
     * False when paymentMethod is null or any method other than the two cash variants.
     */
    val isCashMethod: Boolean
        get() {
            return listOf(PaymentMethod.CASH, PaymentMethod.CASH_BY_RECIPIENT).contains(paymentMethod)
        }

    fun isCompleted(): Boolean {
        return STATUS_COMPLETED == status
    }

    /**
     * In progress and more seconds elapsed since board_time than duration; it matches
     * remainDeliveryTime going negative.
     */
    fun isDeliveryLate(): Boolean {
        return STATUS_IN_PROCESS == status && System.currentTimeMillis() / 1000 - board_time > duration
    }

    /**
     * Needs a completed order whose first stop requires return of type POR_TYPE_DOCUMENT and whose
     * subStatus is RETURNED.
     */
    fun isDocReturned(): Boolean {
        val porType = path?.firstOrNull()?.porType
        val requirePor = path?.firstOrNull()?.requirePor
        return requirePor == true
                && STATUS_COMPLETED == status
                && SUB_STATUS_RETURNED == subStatus
                && porType == RouteStop.POR_TYPE_DOCUMENT
    }

    /**
     * && binds tighter than ||, so this reads as FAILED, or COMPLETED with no pending return, or
     * CANCELLED. A completed order where needReturn() is true is not finished.
     */
    val isFinished: Boolean
        get() = STATUS_FAILED.equals(status, ignoreCase = true) || STATUS_COMPLETED.equals(status, ignoreCase = true) && !needReturn() || STATUS_CANCELLED.equals(status, ignoreCase = true)

    /**
     * Needs at least one child id. isTypeSameDay accepts an empty list too but also checks the
     * provider.
     */
    val isFromSameDay: Boolean
        get() {
            return childIds != null && childIds!!.isNotEmpty()
        }

    /**
     * @return true if more than 1 minute passed since the order was created
     */
    fun isMinTimeExceeded(): Boolean {
        // createTime is truncated to whole seconds, and exactly 60 seconds still gives false.
        val orderAge = System.currentTimeMillis() / 1000 - createTime.toLong()
        return orderAge > 60
    }

    /**
     * False without a provider, otherwise the provider's answer.
     */
    val isNationWide: Boolean
        get() = if (provider == null) false else provider!!.isNationWide()

    fun isPartner(): Boolean {
        return true
    }

    fun setPartner(isPartner: Boolean) {
        this.isPartner = isPartner
    }

    val isPaying: Boolean
        get() {
            return STATUS_PAYING.equals(status, ignoreCase = true)
        }

    /**
     * Exact matches on ASSIGNING, ACCEPTED or IN PROCESS; PAYING is not included.
     */
    fun isPaymentOnTop(): Boolean = status == STATUS_ASSIGNING || status == STATUS_ACCEPTED || status == STATUS_IN_PROCESS

    /**
     * Accepted and more seconds elapsed since orderTime than acceptDuration; it matches
     * remainPickupTime going negative.
     */
    fun isPickupLate(): Boolean {
        return STATUS_ACCEPTED == status && System.currentTimeMillis() / 1000 - orderTime > acceptDuration
    }

    fun isPoolWith(orderPooledID: String?): Boolean {
        return isPooling && poolId == orderPooledID
    }

    /**
     * An order whose poolId equals its own id is not pooling. isPoolWith additionally needs poolId
     * to equal the given id, so a null argument never matches a pooling order.
     */
    val isPooling: Boolean
        get() {
            return poolId != null && id != poolId
        }

    /**
     * A positive ratingByUser is enough. Otherwise only rentals can count as rated: any rated
     * supplier makes it true, and so does a null rentalSuppliers list, through the elvis default.
     * Unrated non-rentals give false.
     */
    fun isRated(): Boolean {
        if (ratingByUser > 0) return true
        return isRental() && (rentalSuppliers?.any { it.isRated() } ?: true)
    }

    /**
     * Both checks compare the provider's deliveryType exactly; a null provider gives false.
     */
    fun isRental(): Boolean {
        return "RENTAL" == provider?.deliveryType
    }

    fun isReturningDoc(): Boolean {
        val porType = path?.firstOrNull()?.porType
        val requirePor = path?.firstOrNull()?.requirePor
        val porInfo = path?.firstOrNull()?.porInfo
        return requirePor == true
                && STATUS_COMPLETED == status
                && (SUB_STATUS_IN_RETURN == subStatus || porInfo.isNullOrEmpty())
                && porType == RouteStop.POR_TYPE_DOCUMENT
    }

    fun isRide(): Boolean {
        return provider?.deliveryType == "RIDE"
    }

    /**
     * Needs a ride or rental in ACCEPTED with subStatus ARRIVED.
     */
    fun isRideArrived(): Boolean {
        return (isRide() || isRental()) && STATUS_ACCEPTED == status && SUB_STATUS_ARRIVED == subStatus
    }

    /**
     * Either the order's own deliveryType or the provider's same-day flag is enough.
     */
    val isSameDay: Boolean
        get() = "SAMEDAY" == deliveryType || provider?.isSameDayService() == true

    /**
     * Compares the provider type with "SHOPPING" exactly; false without a provider.
     */
    fun isShopping(): Boolean {
        if (provider == null) {
            return false
        }
        return provider!!.type == "SHOPPING"
    }

    /**
     * Uses the same three statuses as isFinished but without the needReturn condition, so a
     * completed order still awaiting a return counts here.
     */
    val isShownInHome: Boolean
        get() = STATUS_FAILED.equals(status, ignoreCase = true) || STATUS_COMPLETED.equals(status, ignoreCase = true) || STATUS_CANCELLED.equals(status, ignoreCase = true)

    /**
     * childIds only needs to be non-null, even empty, and the provider's deliveryType must be
     * exactly "SAMEDAY".
     */
    fun isTypeSameDay(): Boolean {
        if (childIds != null && provider != null) {
            return provider!!.deliveryType == "SAMEDAY"
        }
        return false
    }

    /**
     * Rentals look at the first found driver's ratingByUser, treating no driver as 0. For other
     * orders takeIf gives null and the elvis checks the order's own ratingByUser.
     */
    fun isUserRated(): Boolean {
        return ((tripRentalDriver?.ratingByUser ?: 0) > 0).takeIf { isRental() } ?: (ratingByUser > 0)
    }

    // Data for mapping to Analytics
    fun mapAnalyticsStatus(): String {
        // Checks run in order, and statuses outside the four mapped ones return an empty string.
        if (STATUS_PAYING == status) return "waiting_payment"
        if (STATUS_ASSIGNING == status) return "finding_driver"
        if (STATUS_ACCEPTED == status) return if (SUB_STATUS_ARRIVED == subStatus) "driver_come" else "driver_ontheroad"
        if (STATUS_IN_PROCESS == status) return "in_processing"
        return ""
    }

    /**
     * Matches first by methodId from orderPaymentDetails, then by a case-insensitive code match
     * against paymentMethod's value. paymentDetail is set to the result, even null. It returns
     * false when the list is empty, leaving paymentDetail unchanged, or when the match has no
     * methodId. On success it creates orderPaymentDetails from the match, or fills only its empty
     * title and icon.
     */
    fun mapPaymentMethod(paymentList: List<Payment>): Boolean {
        if (paymentList.isEmpty()) return false

        var selected: Payment? = null
        val methodId = orderPaymentDetails?.methodId
        if (methodId != null) {
            selected = paymentList.firstOrNull { it.methodId == methodId }
        }

        if (selected == null) {
            selected = paymentList.firstOrNull { it.code.equals(paymentMethod?.value, true) }
        }

        paymentDetail = selected

        if (paymentDetail?.methodId.isNullOrEmpty())
            return false

        if (orderPaymentDetails == null) {
            orderPaymentDetails = OrderPaymentDetails(paymentDetail)
        } else {
            if (orderPaymentDetails?.methodTitle.isNullOrEmpty()) {
                orderPaymentDetails?.methodTitle = paymentDetail?.name()
            }
            if (orderPaymentDetails?.iconUrl.isNullOrEmpty()) {
                orderPaymentDetails?.iconUrl = paymentDetail?.iconUrl
            }
        }

        return true
    }

    /**
     * A remindPeriod of zero or less disables reminders. Otherwise a reminder is due only while
     * the elapsed time is within the period, the order is unrated and completed, and it completed
     * at or after the last completed order time kept in the cache. When the return indicator is shown, the first stop
     * must also have non-empty porInfo.
     */
    fun needRemindRating(remindPeriod: Long): Boolean {
        // Elapsed is in seconds. With remindPeriod 3600 and completion 1000 s ago the checks
        // continue; at 4000 s it returns false. The first-stop checks use path!!, so a shown
        // indicator needs a non-null path.
        val elapsed = System.currentTimeMillis() / 1000.0 - completeTime
        if (remindPeriod > 0 && !(elapsed > remindPeriod)) {
            if (isRated()) return false
            if (shouldShowPRIndicator()) {
                if (path!![0].porInfo == null) return false
                if (path!![0].porInfo!!.isEmpty()) return false
            }
            // Reminds only for orders completed at or after the time the cache manager keeps, so
            // older completions stay quiet.
            if (completeTime >= BaseApplication.getInstance().cacheManager.getLastCompletedOrderTime() && isCompleted()) {
                return true
            }
        }
        return false
    }

    /**
     * Needs the return indicator to be shown, the first stop to have no porInfo, and a porType
     * other than POR_TYPE_DOCUMENT.
     */
    fun needReturn(): Boolean {
        val porInfo = path?.firstOrNull()?.porInfo
        val porType = path?.firstOrNull()?.porType
        return shouldShowPRIndicator() && porInfo.isNullOrEmpty() && porType != RouteStop.POR_TYPE_DOCUMENT
    }

    /**
     * childRentIds wins whenever it is non-null, so an empty childRentIds with 3 rental suppliers
     * gives 0. rentalSuppliers is used only when childRentIds is null.
     */
    fun numberOfNeedDrivers(): Int {
        return childRentIds?.size ?: rentalSuppliers?.size ?: 0
    }

    // Fills the first stop with the customer's own info when it has no sender name and mobile
    fun rearrangePathInfo() {
        // Skipped when path is null or empty or when childIds is set. A stop that already names a
        // sender is instead marked as having extended sender info when getStoreId() is at most 0.
        if (path != null && path!!.isNotEmpty() && childIds == null) {
            val routeStop = path!![0]
            if (StringUtils.isEmpty(routeStop.name) && StringUtils.isEmpty(routeStop.mobile)) {
                routeStop.name = userName
                routeStop.mobile = userId
                val facebookId = userFacebookId
                if (facebookId != null) {
                    // The avatar is derived from userFacebookId and set only when that id exists.
                    routeStop.avatarUrl = FacebookUtils.getAvatarUrl(facebookId)
                }
                // Fewer than 5 ratings marks the user as new: 4 gives true, 5 gives false.
                routeStop.isNewCustomer = userNumRating < 5
                routeStop.userRating = userRating
            } else if (getStoreId() <= 0) {
                routeStop.isHasExtendSenderInfo = true
            }
            // Copies the order's admin note only when the stop has none, so an existing stop note
            // is kept.
            if (routeStop.adminNote == null) {
                routeStop.adminNote = adminNote
            }
        }
    }

    fun setSupplierRating(ratingByDriver: Int) {
        this.ratingByDriver = ratingByDriver
    }

    /**
     * hasFailedStopPoint runs only after the status check passes, so only a completed order with a
     * null path throws here.
     */
    fun shouldShowPRIndicator(): Boolean {
        return STATUS_COMPLETED == status && hasFailedStopPoint() && isNotifyPackageReturn
    }

    // Drops hidden stops when the path has more than two stops
    fun validatePath() {
        // Logs whether a hidden stop exists and the path size before any change.
        Logger2.log(
            "isHadPathHidden",
            "is have path hidden: " + (path?.firstOrNull { it.isHidden.orFalse() } != null) + " , path size: " + path?.size + "}"
        )
        // Three stops with one hidden become two. Two stops with one hidden stay as they are,
        // since the size must exceed 2.
        if (path?.firstOrNull { it.isHidden.orFalse() } != null && path?.size.orZero() > 2) {
            path = path?.filter { !(it.isHidden != null && it.isHidden.orFalse()) }?.toList()
        }
    }

    /**
     * Must write fields in the same order the Parcel constructor reads them. A change here needs
     * the matching change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(this.mSurcharge)
        dest.writeDouble(this.surgeRate)
        dest.writeString(this.status)
        dest.writeDouble(this.distance)
        dest.writeString(this.userId)
        dest.writeString(this.promotionCode)
        dest.writeDouble(this.orderTime)
        dest.writeDouble(this.acceptDuration)
        dest.writeDouble(this.duration)
        dest.writeDouble(this.cancelTime)
        dest.writeByte((if (this.isCancelByUser) 1 else 0).toByte())
        dest.writeString(this.currencyCode)
        dest.writeDouble(this.discount)
        dest.writeDouble(this.createTime)
        dest.writeDouble(this.itemDiscount)
        dest.writeDouble(this.itemFee)
        dest.writeDouble(this.totalFee)
        dest.writeString(this.serviceId)
        dest.writeDouble(this.distance_fee)
        dest.writeDouble(this.stop_fee)
        dest.writeTypedList(this.requests)
        dest.writeString(this.id)
        dest.writeDouble(this.request_fee)
        dest.writeList(this.path)
        dest.writeString(this.serviceName)
        dest.writeDouble(this.totalPay)
        dest.writeString(this.userName)
        dest.writeDouble(this.userBonusAccount)
        dest.writeDouble(this.userMainAccount)
        dest.writeString(this.supplierName)
        dest.writeString(this.supplierId)
        dest.writeDouble(this.supplier_bonus_account)
        dest.writeDouble(this.supplierMainAccount)
        dest.writeInt(this.ratingByDriver)
        dest.writeInt(this.ratingByUser)
        dest.writeString(this.commentBySupplier)
        dest.writeByte((if (this.isCalledClient) 1 else 0).toByte())
        dest.writeString(this.remarks)
        dest.writeInt(this.storeRateByUser)
        dest.writeString(this.storeCommentByUser)
        dest.writeString(this.storeNote)
        dest.writeDouble(this.driverRating)
        dest.writeDouble(this.userRating)
        dest.writeString(this.commentByUser)
        dest.writeString(this.serviceIconUrl)
        dest.writeString(this.plateNumber)
        dest.writeString(this.serviceMapIconUrl)
        dest.writeInt(this.supplierInList)
        dest.writeStringList(this.photos)
        dest.writeByte((if (this.isPartner) 1 else 0).toByte())
        dest.writeByte((if (this.isRequireTo) 1 else 0).toByte())
        dest.writeString(this.userFacebookId)
        dest.writeString(this.assigned_by)
        dest.writeString(this.cancelComment)
        dest.writeParcelable(this.provider, flags)
        dest.writeString(this.poolId)
        dest.writeByte((if (this.canResubmit) 1 else 0).toByte())
        dest.writeInt(this.userNumRating)
        dest.writeDouble(this.board_time)
        dest.writeDouble(this.pickupTime)
        dest.writeInt(this.stopFail)
        dest.writeDouble(this.acceptTime)
        dest.writeDouble(this.completeTime)
        dest.writeDouble(this.poolingScore)
        dest.writeInt(getStoreId())
        dest.writeTypedList(this.items)
        dest.writeDouble(this.itemVATFee)
        dest.writeDouble(this.mVATFee)
        dest.writeDouble(this.rebroadcastTime)
        dest.writeString(this.storeName)
        dest.writeDouble(this.partnerDistanceFee)
        dest.writeDouble(this.partnerFee)
        dest.writeDouble(this.partnerDiscount)
        dest.writeDouble(this.partnerSurcharge)
        dest.writeString(this.appName)
        dest.writeDouble(this.confirmTime)
        dest.writeString(this.paymentType)
        dest.writeString(this.paymentTransId)
        dest.writeString(this.mSupplierPaymentTransId)
        dest.writeString(this.supplierPaymentType)
        dest.writeString(this.polylinePoints)
        dest.writeString(this.adminNote)
        dest.writeDouble(this.totalCOD)
        dest.writeStringList(this.outOfStockItemIds)
        dest.writeTypedList(this.mOutOfStockItems)
        dest.writeDouble(this.idleUntilTime)
        // Written separately from itemFee so the reader can restore a value that differs from
        // itemFee.
        dest.writeDouble(this.mItemFee)
        dest.writeInt(this.uniformUserFeedback)
        dest.writeByte((if (this.isUniformVerify) 1 else 0).toByte())
        dest.writeString(this.verifyMessageVi)
        dest.writeString(this.verifyMessageEn)
        dest.writeParcelable(this.paymentMethod, flags)
        dest.writeParcelable(this.specialActions, flags)
        dest.writeString(this.groupId)
        dest.writeStringList(this.childIds)
        dest.writeDouble(this.maxCod)
        dest.writeDouble(this.onlinePay)
        dest.writeDouble(this.distancePrice)
        dest.writeDouble(this.specialRequestPrice)
        dest.writeDouble(this.stopPointPrice)
        dest.writeDouble(this.mVAT)
        dest.writeDouble(this.subTotalPrice)
        dest.writeDouble(this.voucherDiscount)
        dest.writeDouble(this.totalPrice)
        dest.writeString(this.parentId)
        dest.writeByte((if (this.isNotifyPackageReturn) 1 else 0).toByte())
        dest.writeDouble(this.supplierSubTotalPrice)
        dest.writeDouble(this.supplierDistancePrice)
        dest.writeDouble(this.supplierStopPointPrice)
        dest.writeDouble(this.supplierSpecialRequestPrice)
        dest.writeDouble(this.collectCashForAha)
        dest.writeDouble(this.supplierTotalPrice)
        dest.writeDouble(this.liability)
        dest.writeDouble(this.commissionFee)
        dest.writeDouble(this.payByCash)
        dest.writeDouble(this.payByBalance)
        dest.writeByte((if (this.isRequiredItemDescription) 1 else 0).toByte())
        dest.writeParcelable(this.paymentDetail, flags)
        dest.writeParcelable(this.orderPaymentDetails, flags)
        dest.writeParcelable(this.insurancePolicy, flags)
        dest.writeString(this.partner)
        dest.writeString(this.covidInfo)
        dest.writeParcelable(this.reimbursement, flags)
        dest.writeList(this.packageDetail)
        dest.writeString(this.deliveryType)
        dest.writeParcelable(this.tempItem, flags)
        dest.writeParcelable(this.incentiveReward, flags)
        // Nullable numbers are written as zero when null, because Parcel has no null double.
        dest.writeDouble(this.premiumServiceFee ?: 0.0)
        dest.writeDouble(this.surgeValue ?: 0.0)
        dest.writeString(this.bookingDescription)
        dest.writeDouble(this.checkInTime ?: 0.0)
        dest.writeFloat(this.hoursOfRental ?: 0f)
        dest.writeDouble(this.hourPrice ?: 0.0)
        dest.writeStringList(this.childRentIds)
        dest.writeList(this.rentalSuppliers)
        dest.writeDouble(this.hourFee ?: 0.0)
        dest.writeString(this.subStatus)
        dest.writeList(this.allowedVehicles)
        dest.writeList(this.reportDriverPerformance)
        dest.writeDouble(this.auraEarned ?: 0.0)
        dest.writeString(this.cancelBy)
        dest.writeString(this.supplierAvatar)
        dest.writeMap(this.tooltip)
        dest.writeString(this.trackingLink)
        dest.writeString(this.vehicleColor)
        dest.writeString(this.vehicleType)
    }

    companion object {

        const val CANCEL_AUTO = "Auto cancel, no driver accepted"
        const val CANCEL_BY_CUSTOMER_ASK = "2. Khách yêu cầu hủy"
        const val CANCEL_BY_ITEM_INVALID = "1. Không đủ đồ"
        const val CANCEL_BY_OTHER_REASON = "5. Lý do khác"
        const val CANCEL_BY_SUPPLIER = "supplier"
        const val CANCEL_BY_UNABLE_FULFILL = "4. Không đủ điều kiện đơn hàng"
        const val CANCEL_CMT_BY_DRIVER = "Cancel by supplier"
        const val CANCEL_NOT_PAY = "Auto cancel, user not pay"
        const val CANCEL_NO_DRIVER = "Auto cancel, no driver accepted"
        const val IN_BANNED = 2
        const val IN_FAVORITE = 1
        const val IN_NONE = 0
        const val MIN_SCHEDULE_TIME = 1800000L
        /**
         * Most checks compare these with exact ==; isBeforeInTrip, isFinished, isPaying and
         * isShownInHome ignore case. IN PROCESS and PICKED UP contain a space.
         */
        const val STATUS_ACCEPTED = "ACCEPTED"
        const val STATUS_ASSIGNING = "ASSIGNING"
        const val STATUS_CANCELLED = "CANCELLED"
        const val STATUS_COMPLETED = "COMPLETED"
        const val STATUS_CONFIRMING = "CONFIRMING"
        const val STATUS_FAILED = "FAILED"
        const val STATUS_IDLE = "IDLE"
        const val STATUS_IN_PROCESS = "IN PROCESS"
        const val STATUS_PAYING = "PAYING"
        const val STATUS_REJECTED = "REJECTED"
        const val SUB_STATUS_ARRIVED = "ARRIVED"
        const val SUB_STATUS_BOARDED = "BOARDED"
        const val SUB_STATUS_DROPPING = "DROPPING"
        const val SUB_STATUS_IN_RETURN = "IN_RETURN"
        const val SUB_STATUS_PICKED_UP = "PICKED UP"
        const val SUB_STATUS_PICKING = "PICKING"
        const val SUB_STATUS_RETURNED = "RETURNED"
        const val SUB_STATUS_SUCCESS = "SUCCESS"
        const val UNIFORM_FEEDBACK_NO = 0
        const val UNIFORM_FEEDBACK_NOT_YET = 2
        const val UNIFORM_FEEDBACK_SKIP = -1
        const val UNIFORM_FEEDBACK_YES = 1

        /**
         * codNeedToBeTransferred matches request objectIds against this suffix; endsWith accepts a
         * CharSequence.
         */
        @JvmField
        val TRANSFER_COD_POSTFIX: CharSequence = "TRANSFER-COD"

        // driver
        val ORDER_TYPES_SUPPLIER = arrayOf<String?>(null, STATUS_ACCEPTED, STATUS_IN_PROCESS, STATUS_COMPLETED, STATUS_CANCELLED, STATUS_FAILED)
        // user
        val ORDER_TYPES_USER = arrayOf<String?>(null, STATUS_PAYING, STATUS_ASSIGNING, STATUS_ACCEPTED, STATUS_IN_PROCESS, STATUS_COMPLETED, STATUS_CANCELLED, STATUS_FAILED)

        /**
         * Required by Parcelable. createFromParcel delegates to the protected Parcel constructor,
         * and newArray returns an array of nulls to be filled.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Order> = object : Parcelable.Creator<Order> {
            override fun createFromParcel(parcel: Parcel): Order {
                return Order(parcel)
            }

            override fun newArray(size: Int): Array<Order?> {
                return arrayOfNulls(size)
            }
        }
    }
}
