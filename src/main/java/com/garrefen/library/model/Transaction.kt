/*
 * Models one money transaction record that Gson fills from JSON and that Android passes between
 * components as a Parcelable. Two keys are mapped from snake_case with SerializedName, and the
 * rest use the property names as they stand. writeToParcel and the private Parcel constructor must
 * stay in lockstep: both handle the same fields in the same fixed order, with an int flag before
 * the optional method details. The companion holds the string values that the raw type and status
 * fields are compared against. getCurrencySymbol turns the currency code into a display symbol.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Currency

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; keys missing
 * from the JSON therefore keep these defaults, such as 0.0 for amount and time.
 */
data class Transaction constructor(
    var supplier_id: String? = null,
    var user_id: String? = null,
    var amount: Double = 0.0,
    var time: Double = 0.0,
    var note: String? = null,
    var currency: String? = null,
    var _id: String? = null,
    var type: String? = null,
    var orderId: String? = null,
    var status: String? = null,
    var title: String? = null,
    @SerializedName("payment_provider_log_id")
    var paymentProviderLogId: String? = null,
    @SerializedName("method_details")
    var methodDetail: MethodDetail? = null
) : Parcelable {
    /**
     * The companion is both the Parcelable CREATOR and the holder of the known values. Some names
     * differ from their values (TYPE_INCENTIVE is "ORDER_INCENTIVE" and TYPE_LOAN_DISBURSEMENT is
     * "DISBURSEMENT_LOAN"), so compare type against the constant, not a string built from its
     * name.
     */
    companion object CREATOR : Parcelable.Creator<Transaction> {
        const val TYPE_PAY_LOAN = "PAY_LOAN"
        const val TYPE_ORDER_CREATE = "ORDER_CREATE"
        const val TYPE_COD_PAYMENT = "COD_PAYMENT"
        const val TYPE_CLAIM_INSURANCE = "CLAIM_INSURANCE"
        const val TYPE_LOAN_DISBURSEMENT = "DISBURSEMENT_LOAN"
        const val TYPE_REFUND_INSURANCE = "REFUND_INSURANCE"
        const val TYPE_WITHDRAWAL = "WITHDRAWAL"
        const val TYPE_PAY_INSURANCE = "PAY_INSURANCE"
        const val TYPE_ORDER_PAYMENT = "ORDER_PAYMENT"
        const val TYPE_ORDER_CANCEL = "ORDER_CANCEL"
        const val TYPE_ORDER_FAIL = "ORDER_FAIL"
        const val TYPE_ORDER_UPDATE = "ORDER_UPDATE"
        const val TYPE_ORDER_UPDATE_REFUND = "ORDER_UPDATE_REFUND"
        const val TYPE_REFUND_COD = "REFUND_COD"
        const val TYPE_REFERRAL = "REFERRAL"
        const val TYPE_DEPOSIT = "DEPOSIT"
        const val TYPE_REWARD = "REWARD"
        const val TYPE_INCENTIVE = "ORDER_INCENTIVE"
        const val TYPE_ORDER_RECEIVABLE = "ORDER_RECEIVABLE"
        const val TYPE_SUBSCRIPTION = "SUBSCRIPTION"
        const val TYPE_WITHDRAWAL_COD = "WITHDRAWAL_COD"
        const val TYPE_RECALL = "RECALL"
        const val TYPE_REFILL = "REFILL"
        const val TYPE_ORDER_TIP = "ORDER_TIP"
        const val TYPE_TRANSFER_COD = "TRANSFER_COD"
        const val TYPE_ORDER_COD_DISCREPANCY_PAYMENT = "ORDER_COD_DISCREPANCY_PAYMENT"
        const val TYPE_ORDER_REIMBURSEMENT = "ORDER_REIMBURSEMENT"
        const val TYPE_COMMISSION = "ORDER_COMMISSION"
        const val TYPE_WITHDRAWAL_DEPOSIT = "WITHDRAWAL_DEPOSIT"
        const val TYPE_ORDER_TIP_PIT = "ORDER_TIP_PIT"
        /**
         * These are the status values compared against the status field; status has no default and
         * may be null.
         */
        const val STATUS_PENDING = "PENDING"
        const val STATUS_CANCELLED = "CANCELLED"
        const val STATUS_FAILED = "FAILED"
        const val STATUS_REFUND = "REFUND"
        const val STATUS_TRANSFERRED = "TRANSFERRED"

        override fun createFromParcel(parcel: Parcel): Transaction {
            return Transaction(parcel)
        }

        override fun newArray(size: Int): Array<Transaction?> {
            return arrayOfNulls<Transaction?>(size)
        }
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. A Parcel holds no field
     * names, so reordering either side shifts every later value into the wrong field. The last int
     * is 0 when no method details were written; otherwise the details follow inline.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else MethodDetail.CREATOR.createFromParcel(parcel)
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(supplier_id)
        parcel.writeString(user_id)
        parcel.writeDouble(amount)
        parcel.writeDouble(time)
        parcel.writeString(note)
        parcel.writeString(currency)
        parcel.writeString(_id)
        parcel.writeString(type)
        parcel.writeString(orderId)
        parcel.writeString(status)
        parcel.writeString(title)
        parcel.writeString(paymentProviderLogId)
        // Writes 1 followed by the nested details, or only 0 when they are null. This matches the
        // flag check at the end of the Parcel constructor.
        methodDetail?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Looks up the code with java.util.Currency. A null code or an unknown code makes getInstance
     * throw, and the catch then returns a fixed fallback symbol. For a valid code such as "USD",
     * the symbol comes from the device's default locale, so it can differ between devices.
     */
    fun getCurrencySymbol(): String {
        return try {
            Currency.getInstance(currency).symbol
        } catch (e: Exception) {
            "đ"
        }
    }
}
