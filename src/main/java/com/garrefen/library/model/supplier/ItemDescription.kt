/*
 * Holds a list of item texts with a selected flag for each item, and parcels the texts. The flags
 * live in selections, which isSelected or setSelected build lazily and fill with false to match
 * the item count, and which getSelectionList and hasSelectItem read. Only items is written to a
 * Parcel and only items takes part in the data class equality and copy, so a parcelled or copied
 * instance starts with nothing selected.
 */
package com.garrefen.library.model.supplier

import android.os.Parcel
import android.os.Parcelable

data class ItemDescription(val items: List<String>?) :
    Parcelable {

    /**
     * One flag per item, at the same position as in items; null until the first isSelected or
     * setSelected call.
     */
    private var selections: ArrayList<Boolean>? = null

    /**
     * Walks items and keeps those whose flag is set; for items a, b, c with only index 1 set, the
     * result is [b]. Returns null when items is null.
     */
    fun getSelectionList(): List<String>? {
        return if (items != null) {
            val arrayList = ArrayList<String>()
            var index = 0
            for (item in items) {
                index++

                if (isSelected(index - 1)) {
                    arrayList.add(item)
                }
            }
            arrayList
        } else {
            null
        }
    }

    /**
     * False when no flags exist yet or when none of them is true.
     */
    fun hasSelectItem(): Boolean {
        return selections?.filter { it }.orEmpty().size > 0
    }

    /**
     * The index must lie within items, otherwise the list access throws; when items is null the
     * flags stay empty, so any index throws.
     */
    fun isSelected(index: Int): Boolean {
        if (selections == null) {
            selections = arrayListOf()
        }

        selections?.apply {
            // Reset the flags whenever they are out of step with the items
            if (this.size != items?.size) {
                this.clear()
                items?.let {
                    for (item in it) {
                        this.add(false)
                    }
                }
            }

            return this[index]
        }

        return false
    }

    fun setSelected(index: Int, isSelected: Boolean) {
        if (selections == null) {
            selections = arrayListOf()
        }

        selections?.apply {
            if (this.size != items?.size) {
                this.clear()
                items?.let {
                    for (item in it) {
                        this.add(false)
                    }
                }
            }

            // Sets one flag after the same size check; an index outside items throws.
            this[index] = isSelected
        }
    }

    companion object CREATOR : Parcelable.Creator<ItemDescription> {
        override fun createFromParcel(parcel: Parcel): ItemDescription {
            return ItemDescription(parcel)
        }

        override fun newArray(size: Int): Array<ItemDescription?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(items)
    }

    override fun describeContents(): Int {
        return 0
    }
}
