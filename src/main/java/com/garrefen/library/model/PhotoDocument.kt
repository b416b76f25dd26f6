/*
 * A verification document with an image URL, a type and status string, optional timestamps and
 * extras, read from JSON through Gson. Its derived flags compare the raw `type` and `status`
 * strings with `DocumentType` and `DocumentStatus` constants. A further check tests whether
 * approval is older than 30 days. For parceling, each nullable number or boolean is written behind
 * a 0/1 presence int so that null survives the round trip.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.ekyc.DocumentStatus
import com.garrefen.library.model.ekyc.DocumentType
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

data class PhotoDocument(
    @SerializedName("img_url")
    var imageUrl: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("status")
    var status: String,
    @SerializedName("last_update_time")
    val lastUpdateTime: Double? = null,
    @SerializedName("chip_based_id_cards")
    val chipBasedIdCard: Boolean? = null,
    @SerializedName("approved_time")
    var approvedTime: Double? = null,
    @SerializedName("time")
    val time: Double? = null,
    @SerializedName("submit_time")
    val submitTime: Double? = null,
    @SerializedName("vaccine_type")
    val vaccineType: String? = null,
    @SerializedName("value")
    val value: String? = null,
) : Parcelable {

    /**
     * Plain string equality is used here and in the flags below, so a type or status matching no
     * constant makes every flag false.
     */
    val isFrontID: Boolean
        get() = DocumentType.TYPE_ID_FRONT.type == type

    val isBackID: Boolean
        get() = DocumentType.TYPE_ID_BACK.type == type

    /**
     * Two distinct status values both count as in review.
     */
    val isInReview: Boolean
        get() = status == DocumentStatus.STATUS_IN_REVIEW.status || status == DocumentStatus.STATUS_IN_REVIEW_NEW.status

    val isRejected: Boolean
        get() = status == DocumentStatus.STATUS_REJECTED.status

    val isVideo: Boolean
        get() = DocumentType.TYPE_VIDEO.type == type

    val isAvatar: Boolean
        get() = DocumentType.TYPE_AVATAR.type == type

    val isApproved: Boolean
        get() = status == DocumentStatus.STATUS_APPROVED.status

    /**
     * `approvedTime` is compared with the current time in seconds, since milliseconds are divided
     * by 1000. For example, approved at 1,000,000 and checked at 3,600,000 gives 2,600,000, which
     * exceeds 2,592,000, so the result is true. A null `approvedTime` gives false.
     */
    val isOverApprovedTimeLimit: Boolean
        get() = approvedTime?.let {
            (System.currentTimeMillis() / 1000 - it) > APPROVED_TIME_LIMIT
        } ?: false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings go out directly because `writeString` accepts null. Each nullable `Double` or
     * `Boolean` is preceded by a presence int (0 absent, 1 present), and the boolean itself is
     * stored as int 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageUrl)
        out.writeString(type)
        out.writeString(status)
        if (lastUpdateTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(lastUpdateTime)
        }

        if (chipBasedIdCard == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (chipBasedIdCard) 1 else 0)
        }

        // `approvedTime` is a `var`, so Kotlin cannot smart-cast the property. A local copy is
        // needed, whereas the other `val` fields are used directly.
        val approvedTime = this.approvedTime
        if (approvedTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(approvedTime)
        }
        if (time == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(time)
        }

        if (submitTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(submitTime)
        }
        out.writeString(vaccineType)
        out.writeString(value)
    }

    companion object {
        /**
         * Thirty days in seconds, which is 2,592,000.
         */
        val APPROVED_TIME_LIMIT = TimeUnit.DAYS.toSeconds(30)

        @JvmField
        val CREATOR: Parcelable.Creator<PhotoDocument> = object : Parcelable.Creator<PhotoDocument> {
            override fun createFromParcel(parcel: Parcel): PhotoDocument {
                // Arguments are evaluated left to right, so reads follow the write order. Each
                // `if` consumes the presence int and reads a value only when it is nonzero. The
                // three required strings use `!!`, so a null there throws `NullPointerException`.
                return PhotoDocument(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readDouble()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readDouble()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readDouble()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readDouble()
                    },
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<PhotoDocument?> {
                return arrayOfNulls(size)
            }
        }
    }

}
