/*
 * Wraps a list of store items with a status, total price and item fee, and parcels them as an item
 * count followed by each item's own parcel data. createFromParcel reads that same layout,
 * rebuilding each item through StoreItem.CREATOR, so the two must stay in step.
 */
package com.garrefen.library.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TempItem(
    @SerializedName("status") var status : Int,
    @SerializedName("total_price") var totalPrice : Double,
    @SerializedName("item_fee") var itemFee : Double,
    @SerializedName("items") val items : List<StoreItem>
) : Parcelable {

    fun isUserConfirmed() : Boolean {
        // True only for status 2; status 1 and any other value count as not confirmed.
        return status == USER_CONFIRMED_STATUS
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) = with(parcel) {
        writeInt(status)
        writeDouble(totalPrice)
        writeDouble(itemFee)
        writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flag)
        }
    }

    class Creator : Parcelable.Creator<TempItem> {
        override fun createFromParcel(parcel: Parcel): TempItem = with(parcel) { TempItem(
                readInt(),
                readDouble(),
                readDouble(),
                List(readInt()) { StoreItem.CREATOR.createFromParcel(parcel) }
        )}

        override fun newArray(size: Int): Array<TempItem?> = arrayOfNulls(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TempItem> = Creator()
        const val ADMIN_UPDATED_STATUS = 1
        const val USER_CONFIRMED_STATUS = 2
    }
}
