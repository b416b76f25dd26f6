/*
 * Wraps a Momo value so it can travel in a Parcel, handing both writing and reading to Momo
 * itself.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class WalletInfo(
    val momo: Momo
) : Parcelable {
    constructor(parcel: Parcel) : this(
        Momo.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nothing is written before momo, so the Parcel constructor must call Momo.CREATOR at the
        // same position to read back what is written here.
        momo.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WalletInfo> {
        override fun createFromParcel(parcel: Parcel): WalletInfo {
            return WalletInfo(parcel)
        }

        override fun newArray(size: Int): Array<WalletInfo?> {
            return arrayOfNulls(size)
        }
    }
}
