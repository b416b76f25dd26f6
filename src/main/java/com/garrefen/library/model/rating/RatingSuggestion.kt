/*
 * Holds one rating value's question, description and reasons, with each text stored in English and
 * Vietnamese; the question and description getters pick a language each time they are read.
 */
package com.garrefen.library.model.rating

import app.util.ScreenUtils
import com.google.gson.annotations.SerializedName

data class RatingSuggestion(
    @SerializedName("rate_value")
    val rateValue: Int,
    @SerializedName("question_en")
    val questionEn: String,
    @SerializedName("question_vi")
    val questionVi: String,
    @SerializedName("description_en")
    val descriptionEn: String,
    @SerializedName("description_vi")
    val descriptionVi: String,
    @SerializedName("reasons")
    var ratingReason: List<RatingReason>
) {

    /**
     * Computed on each access rather than stored, so the result follows whatever
     * ScreenUtils.isVietnamese returns at that moment.
     */
    val description: String
        get() {
            return if (ScreenUtils.isVietnamese()) {
                descriptionVi
            } else {
                descriptionEn
            }
        }

    /**
     * Makes the same language choice as description, applied to the question texts.
     */
    val question: String
        get() {
            return if (ScreenUtils.isVietnamese()) {
                questionVi
            } else {
                questionEn
            }
        }
}
