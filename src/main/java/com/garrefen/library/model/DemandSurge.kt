/*
 * Holds one demand-surge record and passes it between Android components through a Parcel. Gson
 * can fill it from JSON, taking the record id from the "_id" key. writeToParcel and the nested
 * Creator must handle the fields in the same order, because a Parcel stores no field names. The
 * nullable area is written as a 0 or 1 marker, and the area's own parcel data follows only when
 * the marker is 1.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DemandSurge(
    val area: SurgeArea?,
    val isIncentized: Boolean = false,
    val timeTo: Int = 0,
    val createTime: Int = 0,
    val timeFrom: Int = 0,
    var serviceName: String = "",
    val serviceId: String = "",
    @SerializedName("_id") val Id: String = "",
    val message: String = "",
    val type: String = "",
    val value: Double = 0.0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The marker lets the reader tell whether an area is present before it reads any area
        // bytes.
        if (this.area == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.area.writeToParcel(out, flags)
        }
        // The boolean is written as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        out.writeInt(if (this.isIncentized) 1 else 0)
        out.writeInt(this.timeTo)
        out.writeInt(this.createTime)
        out.writeInt(this.timeFrom)
        out.writeString(this.serviceName)
        out.writeString(this.serviceId)
        out.writeString(this.Id)
        out.writeString(this.message)
        out.writeString(this.type)
        out.writeDouble(this.value)
    }

    class Creator : Parcelable.Creator<DemandSurge> {
        override fun createFromParcel(parcel: Parcel): DemandSurge {
            // Each value is read back in the order it was written. The !! checks hold because
            // every string property is non-null when it is written.
            return DemandSurge(
                if (parcel.readInt() == 0) null else SurgeArea.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<DemandSurge?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DemandSurge> = Creator()
    }


}
