package com.garrefen.supplier.balance

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.UserBalance
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A withdrawal below 50,000 is refused on the form; a preset chip writes its amount into the field. */
@RunWith(RobolectricTestRunner::class)
class WithdrawalActivityTest {
    @Test
    fun amountRules() {
        val balance = UserBalance().apply { mainAccount["VND"] = 1000000.0 }
        val intent = Intent(ApplicationProvider.getApplicationContext(), WithdrawalActivity::class.java)
            .putExtra("USER_BALANCE", balance)
        val activity = Robolectric.buildActivity(WithdrawalActivity::class.java, intent).setup().get()
        val edit = activity.findViewById<EditText>(R.id.valueEdit)
        val error = activity.findViewById<TextView>(R.id.errorTxt)

        edit.setText("30000")
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.withdrawal_error_min_amount), error.text.toString())

        activity.findViewById<View>(R.id.value2Txt).performClick()
        assertEquals("200,000", edit.text.toString())
        assertEquals(View.GONE, error.visibility)
    }
}
