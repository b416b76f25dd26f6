/*
 * Holds two Double values, vehiclePhoto and avatar, both defaulting to 0.0, and makes them
 * Parcelable by writing them in that fixed order.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

/**
 * Class FileVersion
 *
 * @param vehiclePhoto Double
 * @param avatar Double
 * */
data class FileVersion(
        val vehiclePhoto: Double = 0.0,
        val avatar: Double = 0.0
) : Parcelable {
    /**
     * The doubles are read in the order writeToParcel wrote them; since both share one type,
     * swapping either side would silently exchange the two values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(vehiclePhoto)
        parcel.writeDouble(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FileVersion> {
        override fun createFromParcel(parcel: Parcel): FileVersion {
            return FileVersion(parcel)
        }

        override fun newArray(size: Int): Array<FileVersion?> {
            return arrayOfNulls(size)
        }
    }
}
