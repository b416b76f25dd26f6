/*
 * Wraps a nullable employee list and parcels it by hand. writeToParcel writes a presence flag,
 * then a size and each Employee inline. The nested Creator reads the same order back through
 * Employee.CREATOR, so the two must change together. A null list comes back as null, not as an
 * empty list.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class ListOfEmployee(var employees: MutableList<Employee>?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // 0 marks a null list; 1 is followed by the size and the items
        if (employees == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(employees!!.size)
            for (capacity in employees!!) {
                // Each employee writes its own fields directly into the same parcel, right after
                // the size.
                capacity.writeToParcel(out, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<ListOfEmployee> {
        override fun createFromParcel(parcel: Parcel): ListOfEmployee {
            // Any nonzero flag is taken to mean a list is present; exactly n items are then read
            // in order, matching the size that was written.
            val employees = if (parcel.readInt() == 0) {
                null
            } else {
                val n = parcel.readInt()
                val itemize = ArrayList<Employee>(n)
                var i = 0
                while (i != n) {
                    val employee = Employee.CREATOR.createFromParcel(parcel)
                    itemize.add(employee)
                    i++
                }
                itemize
            }
            return ListOfEmployee(employees)
        }

        override fun newArray(n: Int) = arrayOfNulls<ListOfEmployee?>(n)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ListOfEmployee> = Creator()
    }
}
