package deposit

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.UserBalance
import com.garrefen.supplier.R
import com.garrefen.supplier.balance.DepositDetailActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The withdrawal form checks a typed amount against the deposit and formats it. */
@RunWith(RobolectricTestRunner::class)
class DepositFragmentTest {
    @Test
    fun withdrawalIsLimitedToTheDeposit() {
        val balance = UserBalance().apply { depositAccount["VND"] = 300000.0 }
        val intent = Intent(ApplicationProvider.getApplicationContext(), DepositDetailActivity::class.java)
            .putExtra("extra_user_balance", balance).putExtra("extra_mode", 2)
        val activity = Robolectric.buildActivity(DepositDetailActivity::class.java, intent).setup().get()
        val edit = activity.findViewById<TextInputEditText>(R.id.amountEdit)
        val layout = activity.findViewById<TextInputLayout>(R.id.amountLayout)
        val button = activity.findViewById<TextView>(R.id.actionBtn)

        edit.setText("500000")
        assertEquals(activity.getString(R.string.not_enough_withdrawal_deposit), layout.error)
        assertFalse(button.isEnabled)

        edit.setText("200000")
        assertNull(layout.error)
        assertEquals("200,000", edit.text.toString())
        assertTrue(button.isEnabled)
    }
}
