/*
 * Drives RideBillingActivity in Robolectric without a server, passing an Order built in the test
 * under the "order" extra. With location and notification permissions granted, confirming returns
 * RESULT_OK and finishes the screen. With notifications disabled and POST_NOTIFICATIONS not
 * granted, confirming brings up a NotificationPermissionDialog whose next-time button dismisses it
 * and leaves the screen open. Without an order, the screen finishes as soon as it is set up.
 */
package com.garrefen.supplier2.ride

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.Order
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RideBillingActivityTest {
    /**
     * The application context that every test uses for intents and shadow permission state.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun open(order: Order?): RideBillingActivity {
        val intent = Intent(app, RideBillingActivity::class.java)
        // A null order leaves the extra out entirely, which is what the last test needs.
        if (order != null) intent.putExtra("order", order)
        return Robolectric.buildActivity(RideBillingActivity::class.java, intent).setup().get()
    }

    @Test
    fun confirmingTheBillClosesTheScreenWithOk() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS)
        // A completed ride whose fee and paid amount match.
        val activity = open(Order().apply { id = "r1"; totalFee = 42000.0; totalPay = 42000.0; status = "COMPLETED" })
        activity.findViewById<View>(R.id.confirmBtn).performClick()
        // The result code is set before finishing, so the caller receives OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNotificationsOffThePromptCanBePutOff() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // The shadow NotificationManager now reports notifications as off, which, together with
        // the missing grant, makes confirming ask first.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = open(Order().apply { id = "r2"; totalFee = 42000.0; totalPay = 42000.0; status = "COMPLETED" })
        activity.findViewById<View>(R.id.confirmBtn).performClick()
        // Past the button's double-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The cast fails if the dialog was never added, so this line also checks that the prompt
        // appeared.
        val prompt = activity.supportFragmentManager.findFragmentByTag("NotificationPermissionDialog") as DialogFragment
        val nextTime = prompt.requireView().findViewById<View>(R.id.btnNextTime)
        assertTrue(nextTime.isEnabled)
        nextTime.performClick()
        // Idling lets the dismissal's fragment transaction run before the manager is queried.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("NotificationPermissionDialog"))
        // Putting the prompt off must not finish the billing screen.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withoutAnOrderTheScreenCloses() {
        // setup() alone is enough; the screen finishes itself without an order.
        assertTrue(open(null).isFinishing)
    }
}
