package com.garrefen.supplier.uniform

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.supplier.App
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.garrefen.supplier.R
import com.garrefen.supplier.camera.UniformCameraActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppServer
import testsupport.AppServerTest
import ui.detection.DetectionDetailFragment
import java.io.File
import java.time.Duration

/** Uniform check: the photo taken with the uniform camera is uploaded and shown for review. */
@RunWith(RobolectricTestRunner::class)
class UniformInfoActivityTest : AppServerTest() {
    /** Taps [id] once the screen's safe-click interval has passed. */
    private fun tap(activity: Activity, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theUniformPhotoIsUploaded() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val driver = AppServer.login()
        AppServer.server.store().setAccountStatus(driver.mobile, "PENDING_UNIFORM_DETECTION")
        // The screen is opened after a profile fetch that keeps the driver (AutoAcceptFilterActivity).
        App.getInstance().supplier = Gson().fromJson(JsonParser.parseString(AppServer.http("GET",
            "api/v3/private/supplier/profile?token=${driver.token}")).asJsonObject["supplier"], Supplier::class.java)
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(UniformInfoActivity::class.java,
            Intent(App.getInstance(), UniformInfoActivity::class.java)).setup().get()
        // The countdown comes from the server first.
        AppServer.waitUntil { activity.findViewById<View>(R.id.actionTxt).hasOnClickListeners() }
        tap(activity, R.id.actionTxt)
        // No photo of the driver's vehicle was approved yet: the vehicle is to be checked too.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vgDetectVehicle).visibility)
        tap(activity, R.id.imgUniform)
        tap(activity, R.id.actionTxt)

        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UniformCameraActivity::class.java.name, camera.intent.component?.className)
        // The camera screen answers with the photo it saved (the camera itself is a device).
        val photo = File(activity.cacheDir, "uniform.jpg")
        photo.outputStream().use { Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("file_path", photo.path))

        AppServer.waitUntil { DetectionDetailFragment.uniformUrl.isNotEmpty() }
        val stored = AppServer.http("GET", DetectionDetailFragment.uniformUrl.substringAfter(AppServer.server.baseUrl()))
        assertEquals(photo.length().toInt(), stored.toByteArray(Charsets.ISO_8859_1).size)
    }

    @Test
    fun withTheVehicleAlsoPendingTheCheckIsNotSentWithoutTheUniformPhoto() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val driver = AppServer.login()
        AppServer.server.store().setAccountStatus(driver.mobile, "PENDING_UNIFORM_DETECTION")
        App.getInstance().supplier = Gson().fromJson(JsonParser.parseString(AppServer.http("GET",
            "api/v3/private/supplier/profile?token=${driver.token}")).asJsonObject["supplier"], Supplier::class.java)
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        val screen = Robolectric.buildActivity(UniformInfoActivity::class.java,
            Intent(App.getInstance(), UniformInfoActivity::class.java)).setup()
        val activity = screen.get()
        AppServer.waitUntil { activity.findViewById<View>(R.id.actionTxt).hasOnClickListeners() }
        tap(activity, R.id.actionTxt)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vgDetectVehicle).visibility)
        // The vehicle and plate photos are taken (as the vehicle camera leaves them), the uniform photo is not.
        DetectionDetailFragment.vehicleUrl = AppServer.server.baseUrl() + "files/vehicle"
        DetectionDetailFragment.plateUrl = AppServer.server.baseUrl() + "files/plate"
        DetectionDetailFragment.uniformUrl = ""
        tap(activity, R.id.actionTxt)

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vgAlert).visibility)
        screen.destroy()
    }
}
