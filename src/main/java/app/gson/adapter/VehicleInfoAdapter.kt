/*
 * Reads a vehicle description object into VehicleInfo, with dimensions as doubles and image and
 * short texts in English and Vietnamese as strings, skipping unknown keys. Both long-description
 * fields start as empty strings on every path.
 */
package app.gson.adapter

import com.garrefen.library.model.service.VehicleInfo
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class VehicleInfoAdapter : TypeAdapter<VehicleInfo>() {

    override fun write(writer: JsonWriter?, info: VehicleInfo?) {

    }

    override fun read(reader: JsonReader?): VehicleInfo {
        reader?.beginObject()
        // For a null reader this test is false and the loop below never runs, so the same
        // empty-description VehicleInfo is returned.
        if (reader?.hasNext() == false) {
            // empty object: return a default VehicleInfo
            reader.endObject()
            return VehicleInfo(descriptionEnUs = "", descriptionViVN = "")
        }
        // defaults, overwritten by the fields present below
        val info = VehicleInfo(descriptionEnUs = "", descriptionViVN = "")
        while (reader?.hasNext() == true) {
            val name = reader.nextName()
            when {
                name == "short_intro_en" -> info.shortIntroEn = reader.nextString()
                name == "short_intro_vi" -> info.shortIntroVi = reader.nextString()
                name == "short_description_vi" -> info.shortDescriptionVi = reader.nextString()
                name == "short_description_en" -> info.shortDescriptionEn = reader.nextString()
                name == "image" -> info.image = reader.nextString()
                // Dimensions are read with nextDouble, so an integer JSON number such as 2 is
                // accepted as 2.0.
                name == "width" -> info.width = reader.nextDouble()
                name == "length" -> info.length = reader.nextDouble()
                name == "height" -> info.height = reader.nextDouble()
                name == "box_volume" -> info.boxVolume = reader.nextDouble()
                name == "description_en_us" -> info.descriptionEnUs = reader.nextString()
                name == "description_vi_vn" -> info.descriptionViVN = reader.nextString()
                else -> reader.skipValue()
            }
        }
        reader?.endObject()
        return info
    }
}
