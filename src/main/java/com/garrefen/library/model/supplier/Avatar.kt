package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these vals by reflection. The JSON keys "128" and "64" map to the sized URLs.
 */
class Avatar() : Parcelable {
    @SerializedName("origin")
    val origin: String? = null

    @SerializedName("128")
    val size128: String? = null

    @SerializedName("64")
    val size64: String? = null

    // Only a marker is parcelled; the image URLs are not carried over.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Avatar> {
        override fun createFromParcel(parcel: Parcel): Avatar {
            // Consumes the marker so the parcel stays aligned. The returned Avatar always has all
            // three URLs null.
            parcel.readInt()
            return Avatar()
        }

        override fun newArray(size: Int): Array<Avatar?> {
            return arrayOfNulls(size)
        }
    }

}
