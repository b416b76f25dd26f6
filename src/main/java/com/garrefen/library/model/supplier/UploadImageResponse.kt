/*
 * Holds an image upload response with non-null partner and location strings, parceled through
 * Parcelize.
 */
package com.garrefen.library.model.supplier

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class UploadImageResponse(
    @SerializedName("partner") val partner: String,
    @SerializedName("location") val location: String,
): Parcelable
