/*
 * Holds the payment method shown for an order: icon, title, id and type. Gson fills it from JSON
 * through the serialized names. It can be built from a `Payment`, turned back into one, and passed
 * between Android components as a `Parcelable`.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.payment.Payment
import com.google.gson.annotations.SerializedName

data class OrderPaymentDetails(
    @SerializedName("icon_url")
    var iconUrl: String? = null,
    @SerializedName("method_title")
    var methodTitle: String? = null,
    @SerializedName("method_id")
    var methodId: String? = null,
    @SerializedName("method_type")
    var methodType: String? = null
) : Parcelable {
    /**
     * Each field comes from the matching `payment` member through a safe call, so a null `payment`
     * gives an instance with all four fields null.
     */
    constructor(
        payment: Payment?
    ) : this(
        iconUrl = payment?.iconUrl,
        methodTitle = payment?.name(),
        methodId = payment?.methodId,
        methodType = payment?.methodType
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * `methodTitle` fills `name`, `methodTitle`, `title` and `displayName` alike, and the caller's
     * `code` becomes `method`. `option` and `balance` are fixed literals, not carried data.
     */
    fun toMapToPayment(code: String): Payment {
        return Payment(
            name = methodTitle,
            methodTitle = methodTitle,
            method = code,
            iconUrl = iconUrl,
            option = "",
            balance = 0,
            title = methodTitle,
            displayName = methodTitle,
            methodId = methodId,
            methodType = methodType
        )
    }

    /**
     * The four strings are written in constructor-parameter order. `createFromParcel` reads them
     * back by position, so the two orders must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iconUrl)
        out.writeString(methodTitle)
        out.writeString(methodId)
        out.writeString(methodType)
    }

    /**
     * Naming the companion `CREATOR` gives it the static field name that Android's `Parcelable`
     * lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<OrderPaymentDetails> {
        override fun createFromParcel(parcel: Parcel): OrderPaymentDetails {
            return OrderPaymentDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OrderPaymentDetails?> {
            return arrayOfNulls(size)
        }
    }
}
