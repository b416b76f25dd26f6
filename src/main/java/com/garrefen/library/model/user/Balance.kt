/*
 * Balance amount, parceled as a single double; the currency label is fixed and never stored.
 */
package com.garrefen.library.model.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The JSON key is VND, and Kotlin callers that omit the amount get 0.0.
 */
data class Balance(@SerializedName("VND") val vnd: Double = 0.0) : Parcelable {

    /**
     * A getter with no backing field, so Gson and the parcel both skip it.
     */
    val currency: String
        get() = "VND"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(vnd)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Balance> {
        override fun createFromParcel(parcel: Parcel): Balance {
            return Balance(parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Balance?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Balance> = Creator()
    }
}
