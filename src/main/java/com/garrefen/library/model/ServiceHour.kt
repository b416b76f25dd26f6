/*
 * Holds a week of TimeFrame lists, one per day, which Gson fills from JSON keys "0" to "6" and
 * which is passed between components as a Parcelable. Lookups turn a Calendar day-of-week into one
 * of the seven fields, and inOpeningTime checks the current minute of the day against today's
 * frames. writeToParcel and createFromParcel must treat the seven days in the same fixed order, so
 * a change to one needs the same change to the other.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Calendar

/**
 * JSON keys count from Monday ("0" is monday, "6" is sunday), while Calendar has SUNDAY = 1 and
 * MONDAY = 2; getCurrentTimeFrames(Int) bridges the two numberings.
 */
data class ServiceHour(
  @SerializedName("0")
  var monday: List<TimeFrame>? = null,
  @SerializedName("1")
  var stueday: List<TimeFrame>? = null,
  @SerializedName("2")
  var wednesday: List<TimeFrame>? = null,
  @SerializedName("3")
  var thurday: List<TimeFrame>? = null,
  @SerializedName("4")
  var friday: List<TimeFrame>? = null,
  @SerializedName("5")
  var saturday: List<TimeFrame>? = null,
  @SerializedName("6")
  var sunday: List<TimeFrame>? = null
) : Parcelable {
  /**
   * Calendar.getInstance uses the device's default time zone, so the day follows the local clock.
   */
  fun getCurrentTimeFrames(): List<TimeFrame>? {
    val cal = Calendar.getInstance()!!
    val dow = cal.get(Calendar.DAY_OF_WEEK)
    return getCurrentTimeFrames(dow)
  }

  /**
   * Calendar carries the added day across the week and year, so a Saturday yields the sunday list.
   */
  fun getNextTimeFrames(): List<TimeFrame>? {
    val cal = Calendar.getInstance()!!;
    cal.add(Calendar.DAY_OF_YEAR, 1)
    val dow = cal.get(Calendar.DAY_OF_WEEK)
    return getCurrentTimeFrames(dow)
  }

  /**
   * Checks whether the current time of day, in minutes
   * (datetime = hh * 60 + mm), lies within one of today's time frames.
   */
  fun inOpeningTime(): Boolean {
    val timeFrames = getCurrentTimeFrames()
    val cal = Calendar.getInstance()!!

    // Minutes since midnight, for example 14:30 gives 14 * 60 + 30 = 870.
    val datetime = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
    timeFrames?.forEach {
      val (from, to) = it
      if (from != null && to != null) {
        // Both bounds count as open, so with from = 540 and to = 1020, both 540 and 1020 return
        // true; a frame missing either bound is skipped.
        if (datetime >= from && datetime <= to) {
          return@inOpeningTime true
        }
      }
    }
    // Also reached when today's list is null or empty, so such a day reads as closed.
    return false
  }

  /**
   * One frame on any day makes this false.
   */
  fun isEmpty(): Boolean {
    return (monday.isNullOrEmpty() &&
            stueday.isNullOrEmpty() &&
            wednesday.isNullOrEmpty() &&
            thurday.isNullOrEmpty() &&
            friday.isNullOrEmpty() &&
            saturday.isNullOrEmpty() &&
            sunday.isNullOrEmpty())
  }

  companion object CREATOR : Parcelable.Creator<ServiceHour> {
    override fun createFromParcel(source: Parcel): ServiceHour {
      return ServiceHour(
        source.run {
          // A flag of 0 means null; otherwise a count follows, then that many TimeFrame records. A
          // written empty list comes back empty, not null.
          if (readInt() == 0) null else {
            val size = readInt()
            ArrayList<TimeFrame>(size).let {
              for (i in 0 until size) {
                it.add(TimeFrame.CREATOR.createFromParcel(source))
              }
              it
            }
          }
        },
        source.run {
          if (readInt() == 0) null else {
            val size = readInt()
            ArrayList<TimeFrame>(size).let {
              for (i in 0 until size) {
                it.add(TimeFrame.CREATOR.createFromParcel(source))
              }
              it
            }
          }
        },
        source.run {
          if (readInt() == 0) null else {
            val size = readInt()
            ArrayList<TimeFrame>(size).let {
              for (i in 0 until size) {
                it.add(TimeFrame.CREATOR.createFromParcel(source))
              }
              it
            }
          }
        },
        source.run {
          if (readInt() == 0) null else {
            val size = readInt()
            ArrayList<TimeFrame>(size).let {
              for (i in 0 until size) {
                it.add(TimeFrame.CREATOR.createFromParcel(source))
              }
              it
            }
          }
        },
        source.run {
          if (readInt() == 0) null else {
            val size = readInt()
            ArrayList<TimeFrame>(size).let {
              for (i in 0 until size) {
                it.add(TimeFrame.CREATOR.createFromParcel(source))
              }
              it
            }
          }
        },
        source.run {
          if (readInt() == 0) null else {
            val size = readInt()
            ArrayList<TimeFrame>(size).let {
              for (i in 0 until size) {
                it.add(TimeFrame.CREATOR.createFromParcel(source))
              }
              it
            }
          }
        },
        source.run {
          if (readInt() == 0) null else {
            val size = readInt()
            ArrayList<TimeFrame>(size).let {
              for (i in 0 until size) {
                it.add(TimeFrame.CREATOR.createFromParcel(source))
              }
              it
            }
          }
        }
      )
    }

    override fun newArray(size: Int): Array<ServiceHour?> = arrayOfNulls(size)
  }

  /**
   * Any value outside SUNDAY (1) to SATURDAY (7), such as 0 or 8, falls back to sunday.
   */
  fun getCurrentTimeFrames(dayOfWeek: Int): List<TimeFrame>? {
    return when (dayOfWeek) {
      Calendar.MONDAY -> monday
      Calendar.TUESDAY -> stueday
      Calendar.WEDNESDAY -> wednesday
      Calendar.THURSDAY -> thurday
      Calendar.FRIDAY -> friday
      Calendar.SATURDAY -> saturday
      Calendar.SUNDAY -> sunday
      else -> sunday
    }
  }

  override fun describeContents(): Int = 0

  /**
   * For each day this writes 0 for null, or 1 followed by the size and each TimeFrame's own data,
   * so an empty list writes 1 then 0.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.apply {
      when (monday) {
        null -> writeInt(0)
        else -> {
          writeInt(1)
          writeInt(monday!!.size)
          monday!!.forEach {
            it.writeToParcel(this, flags)
          }
        }
      }
      when (stueday) {
        null -> writeInt(0)
        else -> {
          writeInt(1)
          writeInt(stueday!!.size)
          stueday!!.forEach {
            it.writeToParcel(this, flags)
          }
        }
      }
      when (wednesday) {
        null -> writeInt(0)
        else -> {
          writeInt(1)
          writeInt(wednesday!!.size)
          wednesday!!.forEach {
            it.writeToParcel(this, flags)
          }
        }
      }
      when (thurday) {
        null -> writeInt(0)
        else -> {
          writeInt(1)
          writeInt(thurday!!.size)
          thurday!!.forEach {
            it.writeToParcel(this, flags)
          }
        }
      }
      when (friday) {
        null -> writeInt(0)
        else -> {
          writeInt(1)
          writeInt(friday!!.size)
          friday!!.forEach {
            it.writeToParcel(this, flags)
          }
        }
      }
      when (saturday) {
        null -> writeInt(0)
        else -> {
          writeInt(1)
          writeInt(saturday!!.size)
          saturday!!.forEach {
            it.writeToParcel(this, flags)
          }
        }
      }
      when (sunday) {
        null -> writeInt(0)
        else -> {
          writeInt(1)
          writeInt(sunday!!.size)
          sunday!!.forEach {
            it.writeToParcel(this, flags)
          }
        }
      }
    }
  }
}
