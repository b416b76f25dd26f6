/*
 * Renders a QR code for the current supplier into the image view of an inflated overlay layout.
 * When the view is created, the content comes from a remote configuration URL template and the
 * supplier id, and the size is 100 dp in pixels. generateQrCode then encodes the content with
 * ZXing and paints the bit matrix pixel by pixel into a bitmap that the view shows.
 */
package com.garrefen.supplier.qrcode.ui.code

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.binding.ImageOverlayBinding
import app.dialog.RemoteConfig
import com.garrefen.supplier.App
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix

class QRCodeFragment : Fragment() {

    private lateinit var binding: ImageOverlayBinding

    private fun generateQrCode(
        data: String?,
        format: BarcodeFormat,
        width: Int,
        height: Int,
        qrCodeImageView: ImageView
    ) {
        // Null or empty content leaves the image view untouched, so nothing is drawn when there is
        // no template and no supplier id.
        if (data.isNullOrEmpty()) return
        val writer = MultiFormatWriter()
        try {
            // The matrix is requested at exactly width by height, so each cell maps to one bitmap
            // pixel in the loops below.
            val bitMatrix: BitMatrix = writer.encode(data, format, width, height)
            var mBitmap: Bitmap? = null

            // Manually create Bitmap
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(
                        x,
                        y,
                        if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                    )
                }
            }
            mBitmap = bitmap

            if (mBitmap != null) {
                qrCodeImageView.setImageBitmap(mBitmap)
            }


        } catch (e: WriterException) {
            // If encoding fails, the stack trace is printed and the view keeps whatever image it
            // already had.
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ImageOverlayBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 100 dp is converted to pixels and used for both sides; at a density of 2.0 this gives
        // 200, and toInt drops any fraction.
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100f, resources.displayMetrics
        ).toInt()
        val supplierBarCodeUrl = RemoteConfig.getString("supplier_barcode_url")
        // A missing or blank template makes the bare supplier id the QR content.
        val qrContent = if (supplierBarCodeUrl.isNullOrBlank()) {
            App.getInstance().supplierId
        } else {
            // Fill the supplier id into the configured URL template when there is one
            val barcodeUrl = RemoteConfig.getString("supplier_barcode_url")
            // Every %@ in the template is replaced by the supplier id; without an id the template
            // itself is encoded, placeholder included.
            App.getInstance().supplierId?.let { barcodeUrl.replace("%@", it) } ?: barcodeUrl
        }

        generateQrCode(qrContent, BarcodeFormat.QR_CODE, size, size, binding.imageView)
    }

}
