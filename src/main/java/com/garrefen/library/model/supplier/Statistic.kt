/*
 * Holds a supplier's performance figures (ratings, rates, distance, orders, online time, revenue,
 * compliments), filled by Gson from snake_case keys and passed between Android components as a
 * Parcelable. The protected Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, and CREATOR hands that constructor to the framework. The no-argument constructor
 * creates an instance with every field at its default.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Statistic : Parcelable {
    @SerializedName(value = "average_rating")
    var averageRating: Double = 0.0
    @SerializedName(value = "cancellation_rate")
    var cancellationRate: Double = 0.0
    @SerializedName(value = "complete_distance")
    var completeDistance: Double = 0.0
    @SerializedName(value = "completed_orders")
    var completedOrders: Int = 0
    @SerializedName(value = "currency")
    var currency: String? = null
    @SerializedName(value = "online_time")
    var onlineTime: Double = 0.0
    @SerializedName(value = "order_distribution")
    var orderDistribution: IntArray? = null
    @SerializedName(value = "revenue")
    var revenue: Double = 0.0
    @SerializedName(value = "success_rate")
    var successRate: Double = 0.0
    @SerializedName(value = "user_compliment")
    var userCompliment: UserCompliment? = null

    /**
     * The statistics count as loaded only when currency was set, so a default instance reports no
     * info.
     */
    fun hasInfo(): Boolean {
        return currency != null
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Statistic> =
            object : Parcelable.Creator<Statistic> {
                override fun createFromParcel(source: Parcel): Statistic {
                    return Statistic(source)
                }

                override fun newArray(size: Int): Array<Statistic?> {
                    return arrayOfNulls(size)
                }
            }
    }

    constructor()

    protected constructor(`in`: Parcel) {
        this.averageRating = `in`.readDouble()
        this.cancellationRate = `in`.readDouble()
        this.completeDistance = `in`.readDouble()
        this.completedOrders = `in`.readInt()
        this.currency = `in`.readString()
        this.onlineTime = `in`.readDouble()
        // createIntArray returns null when writeIntArray was given null, so a missing distribution
        // survives the round trip.
        this.orderDistribution = `in`.createIntArray()
        this.revenue = `in`.readDouble()
        this.successRate = `in`.readDouble()
        // UserCompliment's class loader is passed so the nested Parcelable's class can be resolved
        // when read back.
        this.userCompliment = `in`.readParcelable(UserCompliment::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(this.averageRating)
        dest.writeDouble(this.cancellationRate)
        dest.writeDouble(this.completeDistance)
        dest.writeInt(this.completedOrders)
        dest.writeString(this.currency)
        dest.writeDouble(this.onlineTime)
        dest.writeIntArray(this.orderDistribution)
        dest.writeDouble(this.revenue)
        dest.writeDouble(this.successRate)
        dest.writeParcelable(this.userCompliment, flags)
    }
}
