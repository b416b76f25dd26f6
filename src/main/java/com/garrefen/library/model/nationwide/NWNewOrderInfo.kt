/*
 * Carries the details of a new order, a list of recipients plus service, promo code, payment
 * method and token, and copies them through an Android Parcel. The path list is written as a
 * presence flag, then its size, then each recipient in turn.
 */
package com.garrefen.library.model.nationwide

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NWNewOrderInfo(
    val path: List<NWRecipientInfo>?,
    val serviceId: String = "",
    val promoCode: String? = null,
    @SerializedName("payment_method") val paymentMethod: String,
    val token: String = ""
) : Parcelable {

    /**
     * Joins each recipient's text with serviceId and promoCode. A null promoCode adds the text
     * "null", and paymentMethod and token are left out.
     */
    override fun toString(): String {
        var string = ""
        path?.forEach { string += it }
        string += serviceId
        string += promoCode
        return string
    }

    companion object CREATOR : Parcelable.Creator<NWNewOrderInfo> {
        override fun createFromParcel(parcel: Parcel) = NWNewOrderInfo(
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<NWRecipientInfo>(size).apply {
                    // Each recipient must read back exactly what its writeToParcel wrote, or every
                    // later field is misread.
                    for (i in 0 until size) add(NWRecipientInfo.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString()!!, parcel.readString(), parcel.readString()!!, parcel.readString()!!,
        )
        override fun newArray(size: Int) = arrayOfNulls<NWNewOrderInfo>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (path == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(path.size)
            path.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(serviceId); dest.writeString(promoCode); dest.writeString(paymentMethod); dest.writeString(token)
    }
}
