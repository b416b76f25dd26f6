package com.garrefen.supplier2.stopdetail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.binding.ScrollableContentBinding
import app.dialogs.PodDialog
import androidx.test.core.app.ApplicationProvider
import com.canhub.cropper.CropImage
import com.garrefen.library.model.Order
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest
import java.io.File

/** The stop detail screen, opened as the order screens open it, under the manifest's App. */
@RunWith(RobolectricTestRunner::class)
class StopDetailV1ActivityTest : AppServerTest() {
    private fun open(order: Order, position: Int): StopDetailV1Activity {
        val intent = Intent(ApplicationProvider.getApplicationContext<App>(), StopDetailV1Activity::class.java)
            .putExtra("order", order).putExtra("route_pos", position)
        return Robolectric.buildActivity(StopDetailV1Activity::class.java, intent).setup().get()
    }

    @Test
    fun thePickUpIsConfirmedAndTheDropOffDeliveredWithItsProofPhoto() {
        val driver = AppServer.login()
        AppServer.server.store().setAccountStatus(driver.mobile, "ACTIVATED")
        AppServer.http("GET", "v1/supplier/update_status?status=ONLINE&token=${driver.token}")
        val id = AppServer.server.store().placeOrder("bike-delivery", 30000.0, 0.0,
            arrayOf(doubleArrayOf(10.77, 106.70), doubleArrayOf(10.78, 106.71)), arrayOf("Pick-up street", "Drop-off street"))
        AppServer.http("GET", "v1/order/accept?order_id=$id&token=${driver.token}")
        fun stored() = JsonParser.parseString(AppServer.http("GET", "api/v3/private/orders/$id?token=${driver.token}")).asJsonObject
        val order = Order().apply {
            this.id = id
            status = "ACCEPTED"
            path = listOf(RouteStop(type = "PICK UP", address = "Pick-up street"), RouteStop(type = "DROP OFF", address = "Drop-off street"))
        }

        open(order, 0).findViewById<View>(R.id.stopCompleteBtn).performClick()
        AppServer.waitUntil { stored()["status"].asString == "IN PROCESS" }

        // The drop-off's photo comes back from the cropper (a library screen) as the camera screen hands it on.
        val activity = open(order.apply { status = "IN PROCESS" }, 1)
        val photo = File(activity.cacheDir, "pod.jpg").also { f ->
            f.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<StopDetailV1Fragment>().single()
        fragment.onActivityResult(com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
            CropImage.ActivityResult(Uri.fromFile(photo), Uri.fromFile(photo), null, FloatArray(8), Rect(0, 0, 64, 64), 0, Rect(0, 0, 64, 64), 1)))
        AppServer.waitUntil { stored()["status"].asString == "COMPLETED" }
        assertTrue(stored()["path"].asJsonArray[1].asJsonObject["pod_info"].asString.startsWith(AppServer.server.baseUrl()))
    }

    @Test
    fun theChosenStopIsShownAndTheOrderGoesBackToTheCaller() {
        val order = Order().apply {
            id = "A1"
            status = "IN PROCESS"
            path = listOf(RouteStop(name = "Shop", address = "1 Main St"), RouteStop(name = "Lan", address = "9 River Rd"))
        }
        val activity = open(order, 1)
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
        val stop = RouteStop(name = "Lan", address = "9 River Rd").apply { podInfo = AppServer.server.baseUrl() + "files/pod.jpg" }
        val order = Order().apply { id = "A2"; status = "COMPLETED"; path = listOf(RouteStop(name = "Shop"), stop) }
        val activity = open(order, 1)
        activity.findViewById<View>(R.id.stopPodBtn).performClick()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<StopDetailV1Fragment>().single()
        val views = ScrollableContentBinding.bind((fragment.childFragmentManager.findFragmentByTag("PodPopup") as PodDialog).requireView())
        assertEquals(View.VISIBLE, views.contentLayout.visibility)
        assertEquals(View.GONE, views.actionButton.visibility)
    }
}
