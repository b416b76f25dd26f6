/*
 * Holds an order's booking description for a summary item of type 37. bind sets it to null when
 * order is null and ignores data.
 */
package app.order.summary

import com.garrefen.library.model.Order

class BookingDescriptionHolder : OrderCheck {

    var bookingDescription: String? = null
        private set

    fun bind(order: Order?, data: Any?) {
        bookingDescription = order?.bookingDescription;
    }

    override fun getType(): Int {
        return 37
    }
}
