/*
 * Holds a bank's icon, name and short name and carries them across a Parcel, written and read back
 * in that same order.
 */
package com.garrefen.library.model.bank

import android.os.Parcel
import android.os.Parcelable

data class Metadata(
    val icon: String,
    val name: String,
    val short_name: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Metadata> {
        /**
         * Each read is forced non-null, so a null or missing string in the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel): Metadata = parcel.run {
            Metadata(
                readString()!!,
                readString()!!,
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<Metadata?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(icon)
        out.writeString(name)
        out.writeString(short_name)
    }
}
