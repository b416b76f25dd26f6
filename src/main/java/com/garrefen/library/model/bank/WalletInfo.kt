/*
 * Wraps an optional BankInfo and answers whether it holds a bank account or a virtual account. It
 * writes the BankInfo to a Parcel behind a 1/0 marker so that a null bank survives the round trip.
 */
package com.garrefen.library.model.bank

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WalletInfo(
        @SerializedName("bank")
        val bank: BankInfo?
) : Parcelable {
        /**
         * A null bank and a null or empty accountId both give false.
         */
        fun hasBank(): Boolean = !bank?.accountId.isNullOrEmpty()
        fun hasVirtualAccount(): Boolean = !bank?.virtualAccount?.id.isNullOrEmpty()
        companion object CREATOR : Parcelable.Creator<WalletInfo> {
                override fun createFromParcel(parcel: Parcel): WalletInfo {
                        // The marker int must be read before the BankInfo body, the same order
                        // writeToParcel uses. Zero yields a null bank.
                        return WalletInfo(
                                if (parcel.readInt() == 0) null else parcelableCreator<BankInfo>().createFromParcel(
                                        parcel
                                )
                        )
                }

                override fun newArray(size: Int): Array<WalletInfo?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
                if (bank == null) out.writeInt(0)
                else {
                        out.writeInt(1)
                        bank.writeToParcel(out, flags)
                }
        }
}
