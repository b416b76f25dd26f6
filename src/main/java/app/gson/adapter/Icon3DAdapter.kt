/*
 * Reads an icon's url, sprite size and sprite count from one JSON object into an Icon3D, skipping
 * other keys.
 */
package app.gson.adapter

import com.garrefen.library.model.Icon3D
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class Icon3DAdapter : TypeAdapter<Icon3D?>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader?): Icon3D {
        reader?.beginObject()
        // A null reader or an empty object both return a default Icon3D. For the empty object,
        // endObject still consumes the closing brace so the reader stays in step.
        var hasMore = reader != null && reader.hasNext()
        if (!hasMore) {
            reader?.endObject()
            return Icon3D()
        }
        val data = Icon3D()
        while (reader?.hasNext() == true) {
            when (reader.nextName()) {
                "url" -> data.url = reader.nextString()
                "sprite_size" -> data.spriteSize = reader.nextInt()
                "sprite_count" -> data.spriteCount = reader.nextInt()
                else -> reader.skipValue()
            }
        }
        reader?.endObject()
        return data
    }

    override fun write(writer: JsonWriter?, icon: Icon3D?) {

    }
}
