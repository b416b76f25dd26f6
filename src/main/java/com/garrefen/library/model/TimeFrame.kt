/*
 * Holds a start and an end time as minute counts, parsed by Gson from start_time and end_time and
 * passed between Android components as a Parcelable. Each nullable field is written to the parcel
 * behind a presence flag, so null survives the round trip.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TimeFrame(
    @SerializedName("start_time") var startTime: Int? = 0,
    @SerializedName("end_time") var endTime: Int? = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null value, 1 a present one
        if (startTime == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(startTime!!)
        }
        if (endTime == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(endTime!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Null counts as 0. For example, startTime 545 and endTime 1020 format as 09:05 - 17:00.
        // Hours are not wrapped at 24, so 1500 minutes prints 25:00.
        return "%02d:%02d - %02d:%02d".format(
            (startTime ?: 0) / 60,
            (startTime ?: 0) % 60,
            (endTime ?: 0) / 60,
            (endTime ?: 0) % 60,
        )
    }

    companion object CREATOR : Parcelable.Creator<TimeFrame> {
        /**
         * Reads in the order writeToParcel wrote: for each field the flag comes first, and the
         * value is read only when the flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): TimeFrame {
            return TimeFrame(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TimeFrame?> {
            return arrayOfNulls(size)
        }
    }
}
