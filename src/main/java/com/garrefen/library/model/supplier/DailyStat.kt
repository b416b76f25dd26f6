/*
 * Parcelable per-day figures of online time, order count and revenue, read from JSON through Gson.
 */
package com.garrefen.library.model.supplier

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * SerializedName binds the JSON key online_time to the onlineTime field.
 */
@SuppressLint("ParcelCreator") @Parcelize
        data class DailyStat(
                @SerializedName("online_time")
                val onlineTime: Int,
                val orders: Int,
                val revenue: Double
        ):Parcelable
