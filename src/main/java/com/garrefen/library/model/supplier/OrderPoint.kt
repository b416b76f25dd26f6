/*
 * Wraps an optional incentive point value that Gson reads from JSON and that can be sent as a
 * Parcel; the class is open, so it can be subclassed. writeToParcel writes 0 for null, or 1 and
 * then the double, and Creator reads the flag first.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class OrderPoint(
    @SerializedName("incentive_point") var incentivePoint: Double? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val incentivePoint = this.incentivePoint
        if (incentivePoint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(incentivePoint)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OrderPoint> {
        override fun createFromParcel(parcel: Parcel): OrderPoint {
            // A 0 flag yields null without reading a double, matching the write side.
            return OrderPoint(
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<OrderPoint?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderPoint> = Creator()
    }
}
