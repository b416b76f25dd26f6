/*
 * Stores a list of strings with an id and a time, saved through JSON and through a Parcel; array
 * and ids name the same list. addString and addIfNeed never add a string that is already present,
 * and new strings go to the end. toJSON trims from the front, keeping the last MAX_COUNT entries
 * and shortening the held list itself. isExpired reports whether more than twelve hours have
 * passed since time.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import app.converter.JsonEntity
import org.json.JSONArray
import org.json.JSONObject

class ListOfString :
        JsonEntity,
        Parcelable {

    var array: MutableList<String>?
        get() = ids
        set(ids) {
            this.ids = ids
        }
    /**
     * The limit is parceled along with the data, so a restored instance keeps the same limit.
     */
    private var MAX_COUNT = 20
    var ids: MutableList<String>? = ArrayList()
    var id: String = "1234567890zabc"
    var time: Long = 0

    constructor()

    protected constructor(`in`: Parcel) {
        MAX_COUNT = `in`.readInt()
        ids = `in`.createStringArrayList()
        id = `in`.readString()!!
        time = `in`.readLong()
    }

    override fun getJSONObjectId(): String? {
        return id
    }

    /**
     * Appends the JSON entries to the list already held, without skipping duplicates; keys that
     * are absent leave their fields unchanged.
     */
    override fun parse(json: JSONObject): JsonEntity? {
        if (json.has("array")) {
            val templateArray = json.getJSONArray("array")
            val size = templateArray.length()
            for (i in 0 until size) {
                array!!.add(templateArray.getString(i))
            }
        }
        if (json.has("id")) {
            id = json.getString("id")
        }
        if (json.has("time")) {
            time = json.getLong("time")
        }
        return this
    }

    override fun setJSONObjectId(id: String) {
        this.id = id
    }

    // Keeps only the newest MAX_COUNT entries
    override fun toJSON(): JSONObject {
        // For example, with 23 entries the first three are removed from the held list before
        // anything is written.
        while (array!!.size > MAX_COUNT)
            array!!.removeAt(0)
        val templateArray = JSONArray()
        for (pb in array!!) {
            templateArray.put(pb)
        }
        val json = JSONObject()
        json.put("array", templateArray)
        json.put("id", id)
        json.put("time", time)
        return json
    }


    fun addIfNeed(value: List<String>) {
        for (id in value)
            if (!containString(id)) addString(id)
    }

    /**
     * An equal string is removed and put back at the same index, so its position does not change;
     * only new strings are appended.
     */
    fun addString(id: String) {

        var index = -1
        for (i in array!!.indices) {
            if (array!![i] == id) {
                index = i
                break
            }
        }
        if (index >= 0) {
            array!!.removeAt(index)
            array!!.add(index, id)
            return
        }
        array!!.add(id)
    }

    /**
     * The stored strings as one text, comma separated ("" when there are none).
     */
    fun asString(): String = array?.joinToString(",").orEmpty()

    fun clear() {
        if (array != null)
            array!!.clear()
    }

    fun containString(id: String): Boolean {
        for (i in array!!.indices) {
            if (array!![i] == id)
                return true
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    fun isExpired(): Boolean {
        // While time is still 0, this returns true.
        return System.currentTimeMillis() - time > 12 * DateUtils.HOUR_IN_MILLIS
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(MAX_COUNT)
        dest.writeStringList(array)
        dest.writeString(id)
        dest.writeLong(time)
    }

    companion object {

        const val PRE_DEFINED_CHAT_USER = "pre_define_chat_user"
        const val VIEW_SERVICES_ID = "view_services_id"

        @JvmField
        val CREATOR: Parcelable.Creator<ListOfString> = object : Parcelable.Creator<ListOfString> {
            override fun createFromParcel(`in`: Parcel): ListOfString {
                return ListOfString(`in`)
            }

            override fun newArray(size: Int): Array<ListOfString?> {
                return arrayOfNulls(size)
            }
        }
    }
}
