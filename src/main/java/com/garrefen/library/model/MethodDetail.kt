/*
 * Holds one payment method's icon, title, type, code and optional extra data, filled from JSON by
 * Gson through the serialized names and passed between Android components as a Parcelable.
 * writeToParcel writes the four strings, then an int flag, then the extra data only when it
 * exists. CREATOR reads back in exactly that order, so any field change must be made on both
 * sides.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

import com.garrefen.library.model.payment.PaymentExtraData
import com.google.gson.annotations.SerializedName

data class MethodDetail(
    @SerializedName("icon_url")
    var iconUrl: String? = null,
    @SerializedName("method_title")
    var methodTitle: String? = null,
    @SerializedName("method_type")
    var methodType: String? = null,
    @SerializedName("method_code")
    var methodCode: String? = null,
    @SerializedName("extra_data")
    var paymentExtra: PaymentExtraData? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(iconUrl)
        writeString(methodTitle)
        writeString(methodType)
        writeString(methodCode)
        // Copying the mutable property into a local lets the null check smart-cast it for the call
        // below.
        val extra = paymentExtra
        // Flag 0 means the extra data is null; flag 1 means the extra data's own fields follow in
        // the parcel.
        if (extra == null) writeInt(0) else {
            writeInt(1)
            extra.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MethodDetail> =
            object : Parcelable.Creator<MethodDetail> {
                // The flag read here decides whether PaymentExtraData.CREATOR consumes the
                // following bytes or the field stays null.
                override fun createFromParcel(source: Parcel) = MethodDetail(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else PaymentExtraData.CREATOR.createFromParcel(
                        source
                    )
                )


                override fun newArray(size: Int): Array<MethodDetail?> =
                    arrayOfNulls(size)
            }
    }
}
