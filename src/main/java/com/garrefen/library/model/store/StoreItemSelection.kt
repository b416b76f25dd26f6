/*
 * Holds one selection of a store item with its quantity and customizations. It is parcelled as
 * name, quantity, then the customization list, and the Parcel constructor reads them back in that
 * order. theSameAs matches two selections by name and by the selected option ids at each position,
 * ignoring quantity.
 */
package com.garrefen.library.model.store

import android.os.Parcel
import android.os.Parcelable

/**
 * One chosen combination of a store item's customizations, with how many of it were ordered.
 */
class StoreItemSelection() : Parcelable {
    var name: String? = null
    var quantity = 0
    var customizations: List<StoreItemCustomization> = ArrayList()

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        quantity = parcel.readInt()
        // A missing list falls back to an empty one, so customizations is never null.
        customizations = parcel.createTypedArrayList(StoreItemCustomization.CREATOR) ?: ArrayList()
    }

    /**
     * Same item name and, customization by customization, the same selected option ids.
     */
    fun theSameAs(other: StoreItemSelection): Boolean {
        if (name != other.name || customizations.size != other.customizations.size) return false
        return customizations.indices.all { i ->
            selectedIds(customizations[i]) == selectedIds(other.customizations[i])
        }
    }

    /**
     * Null options count as no selected ids, so such a customization matches one with nothing
     * selected.
     */
    private fun selectedIds(customization: StoreItemCustomization): List<String?> =
        customization.options?.filter { it.isSelected }?.map { it.id } ?: emptyList()

    /**
     * Must keep the read order of the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(quantity)
        dest.writeTypedList(customizations)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreItemSelection> = object : Parcelable.Creator<StoreItemSelection> {
            override fun createFromParcel(source: Parcel): StoreItemSelection = StoreItemSelection(source)

            override fun newArray(size: Int): Array<StoreItemSelection?> = arrayOfNulls(size)
        }
    }
}
