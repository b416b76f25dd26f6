/*
 * Represents one document entry. It is filled from a server JSON object by parse or from a Parcel,
 * and written back out with toJSON or writeToParcel. parse also picks up an optional name
 * translated for the device's default locale, and nameLocale falls back to the plain name when
 * that translation is missing or empty. The companion holds the Parcel creator, the file-id
 * constants and a cached list of three of those ids.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

import app.converter.JsonEntity

import util.CollectionUtils

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class Document : JsonEntity, Parcelable {
    private var access: String? = null
    var id: String? = null
        private set
    private var type: String? = null
    var name: String? = null
        private set
    private var name_locale: String? = null

    constructor() {}
    /**
     * Reads the five strings in the same order that writeToParcel writes them.
     */
    protected constructor(`in`: Parcel) {
        access = `in`.readString()
        id = `in`.readString()
        type = `in`.readString()
        name = `in`.readString()
        name_locale = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getJSONObjectId(): String? {
        return id
    }

    /**
     * The argument is ignored, so id can be set only by parse or by the Parcel constructor.
     */
    override fun setJSONObjectId(id: String) {}
    val nameLocale: String?
        get() = if (name_locale.isNullOrEmpty()) name else name_locale

    @Throws(Exception::class)
    override fun parse(`object`: JSONObject): JsonEntity {
        // getString throws a JSONException if a key is absent. Fields assigned before the failing
        // key keep their new values.
        access = `object`.getString("access")
        id = `object`.getString("_id")
        type = `object`.getString("type")
        name = `object`.getString("name")
        // The key is built from the default locale, lowercased. For example, the en_US locale
        // gives the key "name_en_us".
        val nameLocaleId = "name_" + Locale.getDefault().toString().lowercase(Locale.getDefault())
        // When the key is absent, name_locale keeps its current value, which is null on a fresh
        // instance.
        if (`object`.has(nameLocaleId)) {
            name_locale = `object`.getString(nameLocaleId)
        }
        return this
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val doc = JSONObject()
        // With org.json, putting a null value leaves that key out of the resulting object.
        doc.put("access", access)
        doc.put("_id", id)
        doc.put("type", type)
        doc.put("name", name)
        // This is written under the fixed key "name_locale", not under the locale-suffixed key
        // that parse reads.
        doc.put("name_locale", name_locale)
        return doc
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(access)
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(name)
        dest.writeString(name_locale)
    }

    companion object {
        const val TYPE_PHOTO = "photo"
        const val FILE_ID_LICENSE_PHOTO = "driver_license"
        const val FILE_ID_VEHICLE_PHOTO = "vehicle_photo"
        const val FILE_ID_AVATAR = "avatar"
        const val FILE_ID_THUMB_NAIL = "thumbnail"
        @JvmField
        val CREATOR: Parcelable.Creator<Document> = object : Parcelable.Creator<Document> {
            override fun createFromParcel(source: Parcel): Document {
                return Document(source)
            }

            override fun newArray(size: Int): Array<Document?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Built on the first read of idList and reused after that. It holds the avatar, license
         * and vehicle photo ids, but not the thumbnail id.
         */
        private var sIds: List<String>? = null
        @JvmStatic
        val idList: List<String>
            get() {
                if (sIds == null) {
                    sIds = CollectionUtils.asList(
                        arrayOf<String>(
                            FILE_ID_AVATAR,
                            FILE_ID_LICENSE_PHOTO,
                            FILE_ID_VEHICLE_PHOTO
                        )
                    )
                }
                return sIds!!
            }
    }
}
