/*
 * Exercises the device diagnostic screen against the app server. A logged-in driver first uploads
 * an avatar through a hand-built multipart POST, and the supplier id is read from the profile
 * endpoint. Camera, location and storage permissions are granted, and the memory info is faked at
 * 3 of 4 GB free. After the start button is tapped, the test waits for the memory check to finish
 * and expects every warning and the network progress to be hidden.
 */
package com.garrefen.supplier2

import android.Manifest
import android.app.ActivityManager
import android.view.View
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppServer
import testsupport.AppServerTest
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO

/** The diagnostic checks the permissions, downloads the driver's avatar from the server and reads the memory. */
@RunWith(RobolectricTestRunner::class)
class DeviceDiagnosticActivityTest : AppServerTest() {
    @Before
    fun startPicasso() {
        // Runs before each test, so Picasso's provider exists before the screen loads the avatar.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** Uploads an avatar photo the way the documents screen does (upload/document). */
    private fun uploadAvatar(token: String) {
        // An 8 by 8 RGB image is encoded as PNG with the desktop ImageIO, which the JVM test can
        // call directly.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val connection = URL(AppServer.server.baseUrl() + "upload/document").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // The boundary xx must match the delimiters written below; field builds one text part with
        // its header, a blank CRLF line and its value, as multipart/form-data requires.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx")
        fun field(name: String, value: String) = "--xx\r\nContent-Disposition: form-data; name=\"$name\"\r\n\r\n$value\r\n"
        connection.outputStream.use {
            // The token and doc_type parts come first, then the file part's header. The raw PNG
            // bytes follow, and the closing boundary ends with a trailing --.
            it.write((field("token", token) + field("doc_type", "avatar") +
                "--xx\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n").toByteArray())
            it.write(png)
            it.write("\r\n--xx--\r\n".toByteArray())
        }
        // Reading responseCode completes the request, and the upload must succeed before the
        // screen is opened.
        assertEquals(200, connection.responseCode)
    }

    @Test
    fun runningTheChecksMarksPermissionsNetworkAndMemory() {
        val driver = AppServer.login()
        uploadAvatar(driver.token)
        // As the profile load of the app's start sets it.
        App.getInstance().supplierId = JsonParser.parseString(AppServer.http("GET", "api/v3/private/supplier/profile?token=${driver.token}"))
            .asJsonObject.getAsJsonObject("supplier")["_id"].asString
        // The storage permission's name comes from the app's own helper, so the test grants the
        // same name the screen asks for.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            app.util.StoragePermission.getStoragePermission())
        // The device's memory: 3 of 4 GB free.
        shadowOf(App.getInstance().getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 3L shl 30; totalMem = 4L shl 30 })
        val activity = Robolectric.buildActivity(DeviceDiagnosticActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.startBtn).performClick()

        // The memory progress going to GONE is the signal that the checks ran. The warnings and
        // the network progress are read only after it.
        AppServer.waitUntil { activity.findViewById<View>(R.id.memoryProgress).visibility == View.GONE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.memoryWarningTxt).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.permissionWarningTxt).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.networkProgress).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.networkWarningTxt).visibility)
    }
}
