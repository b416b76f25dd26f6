package com.garrefen.supplier.balance

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Top-up amounts: below 10,000 is refused on the form; an amount chip fills the field and stays marked. */
@RunWith(RobolectricTestRunner::class)
class TopUpActivityTest {
    @Test
    fun amountRules() {
        val activity = Robolectric.buildActivity(TopUpActivity::class.java).setup().get()
        val input = activity.findViewById<EditText>(R.id.searchFormInputField)
        val header = activity.findViewById<TextView>(R.id.headerText)

        input.setText("5000")
        assertEquals(View.VISIBLE, header.visibility)
        assertEquals(activity.getString(R.string.top_up_minimal_amount), header.text.toString())

        val chip = activity.findViewById<View>(R.id.searchFormCaptionText)
        chip.performClick()
        assertEquals("200,000", input.text.toString())
        assertTrue(chip.isSelected)
        assertEquals(View.GONE, header.visibility)
    }
}
