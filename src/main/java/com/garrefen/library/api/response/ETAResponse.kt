/*
 * Holds ETA values and a list of lead-time rows, both optional, and passes them through a Parcel
 * in a hand-written format. writeToParcel and Creator.createFromParcel must keep that format in
 * step with each other.
 */
package com.garrefen.library.api.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ETAResponse(
    @SerializedName("eta")
    val eta: List<Double>? = null,
    @SerializedName("lead_time")
    val leadTime: List<List<Double>>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes a presence flag, then the size, then each value. For example, [2.0, 3.5] is
        // written as 1, 2, 2.0, 3.5, and null is written as a single 0.
        eta?.let {
            parcel.writeInt(1)
            parcel.writeInt(eta.size)
            for (d in eta) {
                parcel.writeDouble(d)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        // For each row, writes its own length before its values, so rows of different lengths come
        // back intact.
        leadTime?.let {
            parcel.writeInt(1)
            parcel.writeInt(leadTime.size)
            for (list in leadTime) {
                parcel.writeInt(list.size)
                for (i in list) {
                    parcel.writeDouble(i)
                }
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ETAResponse> {
        override fun createFromParcel(parcel: Parcel): ETAResponse {
            // Only a flag of 0 gives null. An empty list was written as 1, 0, so it comes back as
            // an empty list and not as null.
            val eta = parcel.readInt().let {
                if (it == 0) null else {
                    val list = mutableListOf<Double>()
                    repeat(parcel.readInt()) {
                        list.add(parcel.readDouble())
                    }
                    list
                }
            }
            val leadTime = parcel.readInt().let {
                if (it == 0) null else {
                    val rows = mutableListOf<List<Double>>()
                    repeat(parcel.readInt()) {
                        val row = mutableListOf<Double>()
                        // Reads the length that was written for this row, so each row keeps its
                        // own size.
                        repeat(parcel.readInt()) {
                            row.add(parcel.readDouble())
                        }
                        rows.add(row)
                    }
                    rows
                }
            }
            return ETAResponse(eta, leadTime)
        }

        override fun newArray(size: Int): Array<ETAResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ETAResponse> = Creator()
    }
}
