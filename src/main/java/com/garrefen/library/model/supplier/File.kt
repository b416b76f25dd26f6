/*
 * Makes an optional Avatar Parcelable: writeToParcel emits an int flag, 0 for no avatar or 1
 * followed by the avatar's own fields, and the Parcel constructor reads them back in that order.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

/**
 * Class File
 *
 * @param avatar Avatar?
 * */
data class File(
        val avatar: Avatar?
) : Parcelable {
    // A leading int flag marks whether an avatar follows
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Avatar.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (avatar == null) {
            // The Parcel constructor treats only 0 as absent, so this value must stay 0.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            avatar.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<File> {
        override fun createFromParcel(parcel: Parcel): File {
            return File(parcel)
        }

        override fun newArray(size: Int): Array<File?> {
            return arrayOfNulls(size)
        }
    }

}
