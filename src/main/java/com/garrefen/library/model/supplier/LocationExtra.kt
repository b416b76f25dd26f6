/*
 * Holds one location sample with its device state and copies it field by field into and out of an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must read and write the fields in the
 * same order and with the same types, because a Parcel stores no field names. Defaults of zero,
 * false and empty strings let the class be built with no arguments.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class LocationExtra(
    val altitude: Double = 0.0,
    val chargeType: String = "",
    val lng: Double = 0.0,
    val horizontalAccuracy: Double = 0.0,
    val gps: Boolean = false,
    val speed: Double = 0.0,
    val isCharging: Boolean = false,
    val network: Boolean = false,
    val sid: String = "",
    val provider: String = "",
    val time: Double = 0.0,
    val batteryPercentage: Double = 0.0,
    val lat: Double = 0.0
) : Parcelable {
    /**
     * The order here is the contract: it must match createFromParcel below, or each later value is
     * read from the wrong offset.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(altitude)
        parcel.writeString(chargeType)
        parcel.writeDouble(lng)
        parcel.writeDouble(horizontalAccuracy)
        // Booleans go out as ints 1 or 0 and come back as true for any non-zero int.
        parcel.writeInt(if (gps) 1 else 0)
        parcel.writeDouble(speed)
        parcel.writeInt(if (isCharging) 1 else 0)
        parcel.writeInt(if (network) 1 else 0)
        // The string fields are non-null, so a null is never written, and the `!!` on readString
        // in createFromParcel does not fail on data written here.
        parcel.writeString(sid)
        parcel.writeString(provider)
        parcel.writeDouble(time)
        parcel.writeDouble(batteryPercentage)
        parcel.writeDouble(lat)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocationExtra> {
        /**
         * This reads the fields back in the order they were written.
         */
        override fun createFromParcel(parcel: Parcel) = LocationExtra(
            altitude = parcel.readDouble(),
            chargeType = parcel.readString()!!,
            lng = parcel.readDouble(),
            horizontalAccuracy = parcel.readDouble(),
            gps = parcel.readInt() != 0,
            speed = parcel.readDouble(),
            isCharging = parcel.readInt() != 0,
            network = parcel.readInt() != 0,
            sid = parcel.readString()!!,
            provider = parcel.readString()!!,
            time = parcel.readDouble(),
            batteryPercentage = parcel.readDouble(),
            lat = parcel.readDouble()
        )

        override fun newArray(size: Int): Array<LocationExtra?> = arrayOfNulls(size)
    }
}
