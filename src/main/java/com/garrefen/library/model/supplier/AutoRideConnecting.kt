/*
 * Parcelable ride-connecting setting, an enabled flag and a last update, with Gson names for JSON.
 * The parcel holds the flag as an int, 1 or 0, followed by the double. The constructor reads them
 * back in that order, and any nonzero int restores true.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AutoRideConnecting(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("last_update")
    val lastUpdate: Double = 0.0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeDouble(lastUpdate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoRideConnecting> {
        override fun createFromParcel(parcel: Parcel): AutoRideConnecting {
            return AutoRideConnecting(parcel)
        }

        override fun newArray(size: Int): Array<AutoRideConnecting?> {
            return arrayOfNulls(size)
        }
    }
}
