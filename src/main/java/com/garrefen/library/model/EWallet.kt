/*
 * Groups the optional ZaloPay and ShopeePay bindings and answers the linked and auto-charge
 * questions for each, returning false when a binding is absent. Parcelling writes a presence int
 * before each binding, and Creator reads the same flag-then-body pairs in the same order.
 */
package com.garrefen.library.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EWallet(
        @SerializedName("zalo_pay") val zaloPay: BindingInfo?,
        @SerializedName("shopeepay") val shopeePay: BindingInfo?
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // 0 marks an absent wallet; 1 is followed by the BindingInfo's own parcel data.
        if (zaloPay == null) writeInt(0)
        else {
            writeInt(1)
            zaloPay.writeToParcel(dest, flags)
        }

        if (shopeePay == null) writeInt(0)
        else {
            writeInt(1)
            shopeePay.writeToParcel(dest, flags)
        }
    }

    fun isLinkedShopeePay(): Boolean {
        return shopeePay?.isLinked() ?: false
    }

    fun isLinkedZaloPay(): Boolean {
        return zaloPay?.isLinked() ?: false
    }

    fun allowAutoChargeShopeePay(): Boolean {
        return shopeePay?.allowAutoCharge() ?: false
    }

    fun allowAutoChargeZaloPay(): Boolean {
        return zaloPay?.allowAutoCharge() ?: false
    }

    class Creator : Parcelable.Creator<EWallet> {
        override fun createFromParcel(source: Parcel): EWallet {
            return EWallet(
                    source.readInt().takeIf { it != 0 }?.let{parcelableCreator<BindingInfo>().createFromParcel(source)},
                    source.readInt().takeIf { it != 0 }?.let{parcelableCreator<BindingInfo>().createFromParcel(source)}
            )
        }

        override fun newArray(size: Int): Array<EWallet?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EWallet> = Creator()
    }
}
