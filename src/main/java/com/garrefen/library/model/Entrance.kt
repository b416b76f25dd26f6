/*
 * Models a named entrance with an optional coordinate list and exposes it as a GeoLocation. It
 * parcels the list with a presence flag and a length prefix, which Creator reads back in the same
 * order.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Entrance(val name: String? = null,
                    @SerializedName("short_name") val shortName: String? = null,
                    @SerializedName("coordinate") val coordinate: List<Double>? = null) : Parcelable {

    val location: GeoLocation?
        get() = when (coordinate.isNullOrEmpty()) {
            true -> null
            else -> GeoLocation(coordinate!!.first(), coordinate.last())
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(name)
            writeString(shortName)
            if (coordinate == null) writeInt(0)
            else {
                writeInt(1)
                // The length tells Creator how many doubles follow.
                out.writeInt(coordinate.size)
                for (c in coordinate) out.writeDouble(c)
            }
        }
    }

    class Creator : Parcelable.Creator<Entrance> {
        override fun createFromParcel(parcel: Parcel): Entrance {
            val name = parcel.readString()
            val shortName = parcel.readString()
            val coordinate: ArrayList<Double>?
            if (parcel.readInt() == 0) {
                coordinate = null
            } else {
                val size = parcel.readInt()
                coordinate = ArrayList(size)
                for (i in 0 until size) coordinate.add(parcel.readDouble())
            }
            return Entrance(name, shortName, coordinate)
        }

        override fun newArray(size: Int) = arrayOfNulls<Entrance?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Entrance> = Creator()
    }
}
