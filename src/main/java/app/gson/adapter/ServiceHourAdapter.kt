/*
 * Reads a weekly service schedule object keyed "0" to "6" into a ServiceHour. Each key's value is
 * an array whose elements are read one at a time by a fresh TimeFrameAdapter. The results are
 * collected into that day's list, which is then assigned to the matching field. Days absent from
 * the object keep whatever ServiceHour sets by default, and other keys are skipped.
 */
package app.gson.adapter

import com.garrefen.library.model.ServiceHour
import com.garrefen.library.model.TimeFrame
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class ServiceHourAdapter : TypeAdapter<ServiceHour?>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader?): ServiceHour {
        reader?.beginObject()
        // A null reader or an empty object returns a default ServiceHour. For the empty object,
        // endObject consumes the closing brace first.
        var hasMore: Boolean = reader != null && reader.hasNext()
        if (!hasMore) {
            reader?.endObject()
            return ServiceHour()
        }
        val hour = ServiceHour()
        // keys "0".."6" are the days of the week, starting with Monday
        while (reader?.hasNext() == true) {
            // If a day key appears twice in the object, the later array replaces that day's list.
            when (reader.nextName()) {
                "0" -> {
                    val monday = ArrayList<TimeFrame>()
                    val mondayAdapter = TimeFrameAdapter()
                    reader.beginArray()
                    // Each TimeFrameAdapter.read call must consume exactly one array element, or
                    // this loop and the endArray after it lose their place in the stream.
                    while ({hasMore = reader.hasNext(); hasMore}()) monday.add(mondayAdapter.read(reader))
                    reader.endArray()
                    hour.monday = monday
                }
                "1" -> {
                    val stueday = ArrayList<TimeFrame>()
                    val stuedayAdapter = TimeFrameAdapter()
                    reader.beginArray()
                    while ({hasMore = reader.hasNext(); hasMore}()) stueday.add(stuedayAdapter.read(reader))
                    reader.endArray()
                    hour.stueday = stueday
                }
                "2" -> {
                    val wednesday = ArrayList<TimeFrame>()
                    val wednesdayAdapter = TimeFrameAdapter()
                    reader.beginArray()
                    while ({hasMore = reader.hasNext(); hasMore}()) wednesday.add(wednesdayAdapter.read(reader))
                    // The field is assigned before endArray because the list is already complete.
                    // If the array is malformed, endArray still throws after the field has been
                    // set.
                    hour.wednesday = wednesday
                    reader.endArray()
                }
                "3" -> {
                    val thurday = ArrayList<TimeFrame>()
                    val thurdayAdapter = TimeFrameAdapter()
                    reader.beginArray()
                    while ({hasMore = reader.hasNext(); hasMore}()) thurday.add(thurdayAdapter.read(reader))
                    hour.thurday = thurday
                    reader.endArray()
                }
                "4" -> {
                    val friday = ArrayList<TimeFrame>()
                    val fridayAdapter = TimeFrameAdapter()
                    reader.beginArray()
                    while ({hasMore = reader.hasNext(); hasMore}()) friday.add(fridayAdapter.read(reader))
                    hour.friday = friday
                    reader.endArray()
                }
                "5" -> {
                    val saturday = ArrayList<TimeFrame>()
                    val saturdayAdapter = TimeFrameAdapter()
                    reader.beginArray()
                    while ({hasMore = reader.hasNext(); hasMore}()) saturday.add(saturdayAdapter.read(reader))
                    hour.saturday = saturday
                    reader.endArray()
                }
                "6" -> {
                    val sunday = ArrayList<TimeFrame>()
                    val sundayAdapter = TimeFrameAdapter()
                    reader.beginArray()
                    while ({hasMore = reader.hasNext(); hasMore}()) sunday.add(sundayAdapter.read(reader))
                    hour.sunday = sunday
                    reader.endArray()
                }
                else -> reader.skipValue()
            }
        }
        reader?.endObject()
        return hour
    }

    override fun write(writer: JsonWriter?, hour: ServiceHour?) {

    }
}
