/*
 * Keeps a parcelable list of announcements, matched by isTheSame, and tracks whether each one is
 * unread. update adds an item or replaces the stored match, and keeps at most 20 items.
 * updateUnread, merge and mergeWith never add items; they only change isUnread on stored matches.
 * merge and mergeWith then sort the stored list by time, newest first. Parceling writes the list
 * with writeList and reads it back with Announcement's class loader.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.Collections

class ListOfAnnouncement : Parcelable {

    var announcements: MutableList<Announcement>? = arrayListOf()

    /**
     * Marks the first stored item that isTheSame as the argument unread; an argument with no match
     * is ignored. A null argument throws only when the list is non-empty, because the !! is
     * reached inside the loop.
     */
    fun updateUnread(announcement: Announcement?) {
        if (announcements == null)
            announcements = arrayListOf()
        var index = -1
        for (i in 0 until announcements!!.size) {
            val item = announcements!![i]
            if (item.isTheSame(announcement!!)) {
                index = i
                break
            }
        }
        if (index >= 0)
            announcements!![index].isUnread = true
    }

    /**
     * A match is replaced at its own index, so its position is kept; a new item goes to the front.
     * The list is then trimmed from the end, e.g. 20 stored items plus a new one drops the item at
     * the end.
     */
    fun update(announcement: Announcement) {
        if (announcements == null)
            announcements = arrayListOf()
        var index = -1
        for (i in 0 until announcements!!.size) {
            val item = announcements!![i]
            if (item.isTheSame(announcement)) {
                index = i
                break
            }
        }
        if (index >= 0) {
            announcements?.removeAt(index)
            announcements?.add(index, announcement)
        } else {
            announcements?.add(0, announcement)
        }
        while (announcements!!.size > 20) {
            announcements?.removeAt(announcements!!.size - 1)
        }
    }

    /**
     * Unlike update, matching here is by title and description rather than isTheSame, and only the
     * first match is removed.
     */
    fun remove(announcement: Announcement) {
        var index = -1
        announcements?.run {
            for (i in 0 until size) {
                val item = get(i)
                // a null title or description on the stored item matches any value
                if ((item.title == null || item.title == announcement.title)
                    && (item.description == null || item.description == announcement.description)
                ) {
                    index = i
                    break
                }
            }
            if (index >= 0) {
                announcements?.removeAt(index)
            }
        }
    }

    fun merge(listOfAnnouncement: ListOfAnnouncement) {
        if (announcements != null) {
            // Every stored item starts as unread, so a stored item with no incoming match stays
            // unread.
            setAllUnread()
            listOfAnnouncement.announcements!!.forEach { item ->
                announcements!!.forEach continuing@{ item2 ->
                    if (item2.isTheSame(item)) {
                        item2.isUnread = item.isUnread
                        return@continuing
                    }
                }
            }
            Collections.sort(announcements, { o1, o2 ->
                return@sort if (o1 != null && o2 != null) {
                    // Sorts by time descending: for o1.time 100 and o2.time 300 the result is 200,
                    // so o2 comes first.
                    return@sort (-(o1.time) + (o2.time)).toInt()
                } else 0
            })
        }
    }

    fun setAllUnread() {
        announcements?.forEach { it -> it.isUnread = true }
    }

    /**
     * Drops items from the end until size is at most max; max 0 empties the list.
     */
    fun setMaxItem(max: Int) {
        if (announcements != null) {
            while (announcements!!.size > max) {
                announcements?.removeAt(announcements!!.size - 1)
            }
        }
    }

    fun getAnnouncementsCount(): Int {
        return announcements?.size ?: 0
    }

    /**
     * Unlike merge, each incoming item is first forced to unread (mutating the argument), and its
     * stored match is then marked unread, so no read state is taken from the argument.
     */
    fun mergeWith(listOfAnnouncement: ListOfAnnouncement) {
        listOfAnnouncement.announcements!!.forEach { it ->
            it.isUnread = true
            updateUnread(it)
        }
        Collections.sort(announcements, { o1, o2 ->
            return@sort if (o1 != null && o2 != null) {
                return@sort (-(o1.time) + (o2.time)).toInt()
            } else 0
        })
    }

    /**
     * Returns true on the first item whose pushTime is strictly greater than previous; an empty or
     * null list gives false.
     */
    fun hasNews(previous: Long): Boolean {
        announcements?.forEach {
            if (it != null) {
                if (it.pushTime > previous) {
                    return true
                }
            }
        }
        return false
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(announcements)
    }

    /**
     * Reads into a fresh ArrayList with Announcement's class loader, so the items written by
     * writeList can be rebuilt.
     */
    protected constructor(`in`: Parcel) {
        this.announcements = ArrayList()
        `in`.readList(this.announcements!!, Announcement::class.java.classLoader)
    }

    constructor() {
        announcements = ArrayList()
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ListOfAnnouncement> = object : Parcelable.Creator<ListOfAnnouncement> {
            override fun createFromParcel(source: Parcel): ListOfAnnouncement {
                return ListOfAnnouncement(source)
            }

            override fun newArray(size: Int): Array<ListOfAnnouncement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
