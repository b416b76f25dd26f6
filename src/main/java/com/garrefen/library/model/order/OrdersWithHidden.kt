/*
 * Wraps a list of orders, an optional string-to-int map and a count, and parcels them. The layout
 * is the order count, then each order as a Parcelable, then a 0/1 map flag, then the map size and
 * key/value pairs if the flag is 1, then count. createFromParcel reads the fields back in exactly
 * this order.
 */
package com.garrefen.library.model.order

import android.os.Parcel
import android.os.Parcelable
import com.garrefen.library.model.Order
import com.google.gson.annotations.SerializedName

data class OrdersWithHidden(
        @SerializedName("orders") val orders: List<Order>,
        @SerializedName("hidden_orders") val hiddenOrders: Map<String, Int>?,
        @SerializedName("count") var count: Int = 0): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(orders.size)
        for (order : Order in orders) {
            out.writeParcelable(order, flags)
        }
        // The flag keeps a null map apart from an empty one. Null writes only 0, while an empty
        // map writes 1 and then size 0.
        if (hiddenOrders == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(hiddenOrders.size)
            for (hiddenOrder : Map.Entry<String, Int> in hiddenOrders) {
                out.writeString(hiddenOrder.key)
                out.writeInt(hiddenOrder.value)
            }
        }
        out.writeInt(count)
    }
    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookups
     * expect.
     */
    companion object CREATOR : Parcelable.Creator<OrdersWithHidden> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): OrdersWithHidden {
            val ordersSize = parcel.readInt()
            // The list is typed with nullable elements because readParcelable may return null.
            // Such nulls are added as they are.
            val orders = ArrayList<Order?>(ordersSize)
            for (index in 0.until(ordersSize)) {
                // This class's class loader is passed so the parcel can instantiate the Order
                // class.
                orders.add(parcel.readParcelable<Order>(OrdersWithHidden::class.java.classLoader))
            }
            val hiddenOrders: LinkedHashMap<String?, Int>?
            val hasHiddenOrders = parcel.readInt()
            if (hasHiddenOrders == 0) {
                hiddenOrders = null
            } else {

                val hiddenOrdersSize = parcel.readInt()
                // LinkedHashMap restores entries in the order they were written, presized to the
                // stored count.
                hiddenOrders = LinkedHashMap<String?, Int>(hiddenOrdersSize)
                for (index in 0.until(hiddenOrdersSize)) {
                    hiddenOrders.put(parcel.readString(), parcel.readInt())
                }
            }
            val count = parcel.readInt()
            // Entries are passed on as read, without null checks
            return OrdersWithHidden(orders as List<Order>, hiddenOrders as Map<String, Int>?, count)
        }

        override fun newArray(size: Int): Array<OrdersWithHidden?> {
            return arrayOfNulls(size)
        }
    }
}
