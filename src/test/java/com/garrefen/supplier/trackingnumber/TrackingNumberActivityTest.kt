/*
 * Robolectric tests of TrackingNumberActivity, opened with an order id, a stop index and an
 * optional code. With a code, the screen shows the code's text and draws it as a QR bitmap and a
 * barcode bitmap; with a null code, neither image gets a drawable.
 */
package com.garrefen.supplier.trackingnumber

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackingNumberActivityTest {
    /**
     * The index is passed as the string "2", and the code is put even when null.
     */
    private fun open(code: String?): TrackingNumberActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TrackingNumberActivity::class.java)
            .putExtra("order_id", "A123").putExtra("index", "2").putExtra("code", code)
        return Robolectric.buildActivity(TrackingNumberActivity::class.java, intent).setup().get()
    }

    @Test
    fun theTrackingNumberIsShownWithItsCodes() {
        val activity = open("TN-0042")
        assertEquals("TN-0042", activity.findViewById<TextView>(R.id.trackingNumberTxt).text.toString())
        // The title carries both the order id and the stop index.
        assertTrue(activity.title.contains("A123") && activity.title.contains("2"))
        val qr = activity.findViewById<ImageView>(R.id.qrCodeImg).drawable as BitmapDrawable
        // The QR bitmap is drawn 200 px wide.
        assertEquals(200, qr.bitmap.width)
        assertTrue(activity.findViewById<ImageView>(R.id.barCodeImg).drawable is BitmapDrawable)
    }

    @Test
    fun withoutACodeNoImageIsDrawn() {
        val activity = open(null)
        // With no code, both image views are left without a drawable.
        assertNull(activity.findViewById<ImageView>(R.id.qrCodeImg).drawable)
        assertNull(activity.findViewById<ImageView>(R.id.barCodeImg).drawable)
    }
}
