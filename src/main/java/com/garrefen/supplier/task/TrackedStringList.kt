/*
 * A string list whose first entry is the activity's stop note.
 */
package com.garrefen.supplier.task

internal class TrackedStringList(activity: RouteStopDetailActivity) : ArrayList<String>() {
    init {
        add(getStopNote(activity))
    }
}
