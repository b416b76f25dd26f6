/*
 * Describes a vehicle type read by Gson, with names and an optional Info block in Vietnamese and
 * English. getName, getIntro and getDescription share one rule: they return the Vietnamese text
 * when the locale's language is "vi" and that text is not blank. Otherwise they return the English
 * text, or an empty string if that is blank too.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName
import java.util.Locale

class VehicleTypeInfo(
        @SerializedName("code")
        val code: String,
        @SerializedName("name_en")
        val nameEN: String,
        @SerializedName("name_vi")
        val nameVI: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("vehicle")
        val vehicle: List<VehicleBrand>,
        val info: Info?
) {
    var isSelected: Boolean = true
    data class Info(
        val image: String = "",
        @SerializedName("intro_vi")
        val introVi: String = "",
        @SerializedName("intro_en")
        val introEn: String = "",
        @SerializedName("description_vi")
        val descriptionVi: String = "",
        @SerializedName("description_en")
        val descriptionEn: String = "",
    ) {
        fun getIntro(locale: Locale): String {
            // Example: a "vi" locale with a blank introVi falls through to introEn. A "fr" locale
            // returns introEn, or "" if it is blank.
            return if (locale.language.lowercase(Locale.getDefault()) == "vi" && introVi.isNotBlank()) introVi else if (introEn.isNotBlank()) introEn else ""
        }

        fun getDescription(locale: Locale): String {
            return if (locale.language.lowercase(Locale.getDefault()) == "vi" && descriptionVi.isNotBlank()) descriptionVi else if (descriptionEn.isNotBlank()) descriptionEn else ""
        }
    }
    fun getName(locale: Locale): String {
        return if (locale.language.lowercase(Locale.getDefault()) == "vi" && nameVI.isNotBlank()) nameVI else if (nameEN.isNotBlank()) nameEN else ""
    }

    /**
     * Returns the Vietnamese name whatever the locale, so any view that shows this object through
     * toString shows nameVI.
     */
    override fun toString(): String {
        return nameVI
    }
}
