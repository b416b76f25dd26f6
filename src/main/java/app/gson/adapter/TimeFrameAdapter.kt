/*
 * Reads a time-frame object holding start_time and end_time integers and skips any other key.
 */
package app.gson.adapter

import com.garrefen.library.model.TimeFrame
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class TimeFrameAdapter : TypeAdapter<TimeFrame>() {

    override fun write(writer: JsonWriter?, frame: TimeFrame?) {

    }

    override fun read(reader: JsonReader?): TimeFrame {
        val timeFrame = TimeFrame()
        // With a null reader every safe call is skipped and a TimeFrame with its default values is
        // returned.
        reader?.beginObject()
        while (reader?.hasNext() == true) {
            val name = reader.nextName()
            when {
                name == "start_time" -> timeFrame.startTime = reader.nextInt()
                name == "end_time" -> timeFrame.endTime = reader.nextInt()
                else -> reader.skipValue()
            }
        }
        reader?.endObject()
        return timeFrame
    }
}
