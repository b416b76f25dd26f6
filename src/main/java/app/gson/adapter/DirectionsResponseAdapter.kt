/*
 * Turns a directions JSON reply into a DirectionsResponse, reading only the keys it needs and
 * skipping everything else with the streaming reader. read walks the top object and hands each
 * route to readRoute. readRoute walks that route's legs and hands each steps array to readSteps.
 * readLatLng and readDistanceValue read the small leaf objects. Each route ends up with one summed
 * distance and one flat list of points built from step start, polyline and end locations. An
 * error_message key stops parsing with an IOException.
 */
package app.gson.adapter

import com.garrefen.library.api.response.DirectionsResponse
import com.google.android.gms.maps.model.LatLng
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.maps.android.PolyUtil
import java.io.IOException

class DirectionsResponseAdapter : TypeAdapter<DirectionsResponse?>() {

    /**
     * Adds up every "value" key in the distance object, so a missing key yields 0.0 and all other
     * keys are skipped.
     */
    @Throws(IOException::class)
    private fun readDistanceValue(reader: JsonReader): Double {
        var value = 0.0
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if ("value" == name) {
                value += reader.nextDouble()
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return value
    }

    /**
     * A missing lat or lng key leaves that coordinate at 0.0 rather than failing.
     */
    @Throws(IOException::class)
    private fun readLatLng(reader: JsonReader): LatLng {
        var lat = 0.0
        var lng = 0.0
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if ("lat" == name) {
                lat = reader.nextDouble()
            } else if ("lng" == name) {
                lng = reader.nextDouble()
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return LatLng(lat, lng)
    }

    /**
     * Legs are merged into one route: distance sums each leg's distance value, and points
     * concatenates each leg's step points in leg order. For example, legs of 1200.0 and 800.0 give
     * a route distance of 2000.0.
     */
    @Throws(IOException::class)
    private fun readRoute(reader: JsonReader): DirectionsResponse.Route {
        var distance = 0.0
        val points = ArrayList<LatLng>()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if ("legs" == name) {
                reader.beginArray()
                while (reader.hasNext()) {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val _name = reader.nextName()
                        if ("distance" == _name) {
                            distance += readDistanceValue(reader)
                        } else if ("steps" == _name) {
                            points.addAll(readSteps(reader))
                        } else {
                            reader.skipValue()
                        }
                    }
                    reader.endObject()
                }
                reader.endArray()
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return DirectionsResponse.Route(distance, points)
    }

    /**
     * step counts steps within this one steps array, and readSteps runs once per leg, so a start
     * point is taken once per leg. For each step the order is start (first step only), then the
     * decoded polyline points, then end_location. Two steps give start0, poly0..., end0, poly1...,
     * end1. end is appended whether or not an end_location key was seen, which is why the list is
     * built as nullable and cast at the end.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    private fun readSteps(reader: JsonReader): List<LatLng> {
        val points = ArrayList<LatLng?>()
        var step = 0
        reader.beginArray()
        while (reader.hasNext()) {
            reader.beginObject()
            var start: LatLng? = null
            var direction: List<LatLng>? = null
            var end: LatLng? = null
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "start_location" -> {
                        // only the first step contributes its start point
                        if (step == 0) {
                            start = readLatLng(reader)
                        } else reader.skipValue()
                    }
                    "end_location" -> end = readLatLng(reader)
                    "polyline" -> {
                        reader.beginObject()
                        while (reader.hasNext()) {
                            val _name = reader.nextName()
                            if ("points" == _name) {
                                val encode = reader.nextString()
                                direction = PolyUtil.decode(encode)
                            } else {
                                reader.skipValue()
                            }
                        }
                        reader.endObject()
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            step++
            if (start != null) {
                points.add(start)
            }
            if (direction != null) {
                points.addAll(direction)
            }
            points.add(end)
        }
        reader.endArray()
        return points as List<LatLng>
    }

    /**
     * status is stored as given, and each element of routes becomes a Route via readRoute. An
     * error_message key closes the reader and throws its text as an IOException, so nothing after
     * it, routes included, is read.
     */
    @Throws(IOException::class)
    override fun read(reader: JsonReader): DirectionsResponse {
        val res = DirectionsResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            when (name) {
                "status" -> {
                    res.status = reader.nextString()
                }
                "error_message" -> {
                    val error = reader.nextString()
                    reader.close()
                    throw IOException(error)
                }
                "routes" -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        res.addRoute(readRoute(reader))
                    }
                    reader.endArray()
                }
                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return res
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: DirectionsResponse?) {

    }
}
