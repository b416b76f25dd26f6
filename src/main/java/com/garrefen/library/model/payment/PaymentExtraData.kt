/*
 * Maps the JSON details of a linked card or bank account onto nullable fields and carries them
 * between Android components as a Parcelable. Gson fills the fields through their SerializedName
 * keys. The private parcel constructor and writeToParcel must handle the fields in the same order,
 * with a presence flag in front of the nullable Boolean. Two derived properties build masked forms
 * of cardNumber for display.
 */
package com.garrefen.library.model.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentExtraData(
    @SerializedName("is_linked")
    val isLinked: Boolean? = false,
    @SerializedName("card_type")
    val cardType: String? = null, // "01 : local card / 02 : international card"
    @SerializedName("card_number")
    val cardNumber: String? = null,
    @SerializedName("pay_token")
    val payToken: String? = null,
    @SerializedName("ref_id")
    val refId: String? = null,
    @SerializedName("account_name")
    val accountName: String? = null,
    @SerializedName("account_number")
    val accountNumber: String? = null,
    @SerializedName("account_type")
    val accountType: String? = null,
    @SerializedName("bank_code")
    val bankCode: String? = null,
    @SerializedName("bank_name_en_us")
    val bankNameEnUs: String? = null,
    @SerializedName("bank_name_vi_vn")
    val bankNameViVn: String? = null,

    @SerializedName("bank_id")
    val bankId: String? = null,
    @SerializedName("_id")
    val _id: String? = null
) : Parcelable {

    companion object {
        /**
         * These codes match the values that cardType holds.
         */
        const val CARD_TYPE_LOCAL: String = "01"
        const val CARD_TYPE_INTERNATIONAL: String = "02"

        /**
         * Android looks for a static CREATOR field on a Parcelable, and JvmField exposes this one
         * as a plain static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentExtraData> = object : Parcelable.Creator<PaymentExtraData> {
            override fun createFromParcel(parcel: Parcel) = PaymentExtraData(parcel)
            override fun newArray(size: Int) = arrayOfNulls<PaymentExtraData>(size)
        }
    }

    /**
     * Keeps the first 4 characters, characters 5–6 and the last 4, and masks the rest, so
     * "4111223344556677" becomes "4111 22** **** 6677". A number shorter than 6 characters makes
     * substring throw, so the catch returns the number unmasked.
     */
    val formattedCardNumber: String
        get() = try {
            "${cardNumber?.take(4)} ${cardNumber?.substring(4, 6)}** **** ${cardNumber?.takeLast(4)}"
        } catch (e: Exception) {
            cardNumber ?: ""
        }

    /**
     * Three asterisks followed by the last four characters, so "4111223344556677" gives "***6677".
     */
    val shortCardNumber: String
        get() = "***${cardNumber?.takeLast(4)}"

    /**
     * Each read consumes the parcel in exactly the order writeToParcel wrote it, so a field added
     * to one side must be added at the same position in the other.
     */
    private constructor(parcel: Parcel) : this(
        // A null flag of 0 is followed by no value; otherwise the value follows
        isLinked = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        cardType = parcel.readString(),
        cardNumber = parcel.readString(),
        payToken = parcel.readString(),
        refId = parcel.readString(),
        accountName = parcel.readString(),
        accountNumber = parcel.readString(),
        accountType = parcel.readString(),
        bankCode = parcel.readString(),
        bankNameEnUs = parcel.readString(),
        bankNameViVn = parcel.readString(),
        bankId = parcel.readString(),
        _id = parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        // apply returns its non-null Boolean receiver, so the elvis branch runs only when isLinked
        // is null. null is written as a single 0, true as 1 then 1, and false as 1 then 0.
        isLinked?.apply {
            out.writeInt(1)
            out.writeInt(if (this) 1 else 0)
        } ?: out.writeInt(0)
        out.writeString(cardType)
        out.writeString(cardNumber)
        out.writeString(payToken)
        out.writeString(refId)
        out.writeString(accountName)
        out.writeString(accountNumber)
        out.writeString(accountType)
        out.writeString(bankCode)
        out.writeString(bankNameEnUs)
        out.writeString(bankNameViVn)
        out.writeString(bankId)
        out.writeString(_id)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0
}
