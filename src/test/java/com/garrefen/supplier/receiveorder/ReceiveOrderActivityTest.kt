/*
 * Tests the order offer screen against the local server. setUp logs in a driver, grants location
 * permissions and places one order. offer opens the screen with the extras it reads and waits
 * until the order's fee is shown. A reply to the offer is only sent after the screen gets a
 * location fix, so answer clicks a button and then feeds a fix by hand. The server's record of the
 * order's notifications shows which reply arrived.
 */
package com.garrefen.supplier.receiveorder

import android.Manifest
import android.content.Intent
import android.location.Location
import android.os.Vibrator
import android.view.View
import android.widget.TextView
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier2.orderdetail.OrderDetailActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testsupport.AppServer
import testsupport.AppServerTest

/** A new order offered to the driver: shown, then accepted or declined, against the local server. */
@RunWith(RobolectricTestRunner::class)
class ReceiveOrderActivityTest : AppServerTest() {
    /**
     * Set by setUp before each test, so every test has a new driver and a new order.
     */
    private lateinit var driver: AppServer.Driver
    private lateinit var token: String
    private lateinit var orderId: String

    @Before
    fun setUp() {
        // Android creates the manifest's providers as the app starts; Robolectric only when asked.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // Granting location access up front lets the screen ask for a fix without a permission
        // prompt.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        driver = AppServer.login()
        token = driver.token
        // Each test gets its own order, so notifications from one test never show up in another.
        orderId = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pick-up street", "Drop-off street"))
    }

    /**
     * "count_down" is the number of seconds before the offer times out. The wait ends once the fee
     * text is filled, which is taken as a sign that the order has loaded.
     */
    private fun offer(seconds: Long = 30L): ReceiveOrderActivity {
        val intent = Intent(App.getInstance(), ReceiveOrderActivity::class.java)
            .putExtra("order_id", orderId).putExtra("count_down", seconds).putExtra("notify_id", "n1")
            .putExtra("distance", "1.5")
        val activity = Robolectric.buildActivity(ReceiveOrderActivity::class.java, intent).setup().get()
        AppServer.waitUntil { activity.findViewById<TextView>(R.id.totalFeeTxt).text.isNotEmpty() }
        return activity
    }

    /**
     * Reads the status of each notification on the server's order; with no "notifications" array
     * the list is empty.
     */
    private fun notifications(): List<String> {
        val order = JsonParser.parseString(AppServer.http("GET", "api/v3/private/orders/$orderId?token=$token")).asJsonObject
        return order.getAsJsonArray("notifications")?.map { it.asJsonObject["status"].asString } ?: emptyList()
    }

    private fun answer(button: Int): ReceiveOrderActivity = offer().apply {
        findViewById<View>(button).performClick()
        // Stands in for the location fix that the reply waits for; the point lies near the order's
        // pick-up coordinates.
        onLocationReceived(Location("test").apply { latitude = 10.771; longitude = 106.701 })
    }

    @Test
    fun aDeclinedOfferClosesTheScreen() {
        val activity = answer(R.id.rejectBtn)
        AppServer.waitUntil { activity.isFinishing }
        // A decline leaves exactly one notification, "DISMISSED".
        assertEquals(listOf("DISMISSED"), notifications())
    }

    @Test
    fun anAcceptedOfferIsAssignedToTheDriverAndOpensTheOrder() {
        // The driver's account is activated and set online before the accept.
        AppServer.server.store().setAccountStatus(driver.mobile, "ACTIVATED")
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        val activity = answer(R.id.acceptBtn)
        // Peeking leaves the started intent in place, so nextStartedActivity can take it on the
        // next line.
        AppServer.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, next.component?.className)
        assertEquals(orderId, next.getStringExtra("order_id"))
        assertEquals(listOf("ACCEPTED"), notifications())
        val order = JsonParser.parseString(AppServer.http("GET", "api/v3/private/orders/$orderId?token=$token")).asJsonObject
        assertEquals("ACCEPTED", order["status"].asString)
        // The server assigns the order to the driver the app is logged in as.
        assertEquals(App.getInstance().supplierId, order["supplier_id"].asString)
    }

    @Test
    fun anUnansweredOfferTimesOutWhenTheCountdownEnds() {
        // A one-second countdown; the location fix is given right away, so the timeout reply can
        // be sent.
        offer(1L).onLocationReceived(Location("test").apply { latitude = 10.771; longitude = 106.701 })
        // Advancing the looper by two seconds takes the clock past the one-second countdown.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        AppServer.waitUntil { notifications().isNotEmpty() }
        assertEquals(listOf("TIME_OUT"), notifications())
    }

    @Test
    fun acceptingStopsTheVibrationWhileTheReplyWaitsForAFix() {
        val activity = offer()
        // The offer starts vibrating as soon as it is shown.
        assertTrue(shadowOf(activity.getSystemService(Vibrator::class.java)).isVibrating)
        // The reply goes out with the next location fix; until then the screen stays.
        activity.findViewById<View>(R.id.acceptBtn).performClick()
        assertFalse(shadowOf(activity.getSystemService(Vibrator::class.java)).isVibrating)
    }
}
