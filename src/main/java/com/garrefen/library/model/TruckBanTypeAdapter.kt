/*
 * Reads a TruckBan from JSON key by key, so that a malformed ban_hours array does not fail the
 * whole object. Each ban_hours element goes through TimeBlockTypeAdapter, and elements it returns
 * as null are dropped. ban_districts and unknown keys are skipped.
 */
package com.garrefen.library.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class TruckBanTypeAdapter : TypeAdapter<TruckBan>() {

    override fun write(out: JsonWriter?, value: TruckBan?) {
    }

    override fun read(reader: JsonReader?): TruckBan? {
        if (reader == null) {
            return null
        }
        reader.beginObject()
        // An empty object gives null rather than a TruckBan with defaults. endObject still runs so
        // that the reader moves past the closing brace.
        if (!reader.hasNext()) {
            reader.endObject()
            return null
        }
        // Starts from the defaults, so missing keys leave enable true and the other fields null.
        val result = TruckBan()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "ban_hours" -> {
                    // Saves the property path, for example "$.ban_hours", so that a failure deep
                    // inside the array can be unwound back to this level.
                    val namePath = reader.path
                    var inArray = false
                    try {
                        val banHours = arrayListOf<TimeBlock>()
                        val adapter = TimeBlockTypeAdapter()
                        reader.beginArray()
                        inArray = true
                        while (reader.hasNext()) {
                            adapter.read(reader)?.let { banHours.add(it) }
                        }
                        reader.endArray()
                        result.banHours = banHours
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        // If the array was opened, the reader closes arrays and objects and skips
                        // values until the path is back at the property. If beginArray itself
                        // failed, nothing was consumed, so skipValue drops the value. In both
                        // cases banHours stays unset and reading continues with the next key.
                        if (inArray) {
                            while (reader.path != namePath) {
                                when (reader.peek()) {
                                    JsonToken.END_ARRAY -> reader.endArray()
                                    JsonToken.END_OBJECT -> reader.endObject()
                                    else -> reader.skipValue()
                                }
                            }
                        } else {
                            reader.skipValue()
                        }
                    }
                }
                "ban_districts" -> {
                    reader.skipValue()
                }
                "enable" -> {
                    // nextBoolean and nextString throw on other token types, including JSON null.
                    // Nothing catches that here, so the whole read fails.
                    result.enable = reader.nextBoolean()
                }
                "recommend_service" -> {
                    result.recommendService = reader.nextString()
                }
                else -> {
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that the caller's reader is positioned after this object.
        reader.endObject()
        return result
    }
}
