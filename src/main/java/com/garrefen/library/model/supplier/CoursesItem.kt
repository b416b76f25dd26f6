/*
 * Parcelable course entry holding title, description, image and link strings that default to
 * empty, plus optional city and category lists.
 */
package com.garrefen.library.model.supplier

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The two lists have no default, so callers must pass them, even if only null.
 */
@SuppressLint("ParcelCreator") @Parcelize
        data class CoursesItem(
                val cities: List<String>?,
                val imageUrl: String = "",
                val description: String = "",
                val categories: List<String>?,
                val title: String = "",
                val url: String = ""
        ): Parcelable
