/*
 * Declares one callback that reports a change as an integer type plus an untyped value.
 */
package com.garrefen.supplier.orderdetail

interface OrderItemListener {
    fun onItemChanged(type: Int, value: Any?)
}
