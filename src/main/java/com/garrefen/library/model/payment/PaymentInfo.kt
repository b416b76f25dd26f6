/*
 * Pairs a PaymentMethod with its display order, English and Vietnamese descriptions and an
 * availability flag, for Gson mapping and Parcelable transfer. Parceling writes the nested method
 * first through its own writeToParcel, and the constructor reads it back through
 * PaymentMethod.CREATOR, so both sides stay aligned.
 */
package com.garrefen.library.model.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import util.isVietnamese

data class PaymentInfo(
    @SerializedName("payment")
    var paymentMethod: PaymentMethod,
    var order: Int,
    var description: String?,
    @SerializedName("description_vi_vn")
    var descriptionVi: String?,
    var isAvailable: Boolean = true
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentInfo> = object : Parcelable.Creator<PaymentInfo> {
            override fun createFromParcel(parcel: Parcel) = PaymentInfo(parcel)

            override fun newArray(size: Int) = arrayOfNulls<PaymentInfo>(size)
        }
    }

    /**
     * Returns descriptionVi when isVietnamese() is true and description otherwise. Either one may
     * be null.
     */
    fun localDescription() = if (isVietnamese()) descriptionVi else description

    /**
     * The nested method takes the first string in the parcel, and the remaining fields follow in
     * the order writeToParcel used.
     */
    private constructor(parcel: Parcel) : this(
        paymentMethod = PaymentMethod.CREATOR.createFromParcel(parcel),
        order = parcel.readInt(),
        description = parcel.readString(),
        descriptionVi = parcel.readString(),
        isAvailable = parcel.readInt() != 0
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        paymentMethod.writeToParcel(out, flags)
        out.writeInt(order)
        out.writeString(description)
        out.writeString(descriptionVi)
        // The Boolean is stored as 1 or 0 and read back as true for any nonzero value.
        out.writeInt(if (isAvailable) 1 else 0)
    }

    override fun describeContents() = 0
}
