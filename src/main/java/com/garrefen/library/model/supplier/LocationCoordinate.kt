/*
 * Holds an optional list of coordinate doubles and a type string, and passes them through an
 * Android Parcel. writeToParcel writes a presence flag, then the count and each double when the
 * list is present, then the type; the Parcel constructor reads the same sequence back.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class LocationCoordinate(
    val coordinates: List<Double>?,
    val type: String = ""
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<LocationCoordinate> {
        override fun createFromParcel(parcel: Parcel): LocationCoordinate {
            return LocationCoordinate(parcel)
        }

        override fun newArray(size: Int): Array<LocationCoordinate?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            ArrayList<Double>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(parcel.readDouble())
                }
            }
        },
        parcel.readString() as String
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (coordinates == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(coordinates.size)
            coordinates.map {
                parcel.writeDouble(it)
            }
        }
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }
}
