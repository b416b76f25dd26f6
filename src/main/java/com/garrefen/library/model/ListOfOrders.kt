/*
 * Holds a mutable list of orders, a string-to-int map and a count, and carries all three through
 * an Android Parcel in a fixed order: the typed order list, then the map, then the int. The
 * derived views build new lists on each read, either of the order ids or of the orders with a
 * positive store id. sort reorders the held list in place.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Collections

class ListOfOrders : Parcelable {

    var orders: MutableList<Order>? = null
    var hiddenOrders: Map<String, Int>? = null
    var count: Int = 0

    val orderIds: List<String>
        get() {
            val listOfIds = ArrayList<String>()
            orders?.forEach { order -> listOfIds.add(order.id) }
            return listOfIds
        }

    val storeOrders: List<Order>
        get() {
            val listOfOrders = ArrayList<Order>()
            // Requires orders to be non-null; a parcel written with a null list reads back as null
            // here.
            for (order in orders!!) {
                if (order.getStoreId() > 0)
                    listOfOrders.add(order)
            }
            return listOfOrders
        }

    constructor() {
        orders = ArrayList()
    }

    /**
     * Reads the fields in the order writeToParcel writes them, so both sides must change together.
     */
    protected constructor(`in`: Parcel) {
        orders = ArrayList()

        orders = `in`.createTypedArrayList(Order.CREATOR)
        val map = HashMap<String, Int>()
        hiddenOrders = map
        // readMap fills the map that hiddenOrders already points to, so hiddenOrders is never null
        // after reading.
        `in`.readMap(map, null)
        count = `in`.readInt()
    }

    fun addOrder(order: Order) {
        if (orders == null)
            orders = ArrayList()
        orders!!.add(order)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Newest orders first
    fun sort() {
        if (orders != null)
            // Sorts by orderTime in descending order, so o1 = 200 against o2 = 100 gives -100 and
            // o1 comes first.
            Collections.sort(orders, Comparator<Order> { o1, o2 -> (-(o1.orderTime - o2.orderTime)).toInt() })
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(orders)
        dest.writeMap(hiddenOrders)
        dest.writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListOfOrders> = object : Parcelable.Creator<ListOfOrders> {
            override fun createFromParcel(`in`: Parcel): ListOfOrders {
                return ListOfOrders(`in`)
            }

            override fun newArray(size: Int): Array<ListOfOrders?> {
                return arrayOfNulls(size)
            }
        }
    }
}
