/*
 * On click, starts contact with the order's user through the fragment, but only when userId is not
 * empty. Otherwise the click does nothing.
 */
package com.garrefen.supplier2.stopdetail

import android.view.View
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.model.Order

class UserContactClickListener(
    private val fragment: StopDetailV1Fragment,
    private val order: Order
) : (View) -> Unit {

    override fun invoke(view: View) {
        val it = isNotEmpty(order.userId)
        val fragment = if (it) fragment else null
        fragment?.startContact(orEmpty(order.userId))
    }
}
