package com.garrefen.supplier2.stopdetail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.binding.ScrollableContentBinding
import app.dialogs.PodDialog
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.Order
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The stop detail screen, opened as the order screens open it, under the manifest's App. */
@RunWith(RobolectricTestRunner::class)
class StopDetailV1ActivityTest {
    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        server = LocalServer.start(0)
        System.setProperty("app.server.host", server.host())
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun theChosenStopIsShownAndTheOrderGoesBackToTheCaller() {
        val order = Order().apply {
            id = "A1"
            status = "IN PROCESS"
            path = listOf(RouteStop(name = "Shop", address = "1 Main St"), RouteStop(name = "Lan", address = "9 River Rd"))
        }
        val intent = Intent(ApplicationProvider.getApplicationContext<App>(), StopDetailV1Activity::class.java)
            .putExtra("order", order).putExtra("route_pos", 1)
        val activity = Robolectric.buildActivity(StopDetailV1Activity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("Lan", activity.findViewById<TextView>(R.id.stopNameTxt).text.toString())
        assertEquals("9 River Rd", activity.findViewById<TextView>(R.id.stopAddressTxt).text.toString())

        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<StopDetailV1Fragment>().single()
        fragment.onDialogConfirmed()
        fragment.finishHost()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("A1", shadowOf(activity).resultIntent.getParcelableExtra<Order>("order")!!.id)
    }

    @Test
    fun theStopsProofOfDeliveryPhotoIsShownReadOnly() {
        val stop = RouteStop(name = "Lan", address = "9 River Rd").apply { podInfo = server.baseUrl() + "files/pod.jpg" }
        val order = Order().apply { id = "A2"; status = "COMPLETED"; path = listOf(RouteStop(name = "Shop"), stop) }
        val intent = Intent(ApplicationProvider.getApplicationContext<App>(), StopDetailV1Activity::class.java)
            .putExtra("order", order).putExtra("route_pos", 1)
        val activity = Robolectric.buildActivity(StopDetailV1Activity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.stopPodBtn).performClick()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<StopDetailV1Fragment>().single()
        val views = ScrollableContentBinding.bind((fragment.childFragmentManager.findFragmentByTag("PodPopup") as PodDialog).requireView())
        assertEquals(View.VISIBLE, views.contentLayout.visibility)
        assertEquals(View.GONE, views.actionButton.visibility)
    }
}
