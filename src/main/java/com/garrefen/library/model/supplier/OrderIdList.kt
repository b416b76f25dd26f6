/*
 * Keeps a list of order id strings under a fixed id, with lookup, oldest-first trimming, removal
 * of the first match and add-if-absent.
 */
package com.garrefen.library.model.supplier

class OrderIdList {
    var id: String = UNIQUE_ID
    var strings: MutableList<String>? = ArrayList()

    fun containId(id: String): Boolean {
        for (i in 0 until strings!!.size) {
            if (strings!![i] == id) return true
        }
        return false
    }

    val firstString: String?
        get() = if (strings!!.size > 0) strings!![0] else null

    fun litmitItems(i: Int) {
        if (strings != null) {
            // Removes from the front, so the last i entries remain. For example, five entries with
            // i=3 keep the last three.
            while (strings!!.size > i) strings!!.removeAt(0)
        }
    }

    fun removeOrderId(orderId: String) {
        var index = -1
        for (i in 0 until strings!!.size) {
            if (strings!![i] == orderId) {
                index = i
                break
            }
        }
        if (index >= 0) {
            strings!!.removeAt(index)
        }
    }

    /**
     * Ids starting with '-' are never added and return false. True means the id was already
     * present; a new id is appended and still returns false.
     */
    fun updateOrderId(order_id: String): Boolean {
        if (order_id.startsWith("-")) return false;
        for (str in strings!!) {
            if (str == order_id) return true
        }
        strings!!.add(order_id)
        return false
    }

    companion object {
        const val UNIQUE_ID = "ABCDEF"
    }
}
