/*
 * Checks that the fee dialog built from a list of orders shows the sums of their fields, formatted
 * with comma grouping. The dialog is shown in a bare AppCompat activity, and the looper is idled
 * so its view exists before it is read.
 */
package com.garrefen.supplier.orderdetail

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.garrefen.library.model.Order
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OrderFeeDialogTest {
    /**
     * Builds an Order with only the two price fields the dialog is expected to add up.
     */
    private fun order(subTotal: Double, distance: Double) = Order().apply {
        supplierSubTotalPrice = subTotal
        supplierDistancePrice = distance
    }

    @Test
    fun groupFeesAreTheSumsOfItsOrders() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Total: 20000 + 12500 = 32500, shown as "32,500". Transport: 15000 + 5000 = 20000, shown
        // as "20,000".
        val dialog = OrderFeeDialog.newInstanceFromList(arrayListOf(order(20000.0, 15000.0), order(12500.0, 5000.0)))
        dialog.show(activity.supportFragmentManager, "fee")
        ShadowLooper.idleMainLooper()
        val view = dialog.requireView()
        assertEquals("32,500", view.findViewById<AppCompatTextView>(R.id.totalFeeTxt).text.toString())
        assertEquals("20,000", view.findViewById<AppCompatTextView>(R.id.transportFeeTxt).text.toString())
    }
}
