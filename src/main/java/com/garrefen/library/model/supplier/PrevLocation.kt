/*
 * Snapshot of location and device state that can travel in an Android Parcel. writeToParcel and
 * Creator.createFromParcel must handle the thirteen fields in the same order with matching types,
 * and booleans are stored as the ints 1 or 0; CREATOR exposes the creator where Android expects
 * it.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class PrevLocation(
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

  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeDouble(altitude)
      writeString(chargeType)
      writeDouble(lng)
      writeDouble(horizontalAccuracy)
      // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
      writeInt(if (gps) 1 else 0)
      writeDouble(speed)
      writeInt(if (isCharging) 1 else 0)
      writeInt(if (network) 1 else 0)
      writeString(sid)
      writeString(provider)
      writeDouble(time)
      writeDouble(batteryPercentage)
      writeDouble(lat)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<PrevLocation> {
    override fun createFromParcel(parcel: Parcel): PrevLocation {
      // Reads run in exactly the write order, and each !! on a string relies on writeToParcel
      // having written a non-null value.
      return PrevLocation(
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
      )
    }

    override fun newArray(size: Int): Array<PrevLocation?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PrevLocation> = Creator()
  }
}
