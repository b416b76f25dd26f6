/*
 * Wraps a single waiting fee integer, read from the JSON key waiting_fee, and parcels it as one
 * int that CREATOR reads back.
 */
package com.garrefen.library.model.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WaitingFee(
        @SerializedName("waiting_fee")
        val waitingFee: Int) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WaitingFee> {
            override fun createFromParcel(parcel: Parcel) =
                    WaitingFee(parcel.readInt())

            override fun newArray(size: Int): Array<WaitingFee?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The only field, so the parcel holds exactly one int.
        dest.writeInt(waitingFee)
    }
}
