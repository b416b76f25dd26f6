/*
 * Holds one fee estimate for an order, filled either by Gson from JSON keys, copied from an Order,
 * or rebuilt from a Parcel, and turns its amounts into currency-prefixed display strings. Derived
 * getters pick between the regular price fields and the partner fields: a partner fee above zero
 * switches service fee, discount and surcharge to their partner variants. Each string getter
 * prefixes getCurrency() to MoneyFormat.formatAmount, and most return null when the amount is not
 * positive, so callers can hide empty rows. writeToParcel and the Parcel constructor must read and
 * write fields in exactly the same order.
 */
package com.garrefen.library.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.widget.TextView
import api.request.ServiceRequest
import app.util.MoneyFormat
import com.garrefen.library.model.payment.PaymentMethod
import com.google.gson.annotations.SerializedName
import java.util.Currency

class EstimateFeeDetail : Parcelable {
    /**
     * Service id
     */
    @SerializedName("_id")
    var serviceId = ""

    /**
     * List of service's requests
     */
    var requests: List<ServiceRequest>? = ArrayList()

    /**
     * Surcharge of Order
     */
    private var surcharge = 1.0

    /**
     * Order itemfee
     */
    @SerializedName("item_fee")
    private var mItemFee = -1.0

    /**
     * Price of premium service
     */
    @SerializedName("premium_service_fee")
    var premiumServiceFee: Double? = 0.0

    /**
     * Hour fee
     */
    @SerializedName("hour_fee")
    var hourFee: Double? = 0.0

    /**
     * Order distance price
     */
    @SerializedName("distance_price")
    private var mDistancePrice = 0.0

    /**
     * Order cod commission price
     */
    @SerializedName("cod_commission_price")
    var codCommissionPrice: Double = 0.0
        private set

    /**
     * Total fee of Order
     */
    @SerializedName("total_fee")
    var totalFee = 0.0

    @SerializedName("special_request_price")
    private var mSpecialRequestPrice = 0.0

    /**
     * Subtotal price of Order
     */
    @SerializedName("subtotal_price")
    var subTotalPrice: Double = 0.0
        private set

    /**
     * Total price of Order
     */
    @SerializedName("total_price")
    var totalPrice: Double = 0.0
        private set

    /**
     * Order stoppoint price
     */
    @SerializedName("stoppoint_price")
    private var mStopPointPrice = 0.0

    /***
     * VAT
     */

    @SerializedName("vat")
    private var mVAT = 0.0

    /**
     * Read-only view of mVAT, which Gson or the constructors fill.
     */
    val vAT: Double
        get() = mVAT

    /**
     * Order voucherdiscount price
     */
    @SerializedName("voucher_discount")
    private var mVoucherDiscount = 0.0

    /**
     * Order currency code
     */
    private var currency: String? = null

    /**
     * Total pay price of Order
     */
    @SerializedName("total_pay")
    var totalPay: Double =0.0
        private set

    var merchant: Merchant? = null
        private set

    @SerializedName("polylines")
    private var mPolylinePoints: String? = null

    val polylinePoints: String?
        get() = mPolylinePoints

    @SerializedName("total_balance")
    var mTotalBalance: Double = 0.0
        private set

    @SerializedName("is_postpaid")
    private var mPostpaid: Boolean = false

    val isPostpaid: Boolean
        get() = mPostpaid

    @SerializedName("is_child_account")
    private var mIsChildAccount: Boolean = false

    val isChildAccount: Boolean
        get() = mIsChildAccount

    /**
     * Partner fee
     */
    @SerializedName("partner_fee")
    private var mPartnerFee: Double = 0.0

    /**
     * partner distance fee
     */
    @SerializedName("partner_distance_fee")
    private var mPartnerDistanceFee: Double = 0.0

    /**
     * partner discount
     */
    @SerializedName("partner_discount")
    private var mPartnerDiscount: Double = 0.0

