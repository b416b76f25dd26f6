/*
 * Reads a TimeBlock from a JSON object using Gson's streaming reader. Only the from and to numbers
 * are filled in, and every other key is skipped.
 */
package com.garrefen.library.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class TimeBlockTypeAdapter : TypeAdapter<TimeBlock>() {

    override fun write(writer: JsonWriter, timeBlock: TimeBlock?) {
    }


    @Throws(IOException::class)
    override fun read(reader: JsonReader?): TimeBlock? {
        if (reader == null) return null

        reader.beginObject()
        // An empty object {} yields null rather than a TimeBlock. Its closing brace must still be
        // consumed so the reader stays positioned correctly for the enclosing JSON.
        if (!reader.hasNext()) {
            reader.endObject() // end empty object
            return null
        }

        var timeBlock = TimeBlock()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "from" -> {
                    // A JSON null must be consumed with skipValue before the next name is read,
                    // and it becomes 0.0, so {"from": null} reads the same as {"from": 0}.
                    timeBlock.from = if (reader.peek() != JsonToken.NULL) reader.nextDouble() else {
                        reader.skipValue()
                        0.0
                    }
                }
                "to" -> {
                    timeBlock.to = if (reader.peek() != JsonToken.NULL) reader.nextDouble() else {
                        reader.skipValue()
                        0.0
                    }
                }
                else -> reader.skipValue()
            }
        }

        // Consuming the closing brace leaves the reader just past this object for the caller.
        reader.endObject()
        return timeBlock
    }
}
