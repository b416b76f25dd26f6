/*
 * Holds a search keyword and a nullable list of GeoAddress items, which convert to and from JSON
 * under the "keyword" and "array" keys and to and from a Parcel. update keeps a most-recent-first
 * list of at most five addresses, keyed by place id. The object id starts as a fixed string; only
 * setJSONObjectId and the parcel constructor change it. sourceList and sessionToken are never set
 * by parse, toJSON or the parcel code.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import app.converter.JsonEntity
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ListOfGeoAddress : JsonEntity, Parcelable {
    var keyword: String? = null
    var addresses: MutableList<GeoAddress?>? = arrayListOf()
    var sourceList: MutableList<String>? = null
    var sessionToken: String? = null
    private var objectId: String? = "1234567890zabc"

    constructor()

    @Throws(Exception::class)
    override fun parse(json: JSONObject): JsonEntity {
        // The keyword is set only when the key exists, so a missing key keeps the previous value.
        if (json.has("keyword")) {
            this.keyword = json.getString("keyword")
        }
        // opt gives null for a missing key, so addresses is replaced with a fresh list only when
        // "array" is present; otherwise the current list is kept. A value that is not an array
        // makes getJSONArray throw.
        json.opt("array").run {
            if (this != null) {
                val jsonArrayOfGeoAddress = json.getJSONArray("array")
                this@ListOfGeoAddress.addresses = arrayListOf()
                for (i in 0 until jsonArrayOfGeoAddress.length()) {
                    val address = GeoAddress()
                    val jsonObject = jsonArrayOfGeoAddress.getJSONObject(i)
                    address.parse(jsonObject)
                    this@ListOfGeoAddress.addresses?.add(address)
                }
            }
        }
        return this
    }

    override fun setJSONObjectId(id: String) {
        this.objectId = id
    }

    override fun getJSONObjectId(): String? {
        return objectId
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val json = JSONObject()
        // Putting a null value removes the key, so a null keyword leaves "keyword" out of the
        // JSON.
        json.put("keyword", keyword)
        val jsonArray = JSONArray()
        // Throws if the list or any address in it is null.
        addresses!!.forEach {
            jsonArray.put(it!!.toJSON())
        }
        json.put("array", jsonArray)
        return json
    }

    // keeps at most 5 addresses; an address with a known place id is replaced in place, a new one goes first
    fun update(addressOfMinist: GeoAddress?) {
        if (addressOfMinist != null) {
            if (addresses == null)
                addresses = arrayListOf()
            var index = -1
            for (i in 0 until addresses!!.size) {
                val o = addresses!![i]
                if (o != null) {
                    // Place ids are compared with ==, so two addresses with null place ids count
                    // as the same address.
                    if (addressOfMinist.getPlaceId() == addresses!![i]!!.getPlaceId()) {
                        index = i
                        break
                    }
                }
            }
            // For example, with five stored addresses and a new place id, the new address goes to
            // index 0 and the sixth item is dropped from the end.
            if (index >= 0) {
                addresses?.removeAt(index)
                addresses?.add(index, addressOfMinist)
            } else {
                addresses?.add(0, addressOfMinist)
            }
            while (addresses!!.size > 5) {
                addresses?.removeAt(addresses!!.size - 1)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(keyword)
        // The field order keyword, addresses, objectId must match the parcel constructor.
        dest.writeTypedList(addresses)
        dest.writeString(objectId)
    }

    protected constructor(`in`: Parcel) {
        keyword = `in`.readString()
        // createTypedArrayList rebuilds each address through GeoAddress.CREATOR.
        addresses = `in`.createTypedArrayList(GeoAddress.CREATOR)
        objectId = `in`.readString()
    }

    companion object {

        var ID_SEARCH_HISTORY = "search_history"

        @JvmField val CREATOR: Parcelable.Creator<ListOfGeoAddress> = object : Parcelable.Creator<ListOfGeoAddress> {
            override fun createFromParcel(source: Parcel): ListOfGeoAddress {
                return ListOfGeoAddress(source)
            }

            override fun newArray(size: Int): Array<ListOfGeoAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
