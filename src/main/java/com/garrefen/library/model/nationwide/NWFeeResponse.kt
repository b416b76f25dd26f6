/*
 * Holds a fee quote that Gson builds from JSON, mapping snake_case keys through @SerializedName,
 * and copies itself through an Android Parcel by hand. writeToParcel and createFromParcel must
 * handle the fields in the same order and form, since a Parcel keeps no field names. Nullable
 * numbers and booleans are written behind an int flag, 1 for present and 0 for null.
 */
package com.garrefen.library.model.nationwide

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.util.MoneyFormat
import java.util.Currency

/**
 * isPostpaid and isChildAccount have no default, so Kotlin callers must always pass them, even as
 * null. currencySymbol gives an empty string for a null code, and Currency.getInstance throws
 * IllegalArgumentException for a code it does not know.
 */
data class NWFeeResponse(
    @SerializedName("total_pay") val totalPay: Double = 0.0,
    val distanceFee: Double = 0.0,
    val onlinePay: Double = 0.0,
    val stopFee: Double = 0.0,
    val vatFee: Double = 0.0,
    val requestFee: Double = 0.0,
    @SerializedName("subtotal_price") val totalPrice: Double = 0.0,
    val discount: Double = 0.0,
    val paymentMethod: String = "",
    /** Account balance */
    @SerializedName("total_balance") val totalBalance: Double? = 0.0,
    /** ISO currency code e.g. "EUR" */
    @SerializedName("currency") val currency: String? = null,
    /** Whether the account is postpaid */
    @SerializedName("is_postpaid") val isPostpaid: Boolean?,
    /** Whether the account is a child account */
    @SerializedName("is_child_account") val isChildAccount: Boolean?,
    /** Total fee */
    @SerializedName("total_fee") val totalFee: Double? = 0.0,
    /** Error message for the promo code */
    @SerializedName("promo_error_message") val promoErrorMessage: String? = null,
) : Parcelable {
    /** Grand total = totalPrice - discount */
    fun totalPayAfterDiscount() = totalPrice - discount
    /** "EUR" → "€" */
    val currencySymbol: String get() = currency?.let { Currency.getInstance(it).symbol } ?: ""
    /** Balance formatted and prefixed with the currency symbol */
    val totalBalanceWithCurrency: String
        get() = "$currencySymbol${MoneyFormat.formatAmount(totalBalance ?: 0.0)}"

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * rebuild parcelled objects.
     */
    companion object CREATOR : Parcelable.Creator<NWFeeResponse> {
        /**
         * Arguments follow constructor order and mirror writeToParcel. paymentMethod is asserted
         * non-null, so a null there throws. For a flagged Boolean, flag 1 followed by 0 reads back
         * as false, and flag 0 gives null.
         */
        override fun createFromParcel(parcel: Parcel) = NWFeeResponse(
            parcel.readDouble(), parcel.readDouble(), parcel.readDouble(),
            parcel.readDouble(), parcel.readDouble(), parcel.readDouble(),
            parcel.readDouble(), parcel.readDouble(), parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
        )
        override fun newArray(size: Int) = arrayOfNulls<NWFeeResponse>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(totalPay); dest.writeDouble(distanceFee)
        dest.writeDouble(onlinePay); dest.writeDouble(stopFee); dest.writeDouble(vatFee); dest.writeDouble(requestFee)
        dest.writeDouble(totalPrice); dest.writeDouble(discount); dest.writeString(paymentMethod)
        // For a totalBalance of 3.5 this writes int 1 and then 3.5; for null it writes only int 0,
        // which createFromParcel turns back into null.
        if (totalBalance != null) { dest.writeInt(1); dest.writeDouble(totalBalance) } else dest.writeInt(0)
        // currency and promoErrorMessage need no flag because writeString records null itself.
        dest.writeString(currency)
        if (isPostpaid != null) { dest.writeInt(1); dest.writeInt(if (isPostpaid) 1 else 0) } else dest.writeInt(0)
        if (isChildAccount != null) { dest.writeInt(1); dest.writeInt(if (isChildAccount) 1 else 0) } else dest.writeInt(0)
        if (totalFee != null) { dest.writeInt(1); dest.writeDouble(totalFee) } else dest.writeInt(0)
        dest.writeString(promoErrorMessage)
    }
}
