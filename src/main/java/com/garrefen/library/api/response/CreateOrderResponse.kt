/*
 * Holds the result of creating an order: the order id, plus an optional order object. It can be
 * passed in a Parcel, and Creator reads the fields back in the same order that writeToParcel
 * writes them.
 */
package com.garrefen.library.api.response

import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.Order
import com.google.gson.annotations.SerializedName

data class CreateOrderResponse(
    @SerializedName("order_id")
    var orderId: String,
    @SerializedName("order")
    var order: Order? = null
) : Parcelable {

    /**
     * The order written here must match the order read in Creator.createFromParcel, or the fields
     * come back mixed up.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeParcelable(order, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CreateOrderResponse> {
        override fun createFromParcel(parcel: Parcel): CreateOrderResponse {
            // The !! holds because orderId is non-null and so is always written as a string; the
            // class loader lets readParcelable rebuild the Order.
            return CreateOrderResponse(
                parcel.readString()!!,
                parcel.readParcelable(CreateOrderResponse::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<CreateOrderResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateOrderResponse> = Creator()
    }
}
