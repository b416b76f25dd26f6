/*
 * Carries an input string, an optional string list and a nullable type code across Parcel
 * boundaries.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

data class InputObject(var input: String? = "", var array: ArrayList<String>? = null, var type: Int? = 1): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(input)
        parcel.writeStringList(array)
        val type = this.type
        // A nullable Int has no direct Parcel form, so a 0/1 flag precedes it: type 3 writes 1
        // then 3, and null writes only 0.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
    }

    companion object CREATOR : Parcelable.Creator<InputObject> {
        override fun createFromParcel(parcel: Parcel): InputObject {
            // The flag is read in the condition before the value, matching the write order.
            return InputObject(
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<InputObject?> {
            return arrayOfNulls(size)
        }
    }
}
