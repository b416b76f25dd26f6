/*
 * Holds a list of demand surges plus an interval and id, and can be passed between Android
 * components as a Parcelable. A surge counts as expired once its timeTo is no longer later than
 * the current time in seconds. nextRefreshTime finds the earliest future end, getValidSurges
 * prunes expired entries in place, and popMessage cycles through the list using the shared current
 * cursor.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

data class IncentiveAreas(var surges: List<DemandSurge>?, val interval: Int = 0, val id: Int) : Parcelable {
    /**
     * Cursor into surges for popMessage; it is not parcelled, so a restored instance starts again
     * at 0.
     */
    var current = 0

    val nextRefreshTime: Long
        get() {
            // Stays Long.MAX_VALUE when surges is null or every surge has already ended.
            var refresh = Long.MAX_VALUE
            if (surges != null) {
                for (ds in surges!!) {
                    if (ds.timeTo > System.currentTimeMillis() / 1000) {
                        if (refresh > ds.timeTo) refresh = ds.timeTo.toLong()
                    }
                }
            }

            return refresh
        }

    fun getValidSurges(): List<DemandSurge> {
        val result = mutableListOf<DemandSurge>()
        if (surges != null) {
            for (ds in surges!!) {
                if (ds.timeTo > System.currentTimeMillis() / 1000) {
                    result.add(ds)
                }
            }
        }
        // Replaces surges with the filtered list, so later popMessage calls only see unexpired
        // entries.
        surges = result
        return result
    }

    fun popMessage(): DemandSurge? {
        if (surges != null) {
            // Wraps back to the start, so with three surges successive calls return indexes 0, 1,
            // 2, 0.
            if (current >= surges!!.size) current = 0
            val surge = surges!!.get(current)
            current++
            return surge
        }
        return null
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (surges == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(surges!!.size)
            for (ds in surges!!) {
                ds.writeToParcel(out, flags)
            }
        }
        out.writeInt(interval)
        out.writeInt(id)
    }

    companion object CREATOR : Parcelable.Creator<IncentiveAreas> {
        /**
         * Reads a 0/1 null flag, then the size and items, in the order writeToParcel wrote them;
         * Kotlin evaluates arguments left to right, so interval is read before id.
         */
        override fun createFromParcel(parcel: Parcel): IncentiveAreas =
                if (parcel.readInt() == 0) {
                    IncentiveAreas(null, parcel.readInt(), parcel.readInt())
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<DemandSurge>(size)
                    for (i in 0..(size - 1)) {
                        list.add(DemandSurge.CREATOR.createFromParcel(parcel))
                    }
                    IncentiveAreas(list, parcel.readInt(), parcel.readInt())
                }

        override fun newArray(size: Int): Array<IncentiveAreas?> = arrayOfNulls(size)
    }


}