    /**
     * partner surcharge
     */
    @SerializedName("partner_surcharge")
    private var mPartnerSurcharge: Double = 0.0

    /**
     * Error message applied promo
     */
    @SerializedName("promo_error_message")
    var errorMessage: String? = null

    var paymentMethod: PaymentMethod? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("description")
    var description: String? = null

    var committedTime: Double = 0.0

    /**
     * Promo code applied promo
     */
    @SerializedName("suggested_promotion")
    var promoCode: String? = null


    @SerializedName("http_code")
    var httpCode: String? = null

    /**
     * Distance of Order
     */
    var distance = -1.0
        private set

    /**
     * Copies the priced fields from an Order; merchant, polylines, balance and account flags keep
     * their defaults. mVAT is assigned twice, and the later vAT value is the one kept.
     */
    constructor(order: Order) {
        this.distance = order.distance
        this.totalPay = order.totalPay
        this.currency = order.currencyCode
        this.surcharge = order.surcharge
        this.requests = order.requests
        this.mItemFee = order.itemFee
        this.mVAT = order.vATFee
        this.paymentMethod = order.paymentMethod
        this.mPartnerFee = order.partnerFee
        this.mPartnerDistanceFee = order.partnerDistanceFee
        this.mPartnerDiscount = order.partnerDiscount
        this.mPartnerSurcharge = order.partnerSurcharge
        this.totalPrice = order.totalPrice
        this.mSpecialRequestPrice = order.specialRequestPrice
        this.mStopPointPrice = order.stopPointPrice
        this.mVAT = order.vAT
        this.subTotalPrice = order.subTotalPrice
        this.mVoucherDiscount = order.voucherDiscount
        this.mDistancePrice = order.distancePrice
        this.totalFee = order.totalFee
        this.promoCode = order.promotionCode
        this.premiumServiceFee = order.premiumServiceFee
        this.hourFee = order.hourFee
    }

    /**
     * Empty constructor that Gson uses before it fills the fields from JSON.
     */
    constructor() {}

    /**
     * Returns service fee, falling back to the partner distance fee when a partner fee is set
     */
    val serviceFee: Double
        get() = if (mDistancePrice > 0) {
            // A positive distance price wins; otherwise a positive partner fee selects the partner
            // distance fee. For example, distance price 0, partner fee 5 and partner distance fee
            // 3 give 3, and all zeros give 0.0.
            mDistancePrice
        } else if (mPartnerFee > 0) {
            mPartnerDistanceFee
        } else 0.0

    /**
     * Returns discount, falling back to the partner discount when a partner fee is set
     */
    val discount: Double
        get() {
            // Same order as serviceFee: a positive voucher discount wins, else a positive partner
            // fee selects the partner discount, else 0.0.
            var dc = 0.0
            if (mVoucherDiscount > 0) {
                dc = mVoucherDiscount
            } else if (mPartnerFee > 0) {
                dc = mPartnerDiscount
            }
            return dc
        }

    /**
     * Unlike the optional strings below, this one is always built, even for a zero total.
     */
    val totalPayCashString: String
        get() = getCurrency() + MoneyFormat.formatAmount(totalPay)

    /**
     * A positive partner fee switches to the partner surcharge; otherwise it returns the plain
     * surcharge, which defaults to 1.0.
     */
    fun getSurcharge(): Double = if (mPartnerFee > 0) mPartnerSurcharge else surcharge

    /**
     * Get currency string symbol
     */
    fun getCurrency(): String {
        // Without a currency code the symbol is empty, so amounts print with no prefix.
        var retVal = ""
        if (currency != null) {
            // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO
            // 4217 code.
            retVal = Currency.getInstance(currency).symbol
        }
        return retVal
    }

    val subtotalString: String
        get() = getCurrency() + MoneyFormat.formatAmount(subTotalPrice)

