/*
 * Keeps an ordered list of order id strings plus a JSON object id, stored as JSON under "array"
 * and "id" and also as a Parcel. addId appends new ids and leaves a known id in its slot, so the
 * oldest entries sit at the front. limitItems and toJSON trim from the front to cap the list.
 * toJSON caps at MAX_COUNT, which is 20 unless a parcel supplies another value.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import app.converter.JsonEntity
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ListOfOrderId : JsonEntity, Parcelable {

    private var ids: MutableList<String>? = ArrayList()
    private var id: String? = "1234567890zabc"
    private var MAX_COUNT = 20

    @Throws(Exception::class)
    override fun parse(json: JSONObject): JsonEntity {
        // parse appends to the current ids rather than replacing them, so parsing into a non-empty
        // instance keeps the earlier entries, duplicates included.
        if (json.has("array")) {
            val arr = json.getJSONArray("array")
            for (i in 0 until arr.length()) {
                ids!!.add(arr.getString(i))
            }
        }
        if (json.has("id")) {
            id = json.getString("id")
        }
        return this
    }

    override fun setJSONObjectId(id: String) {
        this.id = id
    }

    /**
     * Linear scan using string equality.
     */
    fun containId(orderId: String): Boolean {
        val orderIds = ids!!
        for (i in 0 until orderIds.size) {
            if (orderIds[i] == orderId)
                return true
        }
        return false
    }

    /**
     * A repeated id is removed and reinserted at the same index, so the order is unchanged and
     * addId adds no duplicates; a new id goes to the end.
     */
    fun addId(orderId: String) {
        var index = -1
        for (i in 0 until ids!!.size) {
            val id = ids!![i]
            if (id == orderId) {
                index = i
                break
            }
        }
        if (index >= 0) {
            ids!!.removeAt(index)
            ids!!.add(index, orderId)
        } else {
            ids!!.add(orderId)
        }
    }

    /**
     * Removes from index 0, e.g. 25 ids with max 20 drops the first five.
     */
    fun limitItems(max: Int) {
        if (ids != null) {
            while (ids!!.size > max) {
                ids?.removeAt(0)
            }
        }
    }

    override fun getJSONObjectId(): String? {
        return id
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        // drop ids from the front until at most MAX_COUNT remain
        while (ids!!.size > MAX_COUNT) {
            ids?.removeAt(0)
        }
        val arr = JSONArray()
        ids?.forEach {
            arr.put(it)
        }
        val json = JSONObject()
        json.put("array", arr)
        json.put("id", id)
        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The field order MAX_COUNT, id, ids must match the parcel constructor.
        dest.writeInt(MAX_COUNT)
        dest.writeString(id)
        dest.writeStringList(ids)
    }

    protected constructor(`in`: Parcel) {
        MAX_COUNT = `in`.readInt()
        id = `in`.readString()
        ids = `in`.createStringArrayList()
    }

    constructor()

    companion object {

        var AUTO_COMPLETE_ID = "auto_complete_ids"
        var AUTO_BOARD_ID = "auto_board_ids"
        var ACCEPTED_ASSISTANT_ID = "ACCEPTED"
        var INPROCESS_ASSISTANT_ID = "IN PROCESS"

        @JvmField val CREATOR: Parcelable.Creator<ListOfOrderId> = object : Parcelable.Creator<ListOfOrderId> {
            override fun createFromParcel(source: Parcel): ListOfOrderId {
                return ListOfOrderId(source)
            }

            override fun newArray(size: Int): Array<ListOfOrderId?> {
                return arrayOfNulls(size)
            }
        }
    }

}
