/*
 * Reads a JSON array of price objects into a list of PriceBlock, one block per element in array
 * order.
 */
package app.gson.adapter

import com.garrefen.library.model.PriceBlock
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class PriceBlockListAdapter : TypeAdapter<List<PriceBlock>>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader?): List<PriceBlock> {
        // A null reader makes every guarded call do nothing, so the list comes back empty.
        val priceBlocks = ArrayList<PriceBlock>()
        var hasMore = false
        reader?.beginArray()
        // The lambda stores each hasNext result in hasMore before the loop tests it.
        while ({hasMore = reader?.hasNext() == true; hasMore}()) {
            // Each element gets a fresh PriceBlock. It is added even when the object has none of
            // the known keys.
            val block = PriceBlock()
            reader?.beginObject()
            while (reader?.hasNext() == true) {
                when (reader.nextName()) {
                    "from" -> block.from = reader.nextLong()
                    "to" -> block.to = reader.nextLong()
                    "price" -> block.price = reader.nextLong()
                    "description_vi_vn" ->                         // price description (vi_vn)
                        block.descriptionVn = reader.nextString()
                    "description_en_us" ->                         // price description (en_us)
                        block.descriptionEn = reader.nextString()
                    else -> reader.skipValue()
                }
            }
            reader?.endObject()
            priceBlocks.add(block)
        }
        reader?.endArray()
        return priceBlocks
    }

    override fun write(out: JsonWriter?, value: List<PriceBlock>?) {

    }
}
