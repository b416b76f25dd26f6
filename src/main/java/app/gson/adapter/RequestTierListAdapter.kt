/*
 * Reads a JSON array of request tier objects into a list of RequestTier, keeping array order.
 */
package app.gson.adapter

import com.garrefen.library.model.order.RequestTier
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class RequestTierListAdapter : TypeAdapter<List<RequestTier>>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader?): List<RequestTier> {
        // A null reader returns this list empty, because every reader call before the loop is a
        // safe call.
        val priceBlocks = ArrayList<RequestTier>()
         reader?.beginArray()
        while (reader?.hasNext() == true) {
            val tier = RequestTier()
            reader.beginObject()
            while (reader.hasNext()) {
                // Text fields come in _vi_vn and _en_us pairs for name, description and price
                // description. price is read as a double, selectable and need_user_input as
                // booleans, and unknown keys are skipped.
                when (reader.nextName()) {
                    "code" -> tier.code  = reader.nextString()
                    "price" -> tier.price = reader.nextDouble()
                    "warning_message" -> tier.warningMessage =  reader.nextString()
                    "name_vi_vn" -> tier.name_vi_vn =  reader.nextString()
                    "description_en_us" -> tier.description_en_us = reader.nextString()
                    "name_en_us" -> tier.name_en_us = reader.nextString()
                    "selectable" ->  tier.selectable =  reader.nextBoolean()
                    "price_description_vi_vn" -> tier.price_description_vi_vn =  reader.nextString()
                    "description_vi_vn" -> tier.description_vi_vn =  reader.nextString()
                    "need_user_input" -> tier.needUserInput = reader.nextBoolean()
                    "price_description_en_us" -> tier.price_description_en_us =  reader.nextString() // price description (en_us)
                    "img_url" -> tier.imgUrl = reader.nextString() // image url
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            // A tier is added for every element, even one with no known keys, so the result has
            // one entry per array element.
            priceBlocks.add(tier)
        }
        reader?.endArray()
        return priceBlocks
    }

    override fun write(out: JsonWriter?, value: List<RequestTier>?) {

    }
}
