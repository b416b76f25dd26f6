/*
 * Shows one order's tracking code as text, as a QR code and as a CODE_128 barcode, with the order
 * id and index in the title. onCreate reads three string extras from the launching intent and
 * fetches views through a small id-to-view cache. Each code is drawn pixel by pixel into a
 * fixed-size bitmap, and the barcode section is hidden if drawing the barcode throws.
 */
package com.garrefen.supplier.trackingnumber

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garrefen.supplier.LocalizedActivity
import com.garrefen.supplier.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

class TrackingNumberActivity : LocalizedActivity() {
    /**
     * Maps view ids to views already found, so that later lookups skip findViewById.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Only views that were found are cached
    fun findCachedView(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * A null or empty value returns at once and leaves the ImageView unchanged; a WriterException
     * is printed and is not passed to the caller.
     */
    private fun drawBarcode(value: String?, format: BarcodeFormat, width: Int, height: Int, view: ImageView) {
        if (value == null || value.isEmpty()) return
        val writer = MultiFormatWriter()
        try {
            val matrix = writer.encode(value, format, width, height)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Every cell of the matrix becomes one black or white pixel, so a 200 by 200 code
            // takes 40,000 setPixel calls.
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(
                        x,
                        y,
                        if (matrix[x, y]) Color.BLACK else Color.WHITE
                    )
                }
            }
            bitmap?.let { view.setImageBitmap(it) }
        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracking_number)
        intent?.let {
            val orderId = it.getStringExtra("order_id")
            val index = it.getStringExtra("index")
            val code = it.getStringExtra("code")
            val codeTxt = findCachedView(R.id.trackingNumberTxt) as TextView
            codeTxt.setText(code)
            title = getString(R.string.order_id_and_index, orderId, index)
            // The QR code is drawn at 200 by 200 pixels.
            drawBarcode(code, BarcodeFormat.QR_CODE, 200, 200, findCachedView(R.id.qrCodeImg) as ImageView)
            try {
                // A WriterException is handled inside drawBarcode, so only other exceptions reach
                // this catch, which then hides the whole barcode layout.
                drawBarcode(code, BarcodeFormat.CODE_128, 200, 94, findCachedView(R.id.barCodeImg) as ImageView)
            } catch (_: Exception) {
                (findCachedView(R.id.barcodeLayout) as LinearLayout).visibility = View.GONE
            }
            // The !! throws if this activity's theme provides no action bar.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow closes the screen, and the item is still passed on to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
