/*
 * Holds an optional Feature read from the JSON key "data" and carries it between components
 * through an Android Parcel.
 */
package com.garrefen.library.model.pelias

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReverseResult(
    @SerializedName("data")
    val data: Feature? = null
) : Parcelable {
    /**
     * A leading int of 0 gives null; any other value makes Feature.CREATOR read the rest, matching
     * the flag that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Feature.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 0/1 flag must come before the Feature's fields so the parcel constructor can tell a
        // missing value from a present one.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReverseResult> {
        override fun createFromParcel(parcel: Parcel): ReverseResult {
            return ReverseResult(parcel)
        }

        override fun newArray(size: Int): Array<ReverseResult?> {
            return arrayOfNulls(size)
        }
    }
}
