/*
 * Holds a JSON-mapped enabled flag and vehicle list and copies them to and from an Android Parcel.
 * The Parcel constructor must read values in exactly the order writeToParcel writes them.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SupplierVehicle(
    @SerializedName("enabled")
    var enabled: Boolean?,
    @SerializedName("vehicles")
    val vehicles: List<VehicleX>?
) : Parcelable {
    /**
     * Each nullable value is preceded by a presence int. For example, enabled=false with two
     * vehicles is written as 1, 0, 1, 2 and then two serialized items, so a reordered read would
     * misplace every later value.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readInt().let { l -> ArrayList<VehicleX>(l).apply { repeat(l) { this.add(parcel.readSerializable() as VehicleX) } } } else null
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        val enabled = this.enabled
        if (enabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (enabled) 1 else 0)
        }
        if (vehicles != null) {
            out.writeInt(1)
            out.writeInt(vehicles.size)
            vehicles.forEach { out.writeSerializable(it) }
        } else {
            out.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SupplierVehicle> {
        override fun createFromParcel(parcel: Parcel) = SupplierVehicle(parcel)
        override fun newArray(size: Int): Array<SupplierVehicle?> = arrayOfNulls(size)
    }
}
