/*
 * Category code with an optional list of child codes, read from JSON and parceled as a string
 * followed by a string list.
 */
package com.garrefen.library.model.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserCategories(
    @SerializedName("code") var code: String? = "",
    @SerializedName("child_code") var childCode: ArrayList<String>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // writeStringList accepts null and createStringArrayList then returns null, so a null list
        // comes back as null rather than empty.
        parcel.writeStringList(childCode)
    }

    class Creator : Parcelable.Creator<UserCategories> {
        override fun createFromParcel(parcel: Parcel): UserCategories {
            // Reads in write order; code comes back null if null was written.
            return UserCategories(
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<UserCategories?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserCategories> = Creator()
    }
}
