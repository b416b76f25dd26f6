/*
 * Parcelable auto-match setting holding an enabled flag, last update, cod amount, assign type and
 * city. The parcel carries the flag as 1 or 0, then two doubles, then two strings, and the
 * constructor reads them back in that same order.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class AutoMatch(
    var enable: Boolean = false,
    val lastUpdate: Double = 0.0,
    val cod: Double = 0.0,
    val assignType: String = "",
    val cityId: String = ""
) : Parcelable {
    /**
     * Both strings are read with !!, which throws on null. writeToParcel writes the non-null
     * properties, so parcels this class writes have strings there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeDouble(lastUpdate)
        parcel.writeDouble(cod)
        parcel.writeString(assignType)
        parcel.writeString(cityId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoMatch> {
        override fun createFromParcel(parcel: Parcel): AutoMatch {
            return AutoMatch(parcel)
        }

        override fun newArray(size: Int): Array<AutoMatch?> {
            return arrayOfNulls(size)
        }
    }
}
