/*
 * Holds a driver's rates, rating and list of daily stats, and derives totals by summing that list.
 * Gson fills the fields from snake_case JSON keys. When parceling, the three doubles go first,
 * then the list size, then each DailyStat through its writeToParcel. The creator reads the
 * doubles, then the size, then that many DailyStat entries through the parcelize creator.
 */
package com.garrefen.library.model.supplier

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Statistic data of driver.
 */
data class DriverStatistic(
    /** The driver's acceptance rate */
    @SerializedName(value = "acceptance_rate")
    val acceptanceRate: Double,

    /** The driver's cancellation rate */
    @SerializedName(value = "cancellation_rate")
    val cancellationRate: Double,

    /** The driver's rating */
    val rating: Double,

    /** The driver's daily statistics. */
    @SerializedName(value = "daily_stats")
    val dailyStats: List<DailyStat>
) : Parcelable {
    /**
     * Recomputed on every access by adding up each day's revenue, and an empty list gives 0.0.
     * Example: revenues of 100.0 and 250.5 give 350.5.
     */
    val totalEarning: Double
        get() {
            var sum = 0.0
            for (dailyStat in dailyStats) {
                sum += dailyStat.revenue
            }
            return sum
        }

    /**
     * Sums each day's onlineTime on every read, so it is 0 when there are no daily stats.
     */
    val totalOnlineTime: Int
        get() {
            var sum = 0
            for (dailyStat in dailyStats) {
                sum += dailyStat.onlineTime
            }
            return sum
        }

    val totalOrder: Int
        get() {
            var sum = 0
            for (dailyStat in dailyStats) {
                sum += dailyStat.orders
            }
            return sum
        }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(acceptanceRate)
        out.writeDouble(cancellationRate)
        out.writeDouble(rating)
        // The size goes before the entries so the creator knows how many DailyStat objects to
        // read.
        out.writeInt(dailyStats.size)
        for (dailyStat in dailyStats) {
            dailyStat.writeToParcel(out, flags)
        }
    }

    @Suppress("UNUSED")
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * The Parcelable.Creator of DriverStatistic object.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<DriverStatistic> {
            override fun createFromParcel(parcel: Parcel): DriverStatistic {
                val acceptanceRate = parcel.readDouble()
                val cancelationRate = parcel.readDouble()
                val rating = parcel.readDouble()
                val dailyStats: MutableList<DailyStat> = java.util.ArrayList()
                // The count is read once, when the range is built, before any DailyStat is read.
                for (i in 0 until parcel.readInt()) {
                    dailyStats.add(parcelableCreator<DailyStat>().createFromParcel(parcel))
                }
                return DriverStatistic(
                    acceptanceRate,
                    cancelationRate,
                    rating,
                    dailyStats
                )
            }

            override fun newArray(size: Int): Array<DriverStatistic?> {
                return arrayOfNulls(size)
            }
        }
    }
}
