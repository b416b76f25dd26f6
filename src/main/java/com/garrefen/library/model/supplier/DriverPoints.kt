/*
 * Wraps a points response: a message, the nested DriverPointData taken from the JSON key data, and
 * an optional int points count. Parceling writes msg directly because writeString accepts null,
 * then writes the flag-prefixed data and points. The creator reads them back in that order.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DriverPoints(
    val msg: String? = null,

    @SerializedName("data")
    val driverPointsData: DriverPointData? = null,

    val points: Int? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(msg)
        if (driverPointsData == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1)
            // The nested object is written inline with no length marker, so DriverPointData's
            // creator must consume exactly what it wrote before the points flag is read.
            driverPointsData.writeToParcel(out, flags);
        }
        if (points == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1)
            out.writeInt(points);
        }
    }

    @Suppress("UNUSED")
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<DriverPoints> {
            override fun createFromParcel(parcel: Parcel): DriverPoints {
                return DriverPoints(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else DriverPointData.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) parcel.readInt() else null
                )
            }

            override fun newArray(size: Int): Array<DriverPoints?> {
                return arrayOfNulls(size)
            }
        }
    }
}
