/*
 * Opens VNPayActivity with an amount, a payment method and a QR payload in its intent, with no
 * server involved, and checks that the QR image shows and the success layout is hidden. It then
 * posts trigger_balance_update through the App's observers. It idles the main looper so the
 * screen's reaction runs before the views are checked again.
 */
package com.garrefen.supplier.balance

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Top-up by QR code: the code is drawn, and the balance push switches the screen to its receipt. */
@RunWith(RobolectricTestRunner::class)
class VNPayActivityTest {
    @Test
    fun balanceUpdateShowsTheReceipt() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), VNPayActivity::class.java)
            .putExtra("amount", 100000.0)
            .putExtra("payment_method", "vnpay")
            .putExtra("qr_code", "00020101021238570010A000000727")
        val activity = Robolectric.buildActivity(VNPayActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.qrCodeImg).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.successLayout).visibility)

        App.getInstance().notifyObservers("trigger_balance_update")
        // Idling runs anything the notification queued on the main looper before the visibility
        // checks.
        ShadowLooper.idleMainLooper()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.successLayout).visibility)
        // cvContent goes away as successLayout appears, so the receipt replaces the QR content
        // instead of showing below it.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cvContent).visibility)
    }
}
