/*
 * Wraps one location payload so it can pass through a Parcel. It writes nothing of its own and
 * hands the Parcel directly to the wrapped object.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class LocationRequest(
    val data: com.garrefen.library.model.LocationExtra
) : Parcelable {
    /**
     * Reading goes through the wrapped type's CREATOR, so this stays in step only while that
     * CREATOR reads what that type's writeToParcel writes.
     */
    private constructor(parcel: Parcel) : this(
        data = com.garrefen.library.model.LocationExtra.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationRequest> {
        override fun createFromParcel(parcel: Parcel): LocationRequest {
            return LocationRequest(parcel)
        }

        override fun newArray(size: Int): Array<LocationRequest?> {
            return arrayOfNulls(size)
        }
    }

}