    val vATFeeString: String?
        get() {
            val vatString: String? = null

            // Returns null for zero or negative VAT so the row can be hidden.
            if (mVAT > 0)
                return getCurrency() + MoneyFormat.formatAmount(mVAT)

            return vatString
        }

    val totalString: String
        get() = getCurrency() + MoneyFormat.formatAmount(totalPrice)

    val discountString: String?
        get() {
            val rs: String? = null
            // Discount is shown as a negative amount, e.g. a discount of 2 becomes "-" + symbol +
            // formatted 2.
            if (discount > 0) {
                return "-" + getCurrency() + MoneyFormat.formatAmount(discount)
            }
            return rs
        }

    val itemsFee: String?
        get() {
            val itemFee: String? = null
            // mItemFee defaults to -1.0, so an item fee that was never set yields null here.
            if (mItemFee > 0)
                return getCurrency() + MoneyFormat.formatAmount(mItemFee)
            return itemFee
        }

    val addittionalFeeString: String?
        get() {
            var rs: String? = null
            // Null unless a special-request price above zero exists.
            if (mSpecialRequestPrice > 0) {
                return getCurrency() + MoneyFormat.formatAmount(mSpecialRequestPrice)
            }
            return rs
        }

    val stopFeeString: String?
        get() {
            val stopFee: String? = null
            // Null unless a stop-point price above zero exists.
            if (mStopPointPrice > 0)
                return getCurrency() + MoneyFormat.formatAmount(mStopPointPrice)
            return stopFee
        }

    val serviceFeeString: String?
        get() {
            var totalString: String? = null
            // Uses the resolved serviceFee, so the partner distance fee can appear here when the
            // distance price is zero.
            if (serviceFee > 0) {
                totalString = getCurrency() + MoneyFormat.formatAmount(serviceFee)
            }
            return totalString
        }

    val totalBalanceWithCurrency: String
        get() = getCurrency() + MoneyFormat.formatAmount(mTotalBalance)

    /**
     * Premium service Fee
     */
    fun premiumFeeString(): String {
        // Always returns a string; a null premium fee prints as zero.
        return getCurrency() + MoneyFormat.formatAmount(premiumServiceFee ?: 0.0)
    }

    val hourFeeString: String?
        get() {
            // The local copy lets the null check smart-cast, since the property is a mutable var.
            val hourFee = this.hourFee
            if (hourFee != null) {
                if (hourFee > 0)
                    return getCurrency() + MoneyFormat.formatAmount(hourFee)
            }
            return null
        }

