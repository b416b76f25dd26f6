/*
 * Nullable id and name pair, filled by Gson from JSON and passed between Android components as a
 * Parcelable.
 */
package com.garrefen.library.model.user

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class VirtualAccount(@SerializedName("id") val id: String?,
                               @SerializedName("name") val name: String?
): Parcelable
