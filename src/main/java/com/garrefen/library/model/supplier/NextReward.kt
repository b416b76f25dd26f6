/*
 * Carries an optional reward's points, value, type and tier and moves it through an Android
 * Parcel. writeToParcel writes each nullable number as a 0/1 presence flag, followed by the value
 * only when it is present. Creator.createFromParcel reads the fields back in the same order, so
 * both sides must change together.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class NextReward(
    val points: Double? = null,
    val value: Double? = null,
    val type: String? = null,
    val tier: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val points = this.points
        if (points == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(points)
        }
        val value = this.value
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(value)
        }
        // The string needs no flag because writeString can store null itself.
        parcel.writeString(type)
        val tier = this.tier
        if (tier == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tier)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<NextReward> {
        override fun createFromParcel(parcel: Parcel): NextReward {
            // Arguments are evaluated in order, so each flag is read just before its value. For
            // example, a null points writes only 0 and reads back as null.
            return NextReward(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<NextReward?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NextReward> = Creator()
    }

}
