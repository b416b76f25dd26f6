/*
 * Holds a rating given for an order. Gson annotations map some snake_case JSON keys onto fields,
 * and the object also moves across Android parcels. getSummary flattens suggestions, badge ids and
 * the free comment into one bracketed string. currentUserId is private and is read through a
 * getter that falls back to userId. writeToParcel and the Parcel constructor must keep the same
 * field order, including the byte used for isLalaApp.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Rate : Parcelable {
    var rate: Int = 0
    var comment: String? = null

    @SerializedName(value = "order_id")
    var orderId: String? = null

    @SerializedName(value = "user_id")
    var userId: String? = null

    /**
     * Gson fills this from the "badreview" key by setting the field directly. Kotlin callers go
     * through setBadreview because the property setter is private.
     */
    @SerializedName(value = "badreview")
    var badReview: String? = null
        private set
    var userComment: String? = null
    var poolId: String? = null
    var suggestions: List<String>? = null
    var isLalaApp: Boolean = false
    var badgeIds: List<String>? = null

    @SerializedName(value = "city_id")
    var cityId: String? = null
    private var currentUserId: String? = null

    constructor() {}

    // Falls back to the rated user's id when no current user id is set
    fun getCurrentUserId(): String? {
        // Empty text counts as unset, just like null, so either one returns userId.
        return if (currentUserId == null || currentUserId!!.isEmpty()) {
            userId
        } else currentUserId
    }

    fun setCurrentUserId(currentUserId: String?) {
        this.currentUserId = currentUserId
    }

    /**
     * Wraps each suggestion in brackets unless it already starts or ends with one. Badge ids are
     * appended raw with no separator, and a non-empty comment follows an [Other] tag. For example,
     * suggestions ["Late", "[Rude]"], badgeIds ["b1"] and comment "ok" give
     * "[Late][Rude]b1[Other]ok". If every input is null or empty, the result is empty text.
     */
    fun getSummary(): String {
        val builder = StringBuilder()
        if (suggestions != null) {
            for (item in suggestions!!) {
                if (!item.startsWith("[")) {
                    builder.append("[")
                }

                builder.append(item)

                if (!item.endsWith("]")) {
                    builder.append("]")
                }
            }
        }

        if (badgeIds != null) {
            for (badgeId in badgeIds!!) {
                builder.append(badgeId)
            }
        }

        if (comment?.isNotEmpty() == true) {
            builder.append("[Other]")
            builder.append(comment)
        }
        return builder.toString()
    }

    @Throws(Exception::class)
    fun setBadreview(badreview: String?) {
        badReview = badreview
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rate)
        dest.writeString(comment)
        dest.writeString(orderId)
        dest.writeString(userId)
        dest.writeString(badReview)
        dest.writeString(userComment)
        dest.writeString(poolId)
        dest.writeStringList(suggestions)
        // The flag travels as a single byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(if (isLalaApp) 1.toByte() else 0.toByte())
        dest.writeStringList(badgeIds)
        dest.writeString(cityId)
        dest.writeString(currentUserId)
    }

    /**
     * Reads fields in writeToParcel's order, and string lists written as null come back as null.
     */
    protected constructor(`in`: Parcel) {
        rate = `in`.readInt()
        comment = `in`.readString()
        orderId = `in`.readString()
        userId = `in`.readString()
        badReview = `in`.readString()
        userComment = `in`.readString()
        poolId = `in`.readString()
        suggestions = `in`.createStringArrayList()
        isLalaApp = `in`.readByte().toInt() != 0
        badgeIds = `in`.createStringArrayList()
        cityId = `in`.readString()
        currentUserId = `in`.readString()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Rate> = object : Parcelable.Creator<Rate> {
            override fun createFromParcel(source: Parcel): Rate {
                return Rate(source)
            }

            override fun newArray(size: Int): Array<Rate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
