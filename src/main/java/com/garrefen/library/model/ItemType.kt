/*
 * Represents an item type that can be converted to and from org.json objects through JsonEntity
 * and moved through a Parcel. JSON and Parcel carry the same fields except startIndex, which only
 * the Parcel form keeps, and equality and hashing rest solely on id.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import app.converter.JsonEntity
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class ItemType : JsonEntity, Parcelable {
    var textId: String? = null
    var sort = 0
    var name: String? = null
    var active = 0

    @SerializedName("_id")
    var id: Long = 0
    var storeId = 0
    var startIndex = 0

    constructor() {}

    protected constructor(`in`: Parcel) {
        textId = `in`.readString()
        sort = `in`.readInt()
        name = `in`.readString()
        active = `in`.readInt()
        id = `in`.readLong()
        storeId = `in`.readInt()
        startIndex = `in`.readInt()
    }

    /**
     * No separate JSON object id is kept; the getter returns null and the setter ignores its
     * argument.
     */
    override fun getJSONObjectId(): String? {
        return null
    }

    override fun setJSONObjectId(id: String) {}
    /**
     * Two item types with the same id are equal even if their names or sort differ, which matches
     * hashCode below.
     */
    override fun equals(obj: Any?): Boolean {
        return obj != null && obj is ItemType && id == obj.id
    }

    /**
     * Fills this instance and returns it; getInt and getString throw JSONException when a key is
     * missing, and _id is read as an Int and then widened to Long.
     */
    override fun parse(`object`: JSONObject): JsonEntity {
        id = `object`.getInt("_id").toLong()
        textId = `object`.getString("text_id")
        sort = `object`.getInt("sort")
        name = `object`.getString("name")
        active = `object`.getInt("active")
        storeId = `object`.getInt("store_id")
        return this
    }

    override fun toJSON(): JSONObject {
        val `object` = JSONObject()
        `object`.put("_id", id)
        `object`.put("text_id", textId)
        `object`.put("sort", sort)
        `object`.put("name", name)
        `object`.put("active", active)
        `object`.put("store_id", storeId)
        return `object`
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the Parcel constructor above.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(textId)
        dest.writeInt(sort)
        dest.writeString(name)
        dest.writeInt(active)
        dest.writeLong(id)
        dest.writeInt(storeId)
        dest.writeInt(startIndex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemType> = object : Parcelable.Creator<ItemType> {
            override fun createFromParcel(source: Parcel): ItemType {
                return ItemType(source)
            }

            override fun newArray(size: Int): Array<ItemType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
