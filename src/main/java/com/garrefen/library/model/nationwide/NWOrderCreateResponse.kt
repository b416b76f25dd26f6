/*
 * Holds the result of creating an order and copies it through an Android Parcel, writing and
 * reading its five fields in one fixed order.
 */
package com.garrefen.library.model.nationwide

import android.os.Parcel
import android.os.Parcelable

data class NWOrderCreateResponse(
    val orderStatus: String = "",
    val statusCode: Int = 0,
    val trackingNumber: String = "",
    val orderId: String = "",
    val error: String? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<NWOrderCreateResponse> {
        /**
         * Only error may come back null. The other strings are asserted non-null, so a null
         * written there throws on read.
         */
        override fun createFromParcel(parcel: Parcel) = NWOrderCreateResponse(
            parcel.readString()!!, parcel.readInt(),
            parcel.readString()!!, parcel.readString()!!, parcel.readString(),
        )
        override fun newArray(size: Int) = arrayOfNulls<NWOrderCreateResponse>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderStatus); dest.writeInt(statusCode)
        dest.writeString(trackingNumber); dest.writeString(orderId); dest.writeString(error)
    }
}
