package com.garrefen.supplier.searchaddress

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import java.util.concurrent.TimeUnit

/** Search an address through the geocoding server and pick it: the screen hands the stop back. */
@RunWith(RobolectricTestRunner::class)
class SearchAddressActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            AppServer.start()
            // The screen sets up the Places SDK with the build's key (empty here: no key ships).
            System.setProperty("app.key.places_api", "local-key")
        }

        @JvmStatic
        @AfterClass
        fun dropKey() {
            System.clearProperty("app.key.places_api")
        }
    }

    @Test
    fun aTypedAddressIsFoundAndPickingItReturnsTheStop() {
        AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.7769, 106.7009), doubleArrayOf(10.7626, 106.6602)),
            arrayOf("12 Le Loi, District 1", "5 Nguyen Trai, District 5"))
        AppServer.login()
        val intent = Intent(ApplicationProvider.getApplicationContext(), SearchAddressActivity::class.java)
        val activity = Robolectric.buildActivity(SearchAddressActivity::class.java, intent).setup().get()

        activity.findViewById<EditText>(R.id.search_input).setText("le loi")
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val list = activity.findViewById<ListView>(R.id.search_results_list)
        AppServer.waitUntil { list.adapter != null && list.adapter.count > list.footerViewsCount }
        assertEquals(1, list.adapter.count - list.footerViewsCount)
        list.performItemClick(View(activity), 0, 0)

        assertTrue(activity.isFinishing)
        val stop = shadowOf(activity).resultIntent.getParcelableExtra<RouteStop>("location")!!
        assertEquals("12 Le Loi, District 1", stop.address)
        assertEquals(10.7769, stop.getLocation()!!.latitude, 1e-6)
    }
}
