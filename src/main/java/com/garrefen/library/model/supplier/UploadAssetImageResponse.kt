/*
 * Holds the single url field of an image upload response, parcelable between Android components.
 */
package com.garrefen.library.model.supplier

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class UploadAssetImageResponse(
    @SerializedName("url") val url: String
): Parcelable
