/*
 * Holds a driver's points and an optional next reward, and parcels each nullable field behind an
 * int presence flag. The creator reads each flag first and reads the value only when the flag is
 * set. The reward is handed to NextReward's own writeToParcel and CREATOR.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DriverPointData(
    val points: Double?,

    @SerializedName("next_reward")
    val nextReward: NextReward? = null
) : Parcelable {

    /**
     * Example: points 12.5 with no reward writes int 1, double 12.5, int 0. The reader sees 1,
     * reads the double, then sees 0 and yields a null reward.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (points == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(points)
        }
        if (nextReward == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            nextReward.writeToParcel(out, flags)
        }
    }

    @Suppress("UNUSED")
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * The Parcelable.Creator of DriverPointData object.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<DriverPointData> {
            override fun createFromParcel(parcel: Parcel): DriverPointData {
                return DriverPointData(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() != 0) NextReward.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<DriverPointData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
