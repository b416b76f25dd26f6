/*
 * Reduces a JSON reply to one DistanceResponse holding a total duration and a total distance. read
 * looks for the rows array and, in the first row that has an elements key, hands that array to
 * readElements. It then closes the reader and returns at once, so later rows and keys are never
 * read.
 */
package app.gson.adapter

import com.garrefen.library.api.response.DistanceResponse
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class DistanceResponseAdapter : TypeAdapter<DistanceResponse?>() {

    /**
     * Sums duration.value and distance.value over every element as integers, skipping other keys.
     * For example, elements with distances 1200 and 800 and durations 90 and 60 give distance 2000
     * and duration 150. An empty array leaves both totals at 0.
     */
    @Throws(IOException::class)
    private  fun readElements(reader: JsonReader): DistanceResponse {
        val res = DistanceResponse()
        reader.beginArray()
        var duration = 0
        var distance = 0
        while (reader.hasNext()) {
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {

                    "duration" -> {
                        reader.beginObject()
                        while (reader.hasNext()) {
                            val name = reader.nextName()
                            if ("value" == name) {
                                duration += reader.nextInt()
                            } else {
                                reader.skipValue()
                            }
                        }
                        reader.endObject()
                    }
                    "distance" -> {
                        reader.beginObject()
                        while (reader.hasNext()) {
                            val name = reader.nextName()
                            if ("value" == name) {
                                distance += reader.nextInt()
                            } else {
                                reader.skipValue()
                            }
                        }
                        reader.endObject()
                    }
                    else -> {
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
        }
        reader.endArray()
        res.duration = duration
        res.distance = distance
        return res
    }

    /**
     * If there is no rows key, or no row holds an elements key, the loops finish normally and an
     * empty DistanceResponse is returned.
     */
    @Throws(IOException::class)
    override fun read(reader: JsonReader): DistanceResponse {
        val res = DistanceResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if ("rows" == name) {
                reader.beginArray()
                while (reader.hasNext()) {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val _name = reader.nextName()// elements
                        if ("elements" == _name) {
                            val response = readElements(reader)
                            reader.close()
                            return response
                        }
                        // Reached only for keys other than elements, because the matching branch
                        // returns.
                        reader.skipValue()
                    }
                    reader.endObject()
                }
                reader.endArray()
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return res
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: DistanceResponse?) {

    }
}
