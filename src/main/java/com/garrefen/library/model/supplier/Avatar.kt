/*
 * Avatar image URLs at the original size and at 128 and 64, filled by Gson from the keys origin,
 * 128 and 64 and carried through a Parcel. The setters are private, so outside code cannot change
 * the URLs. createFromParcel can still assign them because the companion object sits inside the
 * class.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Avatar() : Parcelable {
    @SerializedName("origin")
    var origin: String? = null
        private set

    @SerializedName("128")
    var size128: String? = null
        private set

    @SerializedName("64")
    var size64: String? = null
        private set

    // A marker is parcelled, followed by the image URLs.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
        parcel.writeString(origin)
        parcel.writeString(size128)
        parcel.writeString(size64)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Avatar> {
        override fun createFromParcel(parcel: Parcel): Avatar {
            // Consumes the marker so the parcel stays aligned, then reads the three URLs.
            parcel.readInt()
            return Avatar().apply {
                // These reads must follow writeToParcel's order: origin, then 128, then 64. A null
                // URL comes back as null.
                origin = parcel.readString()
                size128 = parcel.readString()
                size64 = parcel.readString()
            }
        }

        override fun newArray(size: Int): Array<Avatar?> {
            return arrayOfNulls(size)
        }
    }

}
