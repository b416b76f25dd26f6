/*
 * Carries a tip amount and an optional comment, read by Gson and passed between Android components
 * as a Parcelable.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * amount has no SerializedName, so Gson matches it to the JSON key amount, while tipComment comes
 * from tip_comment.
 */
class TipInfo(var amount: Double = 0.0, @SerializedName("tip_comment") var tipComment: String?) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads the double first and then the string, so this write order must
        // stay the same.
        parcel.writeDouble(amount)
        parcel.writeString(tipComment)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TipInfo> {
        override fun createFromParcel(parcel: Parcel): TipInfo {
            return TipInfo(
                parcel.readDouble(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TipInfo?> {
            return arrayOfNulls(size)
        }
    }

}
