/*
 * Carries one balance amount as a single double, and that double is its whole Parcel layout.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class MainAccount(
    val vnd: Double = 0.0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(vnd)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MainAccount> {
        /**
         * This reads back the single double written by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = MainAccount(parcel.readDouble())
        override fun newArray(size: Int): Array<MainAccount?> = arrayOfNulls(size)
    }
}
