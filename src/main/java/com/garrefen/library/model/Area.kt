/*
 * Parcelable area record filled by Gson, with SerializedName mapping snake_case JSON keys; path,
 * path with type and parent code may be null.
 */
package com.garrefen.library.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Area(
    val name: String,
    val type: String,
    val slug: String,
    @SerializedName("name_with_type")
    val nameWithType: String,
    val code: String,
    val path: String?,
    @SerializedName("path_with_type")
    val pathWithType: String?,

    @SerializedName("parent_code")
    val parentCode: String?
) : Parcelable
