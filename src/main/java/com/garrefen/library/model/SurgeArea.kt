/*
 * A named area with a Geometry, an id read from JSON key "_id" and a tick flag, passed as a
 * Parcelable.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SurgeArea(
  val name: String = "",
  val geometry: Geometry,
  @SerializedName("_id")
  val Id: Int = 0,
  val tick: Boolean = false
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.apply {
      writeString(name)
      geometry.writeToParcel(this, flags)
      writeInt(Id)
      // The boolean is stored as int 1 or 0, and createFromParcel reads any nonzero value as true.
      // Fields go in the order name, geometry, Id, tick, which must match the reader.
      writeInt(if (tick) 1 else 0)
    }
  }

  companion object CREATOR : Parcelable.Creator<SurgeArea> {
    override fun createFromParcel(parcel: Parcel): SurgeArea = parcel.run {
      SurgeArea(
        readString()!!,
        Geometry.CREATOR.createFromParcel(this),
        readInt(),
        readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<SurgeArea?> = arrayOfNulls(size)
  }
}
