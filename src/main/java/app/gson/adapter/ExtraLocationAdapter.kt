/*
 * Reads one JSON object into an ExtraLocation. read takes _id and _type directly and passes
 * _source to readLocations. readLocations descends through _source.parent._extra.locations and
 * turns each array element into a GeoAddress with readGeoAddress. Any other key at any level is
 * skipped, so an object without that path yields an empty location list.
 */
package app.gson.adapter

import com.garrefen.library.model.GeoAddress
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.pelias.ExtraLocation
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class ExtraLocationAdapter : TypeAdapter<ExtraLocation?>() {
    /**
     * Maps name to the short name and address to the full name, and flags the result as an extra
     * location. A missing latitude or longitude stays at Double.MAX_VALUE rather than 0.0.
     */
    @Throws(IOException::class)
    private fun readGeoAddress(reader: JsonReader): GeoAddress {
        val address = GeoAddress()
        var latitude = Double.MAX_VALUE
        var longitude = Double.MAX_VALUE
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "name" -> address.setShortName(reader.nextString())
                "address" -> address.setName(reader.nextString())
                "latitude" -> latitude = reader.nextDouble()
                "longitude" -> longitude = reader.nextDouble()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        address.setLocation(GeoLocation(latitude, longitude))
        address.setExtraLocation(true)
        return address
    }

    /**
     * _source must be an object. Locations from every parent._extra.locations array found are
     * appended in document order.
     */
    @Throws(IOException::class)
    private fun readLocations(reader: JsonReader): List<GeoAddress> {
        val locationList = ArrayList<GeoAddress>()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if ("parent" == name) {
                reader.beginObject()
                while (reader.hasNext()) {
                    val _name = reader.nextName()// _extra
                    if ("_extra" == _name) {
                        // locations
                        reader.beginObject()
                        while (reader.hasNext()) {
                            val __name = reader.nextName()
                            if ("locations" == __name) {
                                // read location object
                                reader.beginArray()
                                while (reader.hasNext()) {
                                    locationList.add(readGeoAddress(reader))
                                }
                                reader.endArray()
                            } else {
                                reader.skipValue()
                            }
                        }
                        reader.endObject()
                    } else {
                        reader.skipValue()
                    }
                }
                reader.endObject()
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return locationList
    }

    /**
     * A null reader returns an ExtraLocation with nothing set instead of throwing. Otherwise the
     * reader must be positioned on an object.
     */
    @Throws(IOException::class)
    override fun read(reader: JsonReader?): ExtraLocation {
        val location = ExtraLocation()
        if (reader != null) {
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                when (name) {
                    "_id" -> location.id = reader.nextString()
                    "_type" -> location.type= reader.nextString()
                    "_source" ->                         // contains parent extra locations
                        location.locations = readLocations(reader)
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
        }
        return location
    }

    override fun write(writer: JsonWriter?, location: ExtraLocation?) {

    }
}
