/*
 * Parcelable option entry holding text content, a selection flag, an extra-option flag and
 * optional info, written and read field by field in one fixed order.
 */
package com.garrefen.library.model.truck

import android.os.Parcel
import android.os.Parcelable

data class ItemDetailsTruck(val content : String , var isSelected : Boolean , val isAnOther : Boolean , var info : String?) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        // Booleans travel as ints 1 or 0, and reading treats any nonzero value as true.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isAnOther) 1 else 0)
        parcel.writeString(info)
    }

    override fun describeContents(): Int {
       return 0
    }

    class Creator : Parcelable.Creator<ItemDetailsTruck> {
        /**
         * Reads fields in the order writeToParcel wrote them; a null content string fails the
         * non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): ItemDetailsTruck {
            return ItemDetailsTruck(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ItemDetailsTruck?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemDetailsTruck> = Creator()
    }
}
