/*
 * Carries the fields for updating a document as a Parcelable Gson model; each field defaults to
 * null, so callers set only what applies.
 */
package com.garrefen.library.model.supplier

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateDocumentRequest (
    @SerializedName("img_url") val imageUrl: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("chip_based_id_cards") val chipBasedIdCard: Boolean? = null,
    @SerializedName("value") val value: String? = null
): Parcelable
