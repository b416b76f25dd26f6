/*
 * One weekly opening slot: a day index plus start and end values that are compared with the
 * current minutes since midnight. isOpen() reads the device calendar's weekday and hour*60+minute,
 * matches the weekday against dayOfWeek converted to Calendar numbering, and passes the minute
 * value to isOpen(Int) for the range test. The parcel order is startTime, endTime, dayOfWeek, and
 * the protected constructor reads that same order.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Calendar

class OpenTime() : Parcelable {

    @SerializedName("start_time")
    var startTime: Long = 0
    @SerializedName("end_time")
    var endTime: Long = 0
    var dayOfWeek: Int = 0

    protected constructor(`in`: Parcel) : this() {
        this.startTime = `in`.readLong()
        this.endTime = `in`.readLong()
        this.dayOfWeek = `in`.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.startTime)
        dest.writeLong(this.endTime)
        dest.writeInt(this.dayOfWeek)
    }

    /**
     * Shifts a 0-based day index to Calendar numbering. For example, 0 gives 2 (MONDAY), 5 gives 7
     * (SATURDAY), and 6 gives 8, which wraps to 1 (SUNDAY). Values outside 0..6 never match a
     * calendar day.
     */
    val dayOfWeekForCalendar: Int
        get() {
            val value = this.dayOfWeek + 2
            return if (value == 8) 1 else value
        }

    fun isOpen(): Boolean {
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // For example, 14:30 gives 14*60+30 = 870.
        val currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        return dayOfWeek == dayOfWeekForCalendar && isOpen(currentTime)
    }

    fun isOpen(time: Int): Boolean {
        // Both bounds are inclusive. When startTime is greater than endTime, no time matches.
        return startTime <= time && time <= endTime
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenTime> = object : Parcelable.Creator<OpenTime> {
            override fun createFromParcel(source: Parcel): OpenTime {
                return OpenTime(source)
            }

            override fun newArray(size: Int): Array<OpenTime?> {
                return arrayOfNulls(size)
            }
        }
    }
}
