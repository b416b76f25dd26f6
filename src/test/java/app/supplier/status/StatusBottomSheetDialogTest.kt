package app.supplier.status

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.dialog.RemoteConfig
import app.repository.Resource
import app.repository.Status
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.autoaccept.AutoAcceptViewModel
import com.garrefen.supplier.partnerservices.PartnerServiceActivity
import com.garrefen.supplier.searchaddress.SearchAddressActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.layOut
import testsupport.withReceiverExportCheck
import java.util.concurrent.TimeUnit

/** The main screen's online status opens the status sheet: its switch sets the driver's status, its partner row opens the partner services. */
@RunWith(RobolectricTestRunner::class)
class StatusBottomSheetDialogTest : AppServerTest() {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun theSheetSwitchesTheStatusAndOpensThePartnerServices() {
        val driver = AppServer.login()
        AppServer.server.store().setAccountStatus(driver.mobile, "ACTIVATED")
        // An order the driver accepted (online for it, then offline again) and an order waiting for an answer.
        val store = AppServer.server.store()
        fun status(status: String) = AppServer.http("GET", "v1/supplier/update_status?status=$status&token=${driver.token}")
        val stops = arrayOf(doubleArrayOf(10.771, 106.701), doubleArrayOf(10.79, 106.72))
        status("ONLINE")
        val accepted = store.placeOrder("bike-delivery", 12000.0, 0.0, stops, arrayOf("Pick-up street", "Accepted drop-off street"))
        AppServer.http("GET", "v1/order/accept?order_id=$accepted&token=${driver.token}")
        status("OFFLINE")
        store.placeOrder("bike-delivery", 12000.0, 0.0, stops, arrayOf("Pick-up street", "Waiting drop-off street"))
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val calls = AppServer.callServer()
        val app = App.getInstance()
        val screen = AppServer.mainScreen()
        val main = screen.get()
        fun supplier() = JsonParser.parseString(AppServer.http("GET", "api/v3/private/supplier/profile?token=${driver.token}"))
            .asJsonObject["supplier"].asJsonObject
        fun partnerEnabled() = JsonParser.parseString(AppServer.http("GET", "api/v3/private/supplier/available_partners?token=${driver.token}"))
            .asJsonArray.any { it.asJsonObject["enabled"].asBoolean }

        // Offline, the Tasks page shows its empty state (its check runs 500 ms after the page loads).
        AppServer.waitUntil { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); main.findViewById<View>(R.id.emptyStateLayout).isShown }
        main.findViewById<View>(R.id.onlineSwitch).performClick()
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        AppServer.waitUntil { supplier()["status"].asString == "ONLINE" && app.isStatusOnline }

        // Online, the Tasks page shows its list (not its empty state) once loaded: several rows fit, each with its drop-off.
        val tasks = main.findViewById<RecyclerView>(R.id.listView)
        fun rows() = (0 until tasks.childCount).map { tasks.getChildAt(it) }
        fun dropOffs() = rows().mapNotNull { it.findViewById<TextView>(R.id.to_address) }.filter { it.width > 0 }.map { it.text.toString() }
        AppServer.waitUntil {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            layOut(tasks, 1920)
            main.findViewById<View>(R.id.listSwipeRefresh).isShown && !main.findViewById<View>(R.id.emptyStateLayout).isShown &&
                dropOffs().containsAll(listOf("Accepted drop-off street", "Waiting drop-off street"))
        }
        assertTrue(rows().all { it.height < tasks.height })

