/*
 * Parcelable holder for a list of numbers that Gson fills from the JSON "coordinates" key.
 */
package com.garrefen.library.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SaveLocation(
        @SerializedName("coordinates")
        val coordinates: List<Double>? = null
) : Parcelable
