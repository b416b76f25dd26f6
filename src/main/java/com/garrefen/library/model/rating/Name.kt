/*
 * Holds an English and a Vietnamese text from the JSON keys "en" and "vi", parcels both in that
 * order, and picks one by the device locale.
 */
package com.garrefen.library.model.rating

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class Name(
    @SerializedName("en")
    val textEn: String?,
    @SerializedName("vi")
    val textVi: String?
) : Parcelable {
    /**
     * Reads the two strings in the order writeToParcel writes them; swapping either side would
     * swap the languages.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(textEn)
        parcel.writeString(textVi)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns textVi only when the default locale's language code is "vi", as with vi-VN; every
     * other locale gets textEn, even when that is null and textVi is set.
     */
    fun getName(): String? {
        if (Locale.getDefault().language == "vi") {
            return textVi
        }
        return textEn
    }

    companion object CREATOR : Parcelable.Creator<Name> {
        override fun createFromParcel(parcel: Parcel): Name {
            return Name(parcel)
        }

        override fun newArray(size: Int): Array<Name?> {
            return arrayOfNulls(size)
        }
    }
}
