/*
 * Drives TopUpActivity under Robolectric against the test app server that AppServerTest provides.
 * The first test stays on the form: it types into the input field, clicks the caption view and
 * checks the header text and the caption's selected state. The second logs in and waits for the
 * server's payment methods to fill the list. It then lays the list out so its rows exist, picks
 * the ZaloPay row, the caption amount and the form container in that order, and reads the
 * resulting payment back from the server's store.
 */
package com.garrefen.supplier.balance

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.layOut

/**
 * Top-up amounts: below 10,000 is refused on the form; an amount chip fills the field and stays
 * marked. A method the server offers opens its payment on the server.
 */
@RunWith(RobolectricTestRunner::class)
class TopUpActivityTest : AppServerTest() {
    @Test
    fun amountRules() {
        // setup() runs the activity through create, start and resume, so its views and listeners
        // are in place before any text is typed.
        val activity = Robolectric.buildActivity(TopUpActivity::class.java).setup().get()
        val input = activity.findViewById<EditText>(R.id.searchFormInputField)
        val header = activity.findViewById<TextView>(R.id.headerText)

        input.setText("5000")
        assertEquals(View.VISIBLE, header.visibility)
        assertEquals(activity.getString(R.string.top_up_minimal_amount), header.text.toString())

        val chip = activity.findViewById<View>(R.id.searchFormCaptionText)
        chip.performClick()
        // The field shows the caption's amount grouped with a comma, so the expected text is
        // "200,000", not the raw number.
        assertEquals("200,000", input.text.toString())
        assertTrue(chip.isSelected)
        assertEquals(View.GONE, header.visibility)
    }

    @Test
    fun zaloPayOpensAnUnpaidPaymentOfTheChosenAmount() {
        val driver = AppServer.login()
        val activity = Robolectric.buildActivity(TopUpActivity::class.java).setup().get()
        val methods = activity.findViewById<RecyclerView>(R.id.methodList)
        // The method list fills from the server after setup; until then the adapter is null or
        // empty and no row could be found.
        AppServer.waitUntil { (methods.adapter?.itemCount ?: 0) > 0 }
        // findViewHolderForAdapterPosition returns null for rows that have no view holder, so the
        // list gets a layout pass of height 1920 through the layOut test helper first.
        layOut(methods, 1920)
        // single fails the test if no row, or more than one row, is named ZaloPay.
        val zaloPay = (0 until methods.adapter!!.itemCount).map { methods.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(R.id.nameText).text.toString() == "ZaloPay" }
        zaloPay.findViewById<View>(R.id.selectRadio).performClick()
        activity.findViewById<View>(R.id.searchFormCaptionText).performClick()
        // The clicks come in order: the method first, then the amount chip, then the form
        // container that sends both.
        activity.findViewById<View>(R.id.formContainer).performClick()

        // No ZaloPay app is installed: the SDK answers so, and the payment stays open and unpaid.
        AppServer.waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.zalo_pay_missing) }
        // single() also asserts that exactly one payment exists for the driver's mobile, so the
        // click opened only one.
        val payment = AppServer.server.store().payments(driver.mobile).single()
        assertEquals("zalopay", payment["payment_provider"].asString)
        // The paid amount is the chip's 200,000, the value the field held when the form was sent.
        assertEquals(200000.0, payment["amount"].asDouble, 0.0)
        assertEquals("PENDING", payment["status"].asString)
    }
}
