/*
 * Holds one announcement as Gson reads it from JSON, and passes it between Android components as a
 * Parcelable. The private raw fields are read only through derived properties. description and
 * message pick the first non-null text in a fixed order. time and pushTime convert the raw
 * timestamp to seconds or milliseconds, and timeRange sorts pushTime into today, yesterday or
 * older. The parcel holds values without names, so writeToParcel and CREATOR must keep the same
 * field order and types.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import app.util.Logger2
import com.google.gson.annotations.SerializedName
import java.util.Calendar

class Announcement(
    @SerializedName("_id")
    var id: String? = null,
    var title: String? = null,
    @SerializedName("message")
    private var rawMessage: String? = null,
    @SerializedName("is_featured")
    var isFeatured: Boolean = false,
    @SerializedName("formatted_message")
    var formattedMessage: String? = null,
    @SerializedName("description")
    private var rawDescription: String? = null,
    var startDate: Double = 0.toDouble(),
    var endDate: Double = 0.toDouble(),
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("time")
    private var rawTime: Double = 0.toDouble(),
    @SerializedName("image_url")
    var imageUrl: String? = null,
    var isUnread: Boolean = false,
    @SerializedName("promo_code")
    var promoCode: String? = null,
    @SerializedName("store_id")
    var storeId: String? = null,
    @SerializedName("parent_id")
    var parentId: String? = null,
    @SerializedName("campaign_id")
    var campaignId: String? = null,
    @SerializedName("url_require_token")
    var isRequireToken: Boolean = false,
    @SerializedName("category")
    var category: String? = null,
    @SerializedName("deeplink_url")
    var deepLinkUrl: String? = null,
    @SerializedName("use_device_browser")
    var useDeviceBrowser: Boolean = false,
    var promotionalMessage: PromotionalMessage? = null
) : Parcelable {

    /**
     * Reads prefer formattedMessage, then rawDescription, then rawMessage, but the setter writes
     * only rawDescription, so a value set here is not read back while formattedMessage is
     * non-null.
     */
    var description: String?
        get() {
            return if (formattedMessage != null) {
                formattedMessage
            } else if (rawDescription != null) {
                rawDescription
            } else rawMessage
        }
        set(description) {
            rawDescription = description
        }

    /**
     * Unlike description, this skips formattedMessage; the setter writes rawMessage, so whenever
     * rawDescription is non-null that value, not the one set, is read back.
     */
    var message: String?
        get() = (if (rawDescription != null) {
            rawDescription
        } else rawMessage)
        set(message) {
            rawMessage = message
        }

    // unit in second
    var time: Double
        get() {
            // startDate wins over rawTime and is returned unchanged, without the unit check that
            // rawTime gets.
            if (startDate > 0) {
                return startDate
            } else if (rawTime > 0) {
                val time = rawTime
                // The ratio of current milliseconds to the raw value tells its unit: a seconds
                // value of 1.7e9 gives a ratio near 1000 and is returned as is, while a
                // milliseconds value of 1.7e12 gives about 1 and is divided by 1000.
                return if (System.currentTimeMillis() / time > 2) time else time / 1000
            }
            // Reached only when rawTime is zero or negative, which is returned without conversion.
            return rawTime
        }
        set(time) {
            rawTime = time
        }

    // in millisecond
    val pushTime : Long
        get() {
            // This return keeps the division below from dividing by zero.
            if (rawTime == 0.0) return 0
            val time = rawTime
            // Same unit test as time, converted the other way: a seconds value of 1.7e9 becomes
            // 1.7e12 ms, and a milliseconds value passes through, truncated to Long. Unlike time,
            // startDate is never used here.
            return if (System.currentTimeMillis() / time > 2) (time * 1000).toLong() else time.toLong()
        }

    /**
     * Sorts pushTime into TIME_TODAY, TIME_YESTERDAY or TIME_OLDER in the device's default time
     * zone. A pushTime of 0 is treated as the epoch instant, so it lands in TIME_OLDER.
     */
    val timeRange : Int
        get() {
            var range = TIME_TODAY
            if (!DateUtils.isToday(pushTime)) {
                val time = Calendar.getInstance()
                time.timeInMillis = pushTime

                // one day back from now, so month and year boundaries are handled
                val yesterday = Calendar.getInstance()
                yesterday.add(Calendar.DAY_OF_YEAR, -1)
                // Year and day of year must both match, since day of year alone would also match
                // the same day in another year.
                range = if (yesterday.get(Calendar.YEAR) == time.get(Calendar.YEAR) &&
                    yesterday.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)
                ) {
                    TIME_YESTERDAY
                } else TIME_OLDER
            }
            Logger2.debug("Tester", "" + range)
            return range
        }

    /**
     * Titles must be both null or equal for a match; id, time and the other fields play no part in
     * the result.
     */
    fun isTheSame(announcement: Announcement): Boolean {
        if (title == null && announcement.title == null) {
        } else if (title == null || announcement.title == null || title != announcement.title) {
            return false
        }

        if (rawDescription == null || announcement.rawDescription == null) {
        } else if (rawDescription == null || announcement.rawDescription == null || rawDescription != announcement.rawDescription) {
            return false
        }
        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as 1 or 0 ints, and each write has a read in the same position in CREATOR,
     * so adding or moving a field means changing both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(rawMessage)
        out.writeInt(if (isFeatured) 1 else 0)
        out.writeString(formattedMessage)
        out.writeString(rawDescription)
        out.writeDouble(startDate)
        out.writeDouble(endDate)
        out.writeString(url)
        out.writeDouble(rawTime)
        out.writeString(imageUrl)
        out.writeInt(if (isUnread) 1 else 0)
        out.writeString(promoCode)
        out.writeString(storeId)
        out.writeString(parentId)
        out.writeString(campaignId)
        out.writeInt(if (isRequireToken) 1 else 0)
        out.writeString(category)
        out.writeString(deepLinkUrl)
        out.writeInt(if (useDeviceBrowser) 1 else 0)
        out.writeParcelable(promotionalMessage, flags)
    }

    companion object {

        /**
         * Values returned by timeRange.
         */
        const val TIME_TODAY = 1
        const val TIME_YESTERDAY = 2
        const val TIME_OLDER = 3

        const val CATEGORY_PROMO = "promo"
        const val CATEGORY_WARNING = "warning"
        const val CATEGORY_NEWS = "news"
        const val CATEGORY_EVENTS = "events"
        const val CATEGORY_REWARD = "rewards"
        const val CATEGORY_MOENGAGE = "moengage"

        /**
         * Reads in exactly the order writeToParcel writes; any non-zero int becomes true.
         */
        @JvmField val CREATOR: Parcelable.Creator<Announcement> = object : Parcelable.Creator<Announcement> {
            override fun createFromParcel(parcel: Parcel): Announcement {
                with(parcel) {
                    return Announcement(
                        id = readString(),
                        title = readString(),
                        rawMessage = readString(),
                        isFeatured = readInt() != 0,
                        formattedMessage = readString(),
                        rawDescription = readString(),
                        startDate = readDouble(),
                        endDate = readDouble(),
                        url = readString(),
                        rawTime = readDouble(),
                        imageUrl = readString(),
                        isUnread = readInt() != 0,
                        promoCode = readString(),
                        storeId = readString(),
                        parentId = readString(),
                        campaignId = readString(),
                        isRequireToken = readInt() != 0,
                        category = readString(),
                        deepLinkUrl = readString(),
                        useDeviceBrowser = readInt() != 0,
                        promotionalMessage = readParcelable<PromotionalMessage>(Announcement::class.java.classLoader)
                    )
                }
            }

            override fun newArray(size: Int): Array<Announcement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
