package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

/**
 * An object containing driver's available deposit account balance.
 */
data class DepositAccount(
    /** The available balance in VND. */
    val vnd: Double = 0.0
) : Parcelable {
    /**
     * The parcel holds only the balance as one double, so createFromParcel must read back exactly
     * this layout.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(vnd)
    }

    @Suppress("UNUSED")
    override fun describeContents(): Int {
        // Zero because no file descriptors are written.
        return 0
    }

    companion object {
        /**
         * The Parcelable.Creator of DepositAccount object.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<DepositAccount> {
            override fun createFromParcel(parcel: Parcel): DepositAccount {
                return DepositAccount(
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<DepositAccount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
