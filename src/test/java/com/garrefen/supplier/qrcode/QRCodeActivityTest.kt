/*
 * Checks that the QR code screen encodes the logged-in driver's id. The test fetches the profile
 * through the app's repository and stores its supplier on the App singleton before the screen is
 * built. It then decodes the shown bitmap with ZXing and compares the text with the profile's id.
 */
package com.garrefen.supplier.qrcode

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import app.network.ApiCallback
import com.garrefen.library.model.Profile
import com.garrefen.supplier.App
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest

/** The driver's QR code (More > barcode) encodes the id of the logged-in driver, as the server's profile gives it. */
@RunWith(RobolectricTestRunner::class)
class QRCodeActivityTest : AppServerTest() {
    @Test
    fun showsAQrCodeOfTheDriversId() {
        AppServer.login()
        val app = App.getInstance()
        var profile: Profile? = null
        // The callback only sets profile on success, and the wait below polls for it.
        app.supplierRepository.fetchProfile(object : ApiCallback<Profile>() {
            override fun onStart() {}
            override fun onSuccess(data: Profile?) { profile = data }
        })
        AppServer.waitUntil { profile != null }
        // The screen is built after this assignment, so it encodes the id from the server's
        // profile.
        app.supplier = profile!!.supplier

        val activity = Robolectric.buildActivity(QRCodeActivity::class.java).setup().get()
        // The cast expects the QR image to be shown as a BitmapDrawable.
        val bitmap = (activity.findViewById<ImageView>(com.garrefen.supplier.R.id.imageOverlayImageView).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        // Copies the pixels as ARGB ints, row by row, with the bitmap's width as the stride.
        // RGBLuminanceSource reads that layout.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // decode throws if no QR code is found, so a missing or unreadable code fails the test
        // here.
        val decoded = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        // Rules out a match where both sides are null.
        assertNotNull(profile!!.supplier!!.id)
        assertEquals(profile!!.supplier!!.id, decoded.text)
        // This screen hides the bottom navigation.
        assertEquals(View.GONE, activity.findViewById<View>(com.garrefen.supplier.R.id.bottomNavigation).visibility)
    }
}
