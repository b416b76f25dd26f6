/*
 * Holds a phone call limit and three display flags for an order, and moves them across Android
 * Parcels. writeToParcel writes four ints, with each boolean as 1 or 0, and CREATOR reads them
 * back in the same order, so both methods must keep matching field order.
 */
package com.garrefen.library.model.order

import android.os.Parcel
import android.os.Parcelable

data class OrderSpecialActions(
        val maxPhoneCall: Int = 0,
        val showTrustedPartnerIcon: Boolean = false,
        val showUserPhoneNumber: Boolean = false,
        val remindAdminNote: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(maxPhoneCall)
        out.writeInt(if (showTrustedPartnerIcon) 1 else 0)
        out.writeInt(if (showUserPhoneNumber) 1 else 0)
        out.writeInt(if (remindAdminNote) 1 else 0)
    }
    companion object CREATOR : Parcelable.Creator<OrderSpecialActions> {
        override fun createFromParcel(parcel: Parcel): OrderSpecialActions {
            // Any nonzero int reads as true. For example, a parcel holding 3, 1, 0, 1 gives
            // maxPhoneCall 3, the trusted partner icon shown, the phone number hidden and the
            // admin note reminded.
            return OrderSpecialActions(parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0,parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<OrderSpecialActions?> {
            return arrayOfNulls(size)
        }
    }
}
