/*
 * Holds a relative's details as five non-null strings, passes them through a Parcel in a fixed
 * order, and converts them into a DriverRelative.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.DriverRelative

data class RelativesItem(
        val occupation: String = "", val phone: String = "",
        val name: String = "", val relationship: String = "", val yearOfBirth: String = ""
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(occupation)
        parcel.writeString(phone)
        parcel.writeString(name)
        parcel.writeString(relationship)
        parcel.writeString(yearOfBirth)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RelativesItem> {
        override fun createFromParcel(parcel: Parcel): RelativesItem {
            // The !! makes reading throw if the parcel holds a null string; writeToParcel writes
            // these same five non-null fields in this same order.
            return RelativesItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RelativesItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Copies each field by name onto a new DriverRelative, with yearOfBirth going into yob.
     */
    fun toDriverRelative(): DriverRelative {
        return DriverRelative().apply {
            name = this@RelativesItem.name
            phone = this@RelativesItem.phone
            occupation = this@RelativesItem.occupation
            relationship = this@RelativesItem.relationship
            yob = this@RelativesItem.yearOfBirth
        }
    }
}
