package recordlist

import com.garrefen.library.model.Order

/**
 * Shared types of the order-record lists.
 */
object RecordsFragCommon {
    /** A screen that lets the driver pick one of the listed orders. */
    interface OrderPickedCallback {
        fun onOrderSelected(order: Order)
    }
}
