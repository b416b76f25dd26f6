/*
 * Exercises the auto-assign settings screen against the test server. open() builds a screen and
 * waits until its usage counter shows the server's saved status, then idles long enough for the
 * second status reply to reset the switches, so later reads see server state. The first test turns
 * both options on, reads them back from check_autoassign_status and from a reopened screen, then
 * places an order and waits for the main screen's task list to show it as accepted. The second
 * saves auto_match directly on the server and opens the screen while the driver is offline. All
 * screens opened here are closed after each test.
 */
package com.garrefen.supplier.autoaccept

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.SupplierMainActivity
import com.garrefen.supplier2.task.TasksViewModel
import app.supplier.tasks.TasksV1Fragment
import app.dialog2.SwitchOnlineDialog
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest

/** The auto-assign screen saves the driver's choices on the server, shows them again when reopened, and the server applies them. */
@RunWith(RobolectricTestRunner::class)
class AutoAcceptFilterActivityTest : AppServerTest() {
    private val screens = ArrayList<ActivityController<AutoAcceptFilterActivity>>()

    @After
    fun closeScreens() = screens.forEach { it.close() }

    private fun open(): AutoAcceptFilterActivity {
        // Registered before setup, so the controller is closed even when a wait below fails.
        val activity = Robolectric.buildActivity(AutoAcceptFilterActivity::class.java).also { screens.add(it) }.setup().get()
        // The saved status has arrived once the usage counter is written.
        val counter = activity.getString(R.string.title_check_1_desc, "0", "0")
        AppServer.waitUntil { activity.findViewById<TextView>(R.id.formScrollTitleText).text.toString() == counter }
        // The profile's answer asks for the status once more; its reply resets the switches.
        repeat(25) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // 25 rounds of about 20 ms each give roughly half a second for that second reply.
        return activity
    }

    @Test
    fun autoMatchAndCombinedOrdersAreSavedShownAgainAndApplied() {
        val token = AppServer.login().token
        // The driver is made online on the server, so an order can be matched to them.
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=$token")
        val first = open()
        first.findViewById<SwitchCompat>(R.id.switchFirst).performClick()
        // Each click turns one option on; the screen sends it to the server without the test
        // waiting.
        first.findViewById<SwitchCompat>(R.id.switchSecond).performClick()

        fun saved() = JsonParser.parseString(AppServer.http("GET", "v1/supplier/check_autoassign_status?token=$token")).asJsonObject
        // Both keys are polled for because the two saves are sent separately and may arrive in
        // either order.
        AppServer.waitUntil { saved().has("auto_match") && saved().has("combine_order") }
        assertTrue(saved()["auto_match"].asJsonObject["enable"].asBoolean && saved()["combine_order"].asJsonObject["enable"].asBoolean)

        val again = open()
        // The reopened screen gets its switch states from the server, so both are awaited.
        AppServer.waitUntil { again.findViewById<SwitchCompat>(R.id.switchFirst).isChecked && again.findViewById<SwitchCompat>(R.id.switchSecond).isChecked }

        // Applied: an order placed now is matched to the driver, and the main screen's task list holds it as its own.
        val id = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Matched street", "Drop-off street"))
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val callServer = AppServer.callServer()
        val main = Robolectric.buildActivity(SupplierMainActivity::class.java).setup()
        // The task list sits in a child fragment of one of the main screen's fragments; single()
        // requires exactly one such list.
        val list = main.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<TasksV1Fragment>().single()
        val tasks = ViewModelProvider(list)[TasksViewModel::class.java]
        // The order placed after auto-match was enabled must appear in the list as ACCEPTED, with
        // no accept step from the test.
        AppServer.waitUntil { tasks.ordersFlow.value.any { it.id == id && it.status == "ACCEPTED" } }
        AppServer.signOut(main, callServer)
    }

    @Test
    fun autoMatchSavedOnIsShownOnWithoutAskingAnOfflineDriverToGoOnline() {
        val token = AppServer.login().token
        // auto_match is saved on the server directly, without going through the screen.
        AppServer.http("GET", "v1/supplier/submit_assign?type=auto_match&enable=true&token=$token")
        // Offline, as the main screen sets it from the driver's profile.
        App.getInstance().isStatusOnline = false
        val screen = open()
        assertTrue(screen.findViewById<SwitchCompat>(R.id.switchFirst).isChecked)
        // Showing the switch on must not open the go-online dialog.
        assertTrue(screen.supportFragmentManager.fragments.none { it is SwitchOnlineDialog })
    }
}
