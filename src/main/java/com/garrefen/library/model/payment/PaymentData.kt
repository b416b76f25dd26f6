/*
 * Carries payment details read by Gson, where item_id and order_id map to camel-case properties,
 * and passed between components as a Parcelable. showDescription is @Transient, so Gson skips it,
 * but it still travels in the parcel as 0 or 1. paymentInfo prefers the description and falls back
 * to the title. CREATOR reads the values in constructor-argument order, which must match the write
 * order.
 */
package com.garrefen.library.model.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
public data class PaymentData(val data: String? = null, val description: String? = null, val title: String? = null, val amount: Int? = null,
                              @SerializedName("item_id") val itemId: String? = null,
                              @SerializedName("order_id") val orderId: String? = null,
                              @Transient val showDescription: Boolean = true) : Parcelable {
    public override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, description "" with title "Ride" returns "Ride"; if both are null, the result
     * is null.
     */
    public fun paymentInfo(): String? {
        return if (!description.isNullOrEmpty()) {
            description
        } else {
            title
        }
    }

    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(data)
        out.writeString(description)
        out.writeString(title)

        // presence flag, followed by the value only when present
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(amount)
        }
        out.writeString(itemId)
        out.writeString(orderId)
        // The Boolean is written as an int and read back as true for any non-zero value.
        out.writeInt(if (showDescription) 1 else 0)
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PaymentData> = object : Parcelable.Creator<PaymentData> {
            public override fun createFromParcel(parcel: Parcel): PaymentData {
                // Arguments are evaluated left to right, so the reads follow the write order; a 0
                // flag gives a null amount without a second read, while amount 500 arrives as 1
                // followed by 500.
                return PaymentData(parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(), parcel.readString(), parcel.readInt() != 0)
            }

            public override fun newArray(size: Int): Array<PaymentData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
