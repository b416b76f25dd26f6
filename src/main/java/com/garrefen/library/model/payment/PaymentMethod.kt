/*
 * Lists the supported payment methods, each with a lowercase value string. A method crosses a
 * parcel as its constant name.
 */
package com.garrefen.library.model.payment

import android.os.Parcel
import android.os.Parcelable

enum class PaymentMethod(var value: String) : Parcelable {

    CASH("cash"),
    CASH_BY_RECIPIENT("cash_by_recipient"),
    BALANCE("balance"),
    MOMO("momo"),
    ZALOPAY("zalopay"),
    VNPAY("vnpay"),
    SMARTPAY("smartpay"),
    VIETTELPAY("viettelpay"),
    SHOPEEPAY("shopeepay"),
    PAYME("payme"),
    VPBANK_PREPAID("vpbank_prepaid"),
    BANKTRANSFER("banktransfer"),
    BANK("bank"),
    CARD("card"),
    MBBANK("mbbank");

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethod> = object : Parcelable.Creator<PaymentMethod> {
            // Parses the constant name that writeToParcel wrote. A null string fails at the !!
            // check, and an unknown name makes valueOf throw IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel) = PaymentMethod.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<PaymentMethod>(size)
        }
    }

    override fun describeContents() = 0
    /**
     * Writes name, such as "CASH_BY_RECIPIENT", rather than value, because CREATOR looks the
     * constant up with valueOf.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)
}
