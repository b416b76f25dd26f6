/*
 * Builds DepositActivity with a balance holding 300000 VND in its deposit account and checks which
 * DepositDetailActivity mode it starts. A withdraw link in the intent's data starts mode 2 during
 * setup, with the same balance passed on; without data, the deposit button starts mode 1. No
 * server is involved.
 */
package com.garrefen.supplier.balance

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.UserBalance
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The deposit screen hands its balance on to the deposit form (mode 1) or, for a withdraw link, the withdrawal form (mode 2). */
@RunWith(RobolectricTestRunner::class)
class DepositActivityTest {
    private fun open(data: Uri?): DepositActivity {
        // The amount 300000 is read back from the next screen to show the balance is handed on.
        val balance = UserBalance().apply { depositAccount["VND"] = 300000.0 }
        val intent = Intent(ApplicationProvider.getApplicationContext(), DepositActivity::class.java)
            .putExtra("USER_BALANCE", balance).setData(data)
        return Robolectric.buildActivity(DepositActivity::class.java, intent).setup().get()
    }

    @Test
    fun withdrawLinkOpensTheWithdrawalForm() {
        // A withdraw link starts the form while the screen sets up, without a click.
        val next = shadowOf(open(Uri.parse("ahadriver://withdraw"))).nextStartedActivity
        assertEquals(DepositDetailActivity::class.java.name, next.component?.className)
        // Default 0 means a missing extra fails the check instead of passing as some mode.
        assertEquals(2, next.getIntExtra("extra_mode", 0))
        // getTotalDepositAccount("VND") gives back the 300000 placed in the deposit account.
        assertEquals(300000.0, next.getParcelableExtra<UserBalance>("extra_user_balance")!!.getTotalDepositAccount("VND"), 0.0)
    }

    @Test
    fun depositButtonOpensTheDepositForm() {
        val activity = open(null)
        activity.findViewById<android.view.View>(R.id.btnDeposit).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DepositDetailActivity::class.java.name, next.component?.className)
        // Without data the screen stays open and the button starts mode 1.
        assertEquals(1, next.getIntExtra("extra_mode", 0))
    }
}
