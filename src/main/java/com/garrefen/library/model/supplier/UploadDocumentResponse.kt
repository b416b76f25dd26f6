/*
 * Holds a document upload response: a message plus the list of image URLs read from images_url.
 */
package com.garrefen.library.model.supplier

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class UploadDocumentResponse(
    @SerializedName("message") val message: String,
    @SerializedName("images_url") val imagesUrl: List<String>
): Parcelable
