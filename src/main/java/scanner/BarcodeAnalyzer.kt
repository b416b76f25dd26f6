/*
 * Frames arrive on the analysis thread while pause and resume can be called from another thread,
 * so paused is volatile and is checked twice: before a frame is scanned and again when ML Kit
 * reports its result.
 */
package scanner

import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Reads barcodes from camera frames with ML Kit and hands each non-empty result to [listener].
 * While paused, frames are closed unread.
 */
class BarcodeAnalyzer(private val listener: (List<Barcode>) -> Unit) : ImageAnalysis.Analyzer {
    private val scanner = BarcodeScanning.getClient()

    @Volatile
    private var paused = false

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        // A skipped frame must still be closed, because the camera delivers no further frame to
        // the analyzer until this one is released.
        if (paused || mediaImage == null) {
            imageProxy.close()
            return
        }
        val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        // The frame stays open until scanning completes, whether it succeeds or fails, and a pause
        // that lands during the scan drops that scan's result.
        scanner.process(image)
            .addOnSuccessListener { barcodes -> if (barcodes.isNotEmpty() && !paused) listener(barcodes) }
            .addOnCompleteListener { imageProxy.close() }
    }
}
