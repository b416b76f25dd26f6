/*
 * A pair of nullable from and to numbers that Gson fills from keys of the same names, passed as a
 * Parcelable.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TimeBlock(
  @SerializedName("from")
  var from: Double? = 0.0,
  @SerializedName("to")
  var to: Double? = 0.0
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.apply {
      // Each bound is written as a flag int, 0 for null or 1 followed by the double, so null stays
      // distinct from 0.0. createFromParcel reads from, then to, in this order.
      when (from) {
        null -> writeInt(0)
        else -> {
          writeInt(1)
          writeDouble(from!!)
        }
      }
      when (to) {
        null -> writeInt(0)
        else -> {
          writeInt(1)
          writeDouble(to!!)
        }
      }
    }
  }

  companion object CREATOR : Parcelable.Creator<TimeBlock> {
    override fun createFromParcel(source: Parcel): TimeBlock {
      return TimeBlock(
        source.run { if (readInt() == 0) null else readDouble() },
        source.run { if (readInt() == 0) null else readDouble() }
      )
    }

    override fun newArray(size: Int): Array<TimeBlock?> = arrayOfNulls(size)
  }
}
