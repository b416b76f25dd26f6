/*
 * Carries a single insurance flag, defaulting to false, as a Parcelable.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class SupplierConfig(
    val insurance: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag travels as an int, 1 or 0, and createFromParcel reads any non-zero value back
        // as true.
        parcel.writeInt(if (insurance) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SupplierConfig> {
        override fun createFromParcel(parcel: Parcel): SupplierConfig {
            return SupplierConfig(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SupplierConfig?> {
            return arrayOfNulls(size)
        }
    }
}
