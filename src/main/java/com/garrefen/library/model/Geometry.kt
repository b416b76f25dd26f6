/*
 * Holds a coordinates string and a type string, and carries both across Android Parcels in that
 * order.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

data class Geometry(
    val coordinates: String = "",
    val type: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coordinates)
        parcel.writeString(type)
    }

    /**
     * The !! on both reads throws if the parcel holds null in either slot. writeToParcel never
     * writes null, because both fields are non-null.
     */
    companion object CREATOR : Parcelable.Creator<Geometry> {
        override fun createFromParcel(parcel: Parcel): Geometry {
            return Geometry(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Geometry?> {
            return arrayOfNulls(size)
        }
    }
}
