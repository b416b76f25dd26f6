/*
 * Describes a province by code, names and an optional district list, and moves it through an
 * Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must keep one field order:
 * ghnCode, the district block, code, nameWithType, name. Each district uses NWDistrict's own
 * parcel code.
 */
package com.garrefen.library.model.nationwide

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NWProvince(
    val ghnCode: Int = 0,
    @SerializedName("quan-huyen")
    val quanHuyen: List<NWDistrict>?,
    val code: String = "",
    val nameWithType: String = "",
    val name: String = ""
) : Parcelable {
    /**
     * The string form is nameWithType alone, so anything that prints a province shows only that
     * value.
     */
    override fun toString(): String {
        return nameWithType
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ghnCode)
        // A null list writes just 0; a list of 3 writes 1, 3, then three districts back to back.
        if (this.quanHuyen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quanHuyen.size)
            quanHuyen.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(code)
        parcel.writeString(nameWithType)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NWProvince> {
        override fun createFromParcel(parcel: Parcel): NWProvince {
            return NWProvince(
                    parcel.readInt(),
                    // presence flag, then the size and the districts without per-item flags
                    parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        val districts = ArrayList<NWDistrict>(size)
                        for (index in 0 until size) {
                            // Each district is read by NWDistrict's creator, so its layout must
                            // match what it.writeToParcel wrote.
                            districts.add(parcelableCreator<NWDistrict>().createFromParcel(parcel))
                        }
                        districts
                    },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NWProvince?> {
            return arrayOfNulls(size)
        }
    }
}
