/*
 * Holds a sprite URL and an optional sprite size and count, maps them from JSON through Gson keys,
 * and carries them across Android Parcels.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Icon3D(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("sprite_size")
    var spriteSize: Int? = null,
    @SerializedName("sprite_count")
    var spriteCount: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Int is preceded by a 0/1 presence flag, so url "a", spriteSize null and
     * spriteCount 8 are written as "a", 0, 1, 8.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        if (spriteSize == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(spriteSize!!)
        }
        if (spriteCount == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(spriteCount!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<Icon3D> {
        /**
         * Kotlin evaluates arguments left to right, so each flag read is followed by a value read
         * only when the flag is non-zero. This matches the writer's layout slot for slot.
         */
        override fun createFromParcel(parcel: Parcel): Icon3D {
            return Icon3D(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<Icon3D?> {
            return arrayOfNulls(size)
        }
    }
}
