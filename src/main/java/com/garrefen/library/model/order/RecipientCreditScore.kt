/*
 * Holds a recipient's score, safety flag, level and title, and parcels them as a double, a 0/1
 * int, an int and a string, in that order. CREATOR reads them back in the same sequence. Here
 * CREATOR is a property on a plain companion that also carries a title constant.
 */
package com.garrefen.library.model.order

import android.os.Parcel
import android.os.Parcelable

data class RecipientCreditScore(
        var score: Double = 0.2,
        var is_safe: Boolean = false,
        var safe_level:Int = 1,
        var title: String = ""
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(score)
        out.writeInt(if (is_safe) 1 else 0)
        out.writeInt(safe_level)
        out.writeString(title)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipientCreditScore> = object : Parcelable.Creator<RecipientCreditScore> {
            override fun createFromParcel(parcel: Parcel): RecipientCreditScore {
                // The !! throws if the stored title is null. Because title is non-null,
                // writeToParcel always stores a string.
                return RecipientCreditScore(parcel.readDouble(), parcel.readInt() != 0, parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RecipientCreditScore?> {
                return arrayOfNulls(size)
            }
        }
        const val TITLE_BAD_RECIPIENT = "BAD_RECIPIENT"
    }
}
