/*
 * Holds one ward record as five strings and passes it between Android components as a Parcelable.
 * writeToParcel and createFromParcel must keep the same field order, because the parcel carries no
 * field names. toString returns nameWithType, so any view that renders items through toString
 * shows that text.
 */
package com.garrefen.library.model.nationwide

import android.os.Parcel
import android.os.Parcelable

data class NWWard(
    val ghnCode: String = "",
    val code: String = "",
    val nameWithType: String = "",
    val name: String = "",
    val parentCode: String = ""
) : Parcelable {
    override fun toString(): String {
        return nameWithType
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ghnCode)
        parcel.writeString(code)
        parcel.writeString(nameWithType)
        parcel.writeString(name)
        parcel.writeString(parentCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NWWard> {
        override fun createFromParcel(parcel: Parcel): NWWard {
            // Constructor arguments are read by position, in the same order writeToParcel wrote
            // them.
            return NWWard(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NWWard?> {
            return arrayOfNulls(size)
        }
    }
}
