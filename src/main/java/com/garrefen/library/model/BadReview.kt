/*
 * Holds one selectable bad-review reason: an order, display text, an optional English text, a code
 * and a mutable selection flag. Instances come from the constructors or the companion factories
 * and are parceled by hand, so writeToParcel and the parcel constructor must keep the same field
 * order.
 */
package com.garrefen.library.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

class BadReview : Parcelable {
    var order = 0
        private set
    var text: String? = null
        private set
    private var contentEn: String? = null
    var code: String? = null
        private set
    var rating = 0
        private set
    var isSelected = false

    /**
     * With no English text, the code falls back to the display text.
     */
    constructor(order: Int, text: String?) {
        this.order = order
        this.text = text
        code = text
    }

    /**
     * Here the code is the English text, so contentEn and code match.
     */
    constructor(order: Int, text: String?, textEn: String?) {
        this.order = order
        this.text = text
        contentEn = textEn
        code = textEn
    }

    constructor(order: Int, text: String?, contentEn: String?, code: String?) {
        this.order = order
        this.text = text
        this.contentEn = contentEn
        this.code = code
    }

    /**
     * Returns contentEn, else text, and throws NullPointerException when both are null.
     */
    fun getTextEn(): String = (contentEn ?: text)!!

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(order)
        dest.writeString(text)
        dest.writeString(contentEn)
        dest.writeByte(if (isSelected) 1.toByte() else 0)
        dest.writeString(code)
    }

    /**
     * Reads fields in the order writeToParcel writes them: order, text, contentEn, selection byte,
     * code.
     */
    protected constructor(`in`: Parcel) {
        order = `in`.readInt()
        text = `in`.readString()
        contentEn = `in`.readString()
        isSelected = `in`.readByte().toInt() != 0
        code = `in`.readString()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BadReview> = object : Parcelable.Creator<BadReview> {
            override fun createFromParcel(source: Parcel): BadReview {
                return BadReview(source)
            }

            override fun newArray(size: Int): Array<BadReview?> {
                return arrayOfNulls(size)
            }
        }

        fun createBadReview(context: Context, order: Int, @StringRes text: Int): BadReview {
            return BadReview(order, context.getString(text))
        }

        /**
         * The context is ignored; this matches the two-argument constructor.
         */
        fun createBadReview(context: Context?, order: Int, text: String?): BadReview {
            return BadReview(order, text)
        }

        @JvmStatic
        fun createBadReview(context: Context?, order: Int, text: String?, textEn: String?): BadReview {
            return BadReview(order, text, textEn)
        }
    }
}