        rule.onNodeWithText(main.getString(R.string.partner_services_title)).performClick()
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == PartnerServiceActivity::class.java.name }
        val partners = Robolectric.buildActivity(PartnerServiceActivity::class.java, opened).setup()
        val list = partners.get().findViewById<RecyclerView>(R.id.rvPartner)
        AppServer.waitUntil { (list.adapter?.itemCount ?: 0) == 1 }
        layOut(list, 1920)
        // The row and the button ignore clicks within 1234 ms of the clock's start (safe clicks).
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        partners.get().findViewById<View>(R.id.btConfirm).performClick()
        AppServer.waitUntil { partnerEnabled() }
        partners.close()

        // Closed and opened again, the sheet shows the driver online, and its switch takes the driver offline.
        closeSheet()
        main.findViewById<View>(R.id.onlineSwitch).performClick()
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        AppServer.waitUntil { supplier()["status"].asString == "OFFLINE" && !app.isStatusOnline }
        // Closed while the rule still runs Compose's work, so that its composition ends in this test.
        closeSheet()
        AppServer.signOut(screen, calls)
    }

    /** With the truck supporter on for trucks, the sheet shows its row once a profile with a truck (and no supporter count) loads. */
    @Test
    fun theSheetShowsTheSupporterRowOnceTheProfileHasATruck() {
        val store = AppServer.server.store()
        fun fetch() = FirebaseRemoteConfig.getInstance().fetch().addOnSuccessListener { FirebaseRemoteConfig.getInstance().activate() }
        val old = store.setRemoteConfig("driver_truck_supporter", """{"enable":true,"vehicle_type":["TRUCK"]}""")
        fetch()
        AppServer.waitUntil { RemoteConfig.getJsonObject("driver_truck_supporter") != null }
        try {
            AppServer.login()
            AppServer.onMainScreen { main ->
                main.findViewById<View>(R.id.onlineSwitch).performClick()
                val profiles = ViewModelProvider(main)[AutoAcceptViewModel::class.java].profileLiveData
                AppServer.waitUntil { profiles.value?.status == Status.SUCCESS }
                rule.waitForIdle()
                fun supporterRows() = rule.onAllNodesWithText(main.getString(R.string.supporter_title)).fetchSemanticsNodes().size
                assertEquals(0, supporterRows())
                // The profile loads again, now with the driver on a truck.
                profiles.value = Resource.success(profiles.value!!.data!!.apply { supplier.vehicleType = "TRUCK" })
                rule.waitForIdle()
                assertEquals(1, supporterRows())
                closeSheet()
            }
        } finally {
            store.setRemoteConfig("driver_truck_supporter", old)
            fetch()
            AppServer.waitUntil { RemoteConfig.getString("driver_truck_supporter") == old.orEmpty() }
        }
    }

    /** Online, the sheet's nearby-destination switch opens the address search; once an address is picked there, the switch shows on. */
    @Test
    fun theNearbyDestinationSwitchStaysOnOnceAnAddressIsPicked() {
        val driver = AppServer.login()
        AppServer.server.store().setAccountStatus(driver.mobile, "ACTIVATED")
        val app = App.getInstance()
        AppServer.onMainScreen { main ->
            // The sheet's first switch takes the driver online; opened again, the sheet shows the online rows.
            main.findViewById<View>(R.id.onlineSwitch).performClick()
            rule.onAllNodes(isToggleable()).onFirst().performClick()
            AppServer.waitUntil { app.isStatusOnline }
            closeSheet()
            withReceiverExportCheck { main.findViewById<View>(R.id.onlineSwitch).performClick(); rule.waitForIdle() }
            fun nearbySwitch() = rule.onAllNodes(isToggleable())[1]
            nearbySwitch().performClick()
            val search = generateSequence { shadowOf(main).nextStartedActivityForResult }
                .first { it.intent.component?.className == SearchAddressActivity::class.java.name }
            shadowOf(main).receiveResult(search.intent, Activity.RESULT_OK,
                Intent().putExtra("location", RouteStop(address = "12 Destination street")))
            AppServer.waitUntil {
                rule.waitForIdle()
                nearbySwitch().fetchSemanticsNode().config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On
            }
            closeSheet()
        }
    }

    /** The sheet's first clickable node is its close icon. */
    private fun closeSheet() {
        rule.onAllNodes(hasClickAction()).onFirst().performClick()
        rule.waitForIdle()
    }
}
