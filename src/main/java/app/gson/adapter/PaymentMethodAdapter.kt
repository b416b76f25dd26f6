/*
 * Maps a JSON string to a PaymentMethod by lowercasing it and matching it against each constant's
 * value. It never throws: JSON null, an unmatched string, a null reader (through the !! inside the
 * try) or any exception while reading all give CASH.
 */
package app.gson.adapter

import com.garrefen.library.model.payment.PaymentMethod
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Locale

class PaymentMethodAdapter : TypeAdapter<PaymentMethod>() {

    override fun write(out: JsonWriter?, value: com.garrefen.library.model.payment.PaymentMethod?) {

        // only handles deserialization not serialization

    }

    override fun read(reader: JsonReader?): com.garrefen.library.model.payment.PaymentMethod {

        try {
            val methodStr = if (reader!!.peek() != JsonToken.NULL) {

                // For example, "CARD" becomes "card", which then matches only a constant whose
                // value is exactly "card".
                val method = reader.nextString().lowercase(Locale.getDefault())

                // return the matching value from the enum

                PaymentMethod.values().find { it.value == method }

            } else {

                // return default value
                reader.nextNull()
                PaymentMethod.CASH
            }

            // default to using payment by cash
            return methodStr ?: return PaymentMethod.CASH
        } catch (e: Exception) {
            return PaymentMethod.CASH
        }
    }

}
