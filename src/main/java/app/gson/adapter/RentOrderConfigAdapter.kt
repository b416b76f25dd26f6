/*
 * Reads a rent order settings object into a RentOrderConfig, copying each known key to its field
 * and skipping unknown keys.
 */
package app.gson.adapter

import com.garrefen.library.model.RentOrderConfig
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class RentOrderConfigAdapter : TypeAdapter<RentOrderConfig>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader?): RentOrderConfig? {
        // A null reader or an empty object gives null rather than a default instance, unlike the
        // other adapters here. For the empty object, endObject still consumes the closing brace.
        reader?.beginObject() ?: return null
        val hasMore: Boolean = reader.hasNext()
        if (!hasMore) {
            reader.endObject()
            return null
        }
        val data = RentOrderConfig()
        while (reader.hasNext()) {
            // Most values are read as doubles. hide_driver_list_secs is read as a long and
            // extend_time as a boolean, so a value the reader cannot convert to the expected type
            // makes it throw.
            when (reader.nextName()) {
                "max_rent_hours" -> data.maxRentHours = reader.nextDouble()
                "end_worktime" -> data.endWorktime = reader.nextDouble()
                "min_rent_hours" -> data.minRentHours = reader.nextDouble()
                "interval_step_hours" -> data.intervalStepHours = reader.nextDouble()
                "enable_extend_mins" -> data.enableExtendMins = reader.nextDouble()
                "min_extend_mins" -> data.minExtendMins = reader.nextDouble()
                "max_extent_mins" -> data.maxExtentMins = reader.nextDouble()
                "hide_driver_list_secs" -> data.hideDriverListSecs = reader.nextLong()
                "extend_time" -> data.extendTime = reader.nextBoolean()
                "hide_cancel_mins" -> data.hideCancelMins = reader.nextDouble()
                "enable_contact_mins" -> data.enableContactMins = reader.nextDouble()
                "driver_checkout_mins" -> data.driverCheckoutMins = reader.nextDouble()
                "enable_map_mins" -> data.enableMapMins = reader.nextDouble()
                "label" -> {
                    // label must be an array of strings. An empty array leaves data.label
                    // untouched instead of setting an empty list.
                    val labels = ArrayList<String>()
                    reader.beginArray()
                    while (reader.hasNext()) {
                        labels.add(reader.nextString())
                    }
                    reader.endArray()
                    if (labels.isNotEmpty()) data.label = labels
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return data
    }

    override fun write(writer: JsonWriter?, setting: RentOrderConfig?) {

    }
}
