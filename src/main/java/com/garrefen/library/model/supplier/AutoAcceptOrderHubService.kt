/*
 * Holds an auto-accept hub setting (activation time, zone list, enabled flag, last update, order
 * cap, city) and converts it to and from an Android Parcel. The secondary constructor reads the
 * fields in exactly the order writeToParcel writes them, so the two must always change together.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class AutoAcceptOrderHubService(
    val timeActivate: Double = 0.0,
    val zone: List<String>?,
    val enable: Boolean = false,
    val lastUpdate: Double = 0.0,
    val maxOrder: Int = 0,
    val cityId: String = ""
) : Parcelable {
    /**
     * The flag is read back as true for any nonzero int. cityId is read with !!, which throws on a
     * null string, but writeToParcel writes the non-null property. A null zone list comes back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.createStringArrayList(),
        parcel.readInt() != 0,
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(timeActivate)
        parcel.writeStringList(zone)
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeDouble(lastUpdate)
        parcel.writeInt(maxOrder)
        parcel.writeString(cityId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoAcceptOrderHubService> {
        override fun createFromParcel(parcel: Parcel): AutoAcceptOrderHubService {
            return AutoAcceptOrderHubService(parcel)
        }

        override fun newArray(size: Int): Array<AutoAcceptOrderHubService?> {
            return arrayOfNulls(size)
        }
    }
}