    /**
     * Writes the total into the TextView in a fixed accent color and, when the subtotal string
     * differs, appends the subtotal with a strikethrough.
     */
    fun formatPriceItem(textView: TextView) {
        val totalString = totalString
        val subTotalString = subtotalString
        // Compares the formatted strings, not the doubles, so amounts that format alike count as
        // equal.
        if (subTotalString != totalString) {
            val strikethroughSpan = StrikethroughSpan()
            // For total "$9" and subtotal "$12" the text is "$9 $12"; the color covers 0..2 and
            // the strikethrough covers 3..6, skipping the space.
            val totalPriceStr = "$totalString $subTotalString"
            textView.setText(totalPriceStr, TextView.BufferType.SPANNABLE)
            // Setting the text with BufferType.SPANNABLE is what makes this cast to Spannable
            // succeed.
            val spannable = textView.text as Spannable
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#f37336")), 0, totalString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(strikethroughSpan, totalString.length + 1, totalPriceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            textView.setText(totalString, TextView.BufferType.SPANNABLE)
            val spannable = textView.text as Spannable
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#f37336")), 0, totalString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in the Parcel constructor; adding, removing or
     * reordering a field in one without the other shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(this.distance)
        dest.writeDouble(this.mDistancePrice)
        dest.writeDouble(this.codCommissionPrice)
        dest.writeDouble(this.totalFee)
        dest.writeDouble(this.mSpecialRequestPrice)
        dest.writeDouble(this.subTotalPrice)
        dest.writeDouble(this.totalPrice)
        dest.writeDouble(this.mStopPointPrice)
        dest.writeDouble(this.mVAT)
        dest.writeDouble(this.mVoucherDiscount)

        dest.writeTypedList<ServiceRequest>(this.requests)
        dest.writeString(this.currency)
        dest.writeDouble(this.totalPay)
        dest.writeDouble(this.surcharge)

        dest.writeParcelable(this.merchant, flags)
        dest.writeDouble(this.mItemFee)
        dest.writeString(this.mPolylinePoints)
        dest.writeDouble(this.mTotalBalance)
        // Booleans are stored as one byte each, 1 for true and 0 for false.
        dest.writeByte((if (this.mPostpaid) 1 else 0).toByte())
        dest.writeByte((if (this.mIsChildAccount) 1 else 0).toByte())
        dest.writeDouble(this.mPartnerFee)
        dest.writeDouble(this.mPartnerDistanceFee)
        dest.writeDouble(this.mPartnerDiscount)
        dest.writeDouble(this.mPartnerSurcharge)
        dest.writeString(this.errorMessage)
        dest.writeParcelable(this.paymentMethod, flags)
        dest.writeString(this.title)
        dest.writeString(this.description)
        dest.writeDouble(this.committedTime)
        dest.writeString(this.promoCode)
        // A null premium or hour fee is written as 0.0, so it reads back as 0.0, not null.
        dest.writeDouble(this.premiumServiceFee ?: 0.0)
        dest.writeDouble(this.hourFee ?: 0.0)
        dest.writeString(this.httpCode)
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them.
     */
    protected constructor(parcel: Parcel) {
        this.distance = parcel.readDouble()
        this.mDistancePrice = parcel.readDouble()
        this.codCommissionPrice = parcel.readDouble()
        this.totalFee = parcel.readDouble()
        this.mSpecialRequestPrice = parcel.readDouble()
        this.subTotalPrice = parcel.readDouble()
        this.totalPrice = parcel.readDouble()
        this.mStopPointPrice = parcel.readDouble()
        this.mVAT = parcel.readDouble()
        this.mVoucherDiscount = parcel.readDouble()

        // createTypedArrayList returns null when writeTypedList was given a null list.
        this.requests = parcel.createTypedArrayList<ServiceRequest>(ServiceRequest.CREATOR)
        this.currency = parcel.readString()
        this.totalPay = parcel.readDouble()
        this.surcharge = parcel.readDouble()

        this.merchant = parcel.readParcelable(Merchant::class.java.classLoader)
        this.mItemFee = parcel.readDouble()
        this.mPolylinePoints = parcel.readString()
        this.mTotalBalance = parcel.readDouble()
        this.mPostpaid = parcel.readByte() != 0.toByte()
        this.mIsChildAccount = parcel.readByte() != 0.toByte()
        this.mPartnerFee = parcel.readDouble()
        this.mPartnerDistanceFee = parcel.readDouble()
        this.mPartnerDiscount = parcel.readDouble()
        this.mPartnerSurcharge = parcel.readDouble()
        this.errorMessage = parcel.readString()
        this.paymentMethod = parcel.readParcelable(PaymentMethod::class.java.classLoader)
        this.title = parcel.readString()
        this.description = parcel.readString()
        this.committedTime = parcel.readDouble()
        this.promoCode = parcel.readString()
        // These fields are read as plain doubles, so they are never null after unparcelling.
        this.premiumServiceFee = parcel.readDouble()
        this.hourFee = parcel.readDouble()
        this.httpCode = parcel.readString()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EstimateFeeDetail> = object : Parcelable.Creator<EstimateFeeDetail> {
            override fun createFromParcel(source: Parcel): EstimateFeeDetail {
                return EstimateFeeDetail(source)
            }

            override fun newArray(size: Int): Array<EstimateFeeDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
