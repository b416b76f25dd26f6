/*
 * Describes one stored file record and tracks whether its details have actually been loaded. Both
 * plain constructors leave hasData false. Only a complete parse sets it to true, and the Parcel
 * round trip carries the flag along. Gson can also fill the fields by the snake_case names in the
 * annotations, and toJSON writes the same keys back out.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

import app.converter.JsonEntity

import com.google.gson.annotations.SerializedName

import org.json.JSONException
import org.json.JSONObject

class DocumentFile : JsonEntity, Parcelable {
    @SerializedName("supplier_id")
    var supplierId: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("file_id")
    var fileId: String? = null
    /**
     * The getter is exposed to Java as hasData() instead of the default getHasData().
     */
    @get:JvmName("hasData")
    var hasData: Boolean

    @SerializedName("total_version")
    var totalVersion = 0

    @SerializedName("filename")
    var filename: String? = null

    constructor() {
        hasData = false
    }

    /**
     * Creates a placeholder that knows only its file id. The record is marked as not loaded until
     * parse fills the remaining fields.
     */
    constructor(fileId: String?) {
        this.fileId = fileId
        hasData = false
    }

    /**
     * This type has no JSON object id, so the getter always returns null and the setter does
     * nothing.
     */
    override fun getJSONObjectId(): String? {
        return null
    }

    override fun setJSONObjectId(id: String) {}

    @Throws(Exception::class)
    override fun parse(`object`: JSONObject): JsonEntity {
        supplierId = `object`.getString("supplier_id")
        type = `object`.getString("type")
        fileId = `object`.getString("file_id")
        // getInt throws if the value is missing or cannot be read as an int.
        totalVersion = `object`.getInt("total_version")
        filename = `object`.getString("filename")
        // This line is reached only after every get call above has succeeded. If any of them
        // throws, hasData keeps its earlier value, even though the fields assigned before the
        // failure have already changed.
        hasData = true
        return this
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val doc = JSONObject()
        doc.put("supplier_id", supplierId)
        doc.put("type", type)
        doc.put("file_id", fileId)
        doc.put("total_version", totalVersion)
        doc.put("filename", filename)
        return doc
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(supplierId)
        dest.writeString(type)
        dest.writeString(fileId)
        dest.writeInt(totalVersion)
        dest.writeString(filename)
        // The flag is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(if (hasData) 1.toByte() else 0.toByte())
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Any nonzero byte restores
     * hasData as true.
     */
    protected constructor(`in`: Parcel) {
        supplierId = `in`.readString()
        type = `in`.readString()
        fileId = `in`.readString()
        totalVersion = `in`.readInt()
        filename = `in`.readString()
        hasData = `in`.readByte().toInt() != 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentFile> = object : Parcelable.Creator<DocumentFile> {
            override fun createFromParcel(source: Parcel): DocumentFile {
                return DocumentFile(source)
            }

            override fun newArray(size: Int): Array<DocumentFile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
