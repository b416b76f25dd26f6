/*
 * Holds a compliment count and optional comment strings, filled by Gson and parceled by hand
 * rather than with Parcelize.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class UserCompliment() : Parcelable {
    @SerializedName("count")
    var count: Int = 0

    @SerializedName("comment")
    var comment: Array<String>? = null

    /**
     * Reads fields in the same order writeToParcel wrote them, int then string array; changing the
     * order on one side only would misread the parcel.
     */
    protected constructor(`in`: Parcel) : this() {
        count = `in`.readInt()
        comment = `in`.createStringArray()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.count)
        dest.writeStringArray(this.comment)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserCompliment> = object : Parcelable.Creator<UserCompliment> {
            override fun createFromParcel(source: Parcel): UserCompliment {
                return UserCompliment(source)
            }

            override fun newArray(i: Int): Array<UserCompliment?> {
                return arrayOfNulls(i)
            }
        }
    }
}
