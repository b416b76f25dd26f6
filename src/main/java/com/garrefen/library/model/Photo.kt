/*
 * A photo with a local `uri`, a remote `url` and two loading-state flags. Only `uri` and `url` go
 * to and from JSON through `JsonEntity`. All five fields, including the private `id`, survive
 * parceling.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import app.converter.JsonEntity
import org.json.JSONObject

class Photo : JsonEntity, Parcelable {
    var uri: String? = null
    var url: String? = null
    var isLoading = false
    var isUpdating = false
    private var id: String? = null

    constructor(){

    }

    /**
     * Reads fields in exactly the order `writeToParcel` writes them. Each boolean comes back from
     * a single byte, where any nonzero value is true.
     */
    protected constructor(parcel: Parcel) {
        uri = parcel.readString()
        url = parcel.readString()
        isLoading = parcel.readByte().toInt() != 0
        isUpdating = parcel.readByte().toInt() != 0
        id = parcel.readString()
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(uri)
        dest.writeString(url)
        dest.writeByte(if (isLoading) 1.toByte() else 0.toByte())
        dest.writeByte(if (isUpdating) 1.toByte() else 0.toByte())
        dest.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * There is no JSON id: this returns null and `setJSONObjectId` ignores its argument. As a
     * result, `id` is only ever set by the parcel constructor.
     */
    override fun getJSONObjectId(): String? {
        return null
    }

    /**
     * Mutates this instance and returns it. `getString` throws `JSONException` when either key is
     * missing.
     */
    override fun parse(jsonObject: JSONObject): JsonEntity? {
        uri = jsonObject.getString("uri")
        url = jsonObject.getString("url")
        return this
    }

    override fun setJSONObjectId(id: String) {}

    /**
     * `JSONObject.put` with a null value drops that key, so a null `uri` or `url` is left out of
     * the result.
     */
    override fun toJSON(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("uri", uri)
        jsonObject.put("url", url)
        return jsonObject
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Photo> = object : Parcelable.Creator<Photo> {
            override fun createFromParcel(source: Parcel): Photo {
                return Photo(source)
            }

            override fun newArray(size: Int): Array<Photo?> {
                return arrayOfNulls(size)
            }
        }
    }


}
