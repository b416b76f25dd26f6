/*
 * Models one reason record read from JSON via Gson field names and passed between Android
 * components as a Parcelable. The require helpers look up ReasonRequireType strings in the
 * requires list and return false when it is null, while requireNone treats null like an empty
 * list. The localized getters return Vietnamese text when the locale language is vi and that text
 * is not blank, then English, then an empty string. isSelected and comment sit outside the
 * constructor, so generated equality and hashing ignore them.
 */
package com.garrefen.library.model.reason

import android.os.Parcelable
import com.garrefen.library.model.reason.ReasonRequireType.*
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class Reason(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("reason_type")
    val reasonType: String,
    @SerializedName("group_of_reasons")
    val groupOfReasons: String? = null,
    @SerializedName("group_vi")
    val groupVi: String = "",
    @SerializedName("group_en")
    val groupEn: String = "",
    @SerializedName("title_vi")
    val titleVi: String = "",
    @SerializedName("title_en")
    val titleEn: String,
    @SerializedName("description_vi")
    val descriptionVi: String = "",
    @SerializedName("description_en")
    val descriptionEn: String = "",
    @SerializedName("user_type")
    val userType: String? = null,
    @SerializedName("app_type")
    val appType: String? = null,
    @SerializedName("requires")
    var requires: List<String>? = null,
    @SerializedName("delivery_type")
    var deliveryType: List<String>? = null,
    @SerializedName("group_star")
    var groupStar: List<Int>? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("quick_actions")
    var quickActions: List<QuickAction>? = null,
) : Parcelable {
    /**
     * Neither this flag nor comment is written to the parcel, so a restored Reason starts
     * unselected with a null comment.
     */
    @IgnoredOnParcel
    var isSelected = false
    @IgnoredOnParcel
    var comment: String? = null

    fun requireLocation() = requires?.contains(TYPE_LOCATION.value) == true

    /**
     * True for a null or empty list; any entry, even an unrecognized one, makes it false.
     */
    fun requireNone() = requires?.isEmpty() ?: true

    fun requirePhoto() = requires?.contains(TYPE_PHOTO.value) == true

    fun requireUpload() = requires?.contains(TYPE_UPLOAD.value) == true

    fun requireTime() = requires?.contains(TYPE_INPUT_TIME.value) == true

    fun requireInputBulkyPackage() = requires?.contains(TYPE_INPUT_BULKY_PACKAGE.value) == true

    fun requireInputDesc() = requires?.contains(TYPE_INPUT_DESCRIPTION.value) == true

    fun requireInputHour() = requires?.contains(TYPE_INPUT_HOUR.value) == true

    fun requirePackageDesc() = requires?.contains(TYPE_INPUT_PACKAGE_DESCRIPTION.value) == true

    fun requireConfirmation() = requires?.contains(TYPE_CONFIRMATION.value) == true

    fun requireInputDestination() = requires?.contains(TYPE_INPUT_INCORRECT_DESTINATION.value) == true

    fun requireInputFee() = requires?.contains(TYPE_INPUT_CORRECT_FEE.value) == true

    fun getTitle(locale: Locale = Locale.getDefault()): String {
        return when {
            // Example: with Locale("vi") and a blank titleVi, titleEn is returned; if both are
            // blank the result is an empty string.
            locale.language.lowercase(Locale.getDefault()) == "vi" && titleVi.isNotBlank() -> titleVi
            titleEn.isNotBlank() -> titleEn
            else -> ""
        }
    }

    /**
     * Same fallback order as getTitle.
     */
    fun getDescription(locale: Locale = Locale.getDefault()): String {
        return when {
            locale.language.lowercase(Locale.getDefault()) == "vi" && descriptionVi.isNotBlank() -> descriptionVi
            descriptionEn.isNotBlank() -> descriptionEn
            else -> ""
        }
    }

    fun getGroupTitle(locale: Locale = Locale.getDefault()): String {
        return when {
            locale.language.lowercase(Locale.getDefault()) == "vi" && groupVi.isNotBlank() -> groupVi
            groupEn.isNotBlank() -> groupEn
            else -> ""
        }
    }

    /**
     * Matches only the exact uppercase string RIDE; a null list gives false.
     */
    fun isRide(): Boolean {
        return deliveryType?.contains("RIDE") == true
    }

    /**
     * Returns the first enabled action in list order, or null when the list is null or none is
     * enabled.
     */
    fun firstEnableActionOrNull(): QuickAction? {
        return quickActions?.find { it.enable }
    }

    override fun toString(): String {
        // Adds ", " and the comment only when input_description is required, so title "A" with
        // comment "B" gives "A, B".
        return titleEn + if (requires?.contains(TYPE_INPUT_DESCRIPTION.value) == true) ", $comment" else ""
    }
}
