/*
 * Holds the settings for assigning orders near a destination, with a nested Destination, and
 * parcels them for Android. Both writeToParcel and the Parcel constructor use the same order:
 * enable, lastUpdate, destination, cod, seq.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class AssignOrderNearbyDestination(
    val enable: Boolean = false,
    val lastUpdate: Double = 0.0,
    val destination: Destination,
    val cod: Double = 0.0,
    val seq: Int = 0
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readDouble(),
        Destination.CREATOR.createFromParcel(parcel),
        parcel.readDouble(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and the constructor treats any non-zero int as true.
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeDouble(lastUpdate)
        destination.writeToParcel(parcel, flags)
        parcel.writeDouble(cod)
        parcel.writeInt(seq)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AssignOrderNearbyDestination> {
        override fun createFromParcel(parcel: Parcel): AssignOrderNearbyDestination {
            return AssignOrderNearbyDestination(parcel)
        }

        override fun newArray(size: Int): Array<AssignOrderNearbyDestination?> {
            return arrayOfNulls(size)
        }
    }
}
