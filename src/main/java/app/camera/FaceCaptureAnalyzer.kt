/*
 * Runs ML Kit face detection on each camera frame and passes a bitmap of the frame to onCapture
 * once the widest face passes every check. analyze records the upright frame size and rebuilds the
 * image-to-view scale and offsets. It then starts detection asynchronously: the success listener
 * sorts the faces and checks position, eyes, head angle and smile, and the complete listener
 * closes the ImageProxy. lastFace, lastFaceTime and lastProcessTime carry state between frames,
 * and running gates only the success handling. Detection errors call onTimeout at most once per
 * 5000 ms, measured from the last success.
 */
package app.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.garrefen.camera.VideoOverlay
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.io.ByteArrayOutputStream
import kotlin.math.abs

/**
 * frameBox is compared against face bounds mapped into view coordinates. tolerance applies to raw
 * image-pixel centre shifts. onCapture receives the frame's rotation in degrees along with the
 * bitmap.
 */
class FaceCaptureAnalyzer(
    private val frameBox: Rect,
    private val tolerance: Int,
    private val lensFacing: Int,
    private val viewWidth: Int,
    private val viewHeight: Int,
    private val overlay: VideoOverlay?,
    private val onCapture: ((Bitmap, Int) -> Unit)?,
    private val onTimeout: (() -> Unit)?
) : ImageAnalysis.Analyzer {

    /**
     * TIMEOUT_MS is compared with how long a stored face has been kept. ANALYSIS_TIMEOUT_MS is the
     * gap since the last successful detection before onTimeout fires.
     */
    companion object {
        private const val FACE_DETECTOR_SIZE = 0.4f
        private const val SMILE_THRESHOLD = 0.015f
        private const val SMILE_MAX = 0.9f
        private const val EYE_THRESHOLD = 0.7f
        private const val MAX_HEAD_ANGLE = 15f
        private const val TIMEOUT_MS = 1000L
        private const val ANALYSIS_TIMEOUT_MS = 5000L
    }

    private var lastFace: Face? = null
    private var running = true
    private var lastFaceTime = 0L
    /**
     * Holds the upright frame size: width and height are swapped when the frame is rotated 90 or
     * 270 degrees.
     */
    private var sourceHeight = 0
    private var sourceWidth = 0
    private var offsetX = 0f
    private var offsetY = 0f
    private var mirrored = false
    /**
     * Starts at construction time, so onTimeout cannot fire within the first 5000 ms.
     */
    private var lastProcessTime = System.currentTimeMillis()

    private val detector: FaceDetector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setMinFaceSize(FACE_DETECTOR_SIZE)
            .setPerformanceMode(1)
            .setClassificationMode(2)
            .setLandmarkMode(2)
            .build()
    )

    private val transform = Matrix()
    private var scale = 1f
    private var needsTransform = true

    /**
     * running is checked only in the success listener, so a stopped analyzer still detects and
     * closes frames but drops the results.
     */
    fun start() {
        running = true
    }

    fun stop() {
        running = false
    }

    // Computes the scale and offsets that map image coordinates onto the cropped view.
    private fun updateTransform() {
        // The guard skips the division while the source size is still zero.
        if (!needsTransform || sourceHeight <= 0 || sourceWidth <= 0) return

        val sourceRatio = sourceWidth.toFloat() / sourceHeight
        val viewRatio = viewWidth.toFloat() / viewHeight
        offsetX = 0f
        offsetY = 0f

        // The source is scaled to cover the view, and the overflow is split evenly. Example: a
        // 480x640 source on a 1080x1920 view gives ratios 0.75 and 0.5625, so the else branch sets
        // scale 1920/640 = 3 and offsetX (1440 - 1080)/2 = 180.
        if (viewRatio > sourceRatio) {
            scale = viewWidth.toFloat() / sourceWidth
            offsetY = ((viewWidth / sourceRatio) - viewHeight) / 2
        } else {
            scale = viewHeight.toFloat() / sourceHeight
            offsetX = ((viewHeight * sourceRatio) - viewWidth) / 2
        }

        transform.reset()
        transform.setScale(scale, scale)
        transform.postTranslate(-offsetX, -offsetY)

        if (mirrored) {
            transform.postScale(-1f, 1f, viewWidth / 2f, viewHeight / 2f)
        }

        needsTransform = false
    }

    private fun mapX(x: Float): Float {
        var mapped = applyScale(x) - offsetX
        // This flips x for the mirrored preview: with viewWidth 1080, a mapped x of 300 becomes
        // 780.
        if (mirrored) mapped = viewWidth - mapped
        return mapped
    }

    private fun mapY(y: Float): Float {
        return applyScale(y) - offsetY
    }

    private fun applyScale(v: Float): Float {
        return v * scale
    }

    /**
     * Packs a full Y plane followed by interleaved V,U pairs at half resolution. It compresses
     * that to JPEG at quality 100 and decodes the JPEG back into a Bitmap.
     */
    fun toBitmap(image: Image): Bitmap {
        val yBuffer = image.planes[0].buffer
        val uBuffer = image.planes[1].buffer
        val vBuffer = image.planes[2].buffer

        val (y, u, v) = image.planes
        val ySize = image.width * image.height
        val nv21 = ByteArray(ySize + ySize / 2)
        // Each sample is read at its plane's row and pixel stride, so row padding and planar or
        // interleaved chroma all give the same packed NV21 layout.
        for (row in 0 until image.height) for (col in 0 until image.width) {
            nv21[row * image.width + col] = yBuffer.get(row * y.rowStride + col * y.pixelStride)
        }
        for (row in 0 until image.height / 2) for (col in 0 until image.width / 2) {
            // Each chroma row uses width bytes holding width/2 V,U pairs. For 640x480 the buffer
            // is 460800 bytes, and chroma (row 1, col 3) lands at 307200 + 640 + 6.
            val i = ySize + row * image.width + col * 2
            nv21[i] = vBuffer.get(row * v.rowStride + col * v.pixelStride)
            nv21[i + 1] = uBuffer.get(row * u.rowStride + col * u.pixelStride)
        }

        val yuvImage = YuvImage(nv21, 17, image.width, image.height, null)
        val out = ByteArrayOutputStream()
        yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 100, out)
        val jpegData = out.toByteArray()
        return BitmapFactory.decodeByteArray(jpegData, 0, jpegData.size)
    }

    override fun analyze(imageProxy: ImageProxy) {
        val rotation = imageProxy.imageInfo.rotationDegrees
        if (rotation == 0 || rotation == 180) {
            sourceWidth = imageProxy.width
            sourceHeight = imageProxy.height
        } else {
            sourceWidth = imageProxy.height
            sourceHeight = imageProxy.width
        }

        // Mirroring applies when lensFacing is 0. Setting needsTransform on every frame keeps
        // scale and offsets matched to the current frame size.
        mirrored = lensFacing == 0
        needsTransform = true
        updateTransform()

        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            try {
                val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
                detector.process(image)
                    .addOnSuccessListener { faces ->
                        if (!running) return@addOnSuccessListener
                        lastProcessTime = System.currentTimeMillis()
                        // Sorting widest first makes firstFace the largest face, and only that
                        // face is checked.
                        if (faces.size > 1) {
                            faces.sortWith(FaceSizeComparator())
                        }

                        var validCapture = false
                        val firstFace = faces.getOrNull(0)
                        if (firstFace != null) {
                            // When no face is stored, the current face becomes the reference, so
                            // isNear compares it with itself.
                            if (lastFace == null) {
                                lastFace = firstFace
                                lastFaceTime = lastProcessTime
                            }

                            // The && chain short-circuits, so the later checks run only while the
                            // earlier ones pass.
                            validCapture = (isInFrame(firstFace) &&
                                    isNear(firstFace, lastFace!!) &&
                                    isEyesOpen(firstFace) &&
                                    isHeadUpright(firstFace) &&
                                    isSmiling(firstFace))

                            // Capture once every check passes.
                            if (validCapture) {
                                // The reference is cleared before the callback, so the next frame
                                // starts a fresh comparison.
                                lastFaceTime = 0L
                                lastFace = null
                                onCapture?.invoke(toBitmap(mediaImage), imageProxy.imageInfo.rotationDegrees)
                                return@addOnSuccessListener
                            }
                        }

                        // This is reached only without a capture, where validCapture is false, so
                        // the stored face and time are cleared.
                        if (!validCapture || (lastProcessTime - lastFaceTime) >= TIMEOUT_MS) {
                            lastFaceTime = 0L
                            lastFace = null
                        }
                    }
                    .addOnCompleteListener {
                        try {
                            imageProxy.close()
                        } catch (e: Exception) {
                            // Ignore close error
                        }
                    }
                    .addOnFailureListener { e ->
                        onDetectionFailed(e)
                    }
            } catch (e: Exception) {
                // Handles exceptions thrown while building the input or starting detection.
                // Example: with lastProcessTime at 10000, an exception at 14000 only closes the
                // frame. One at 15000 calls onTimeout and moves lastProcessTime to 15000.
                if ((System.currentTimeMillis() - lastProcessTime) >= ANALYSIS_TIMEOUT_MS) {
                    lastProcessTime = System.currentTimeMillis()
                    onTimeout?.invoke()
                }
                closeQuietly(imageProxy)
            }
        } else {
            // A proxy without a media image is closed without detection, so the analyzer can
            // receive the next frame.
            closeQuietly(imageProxy)
        }
    }

    private fun closeQuietly(imageProxy: ImageProxy) {
        try {
            imageProxy.close()
        } catch (e: Exception) {
            // Ignore close error
        }
    }

    /**
     * Uses the same 5000 ms gate as the catch in analyze. The failed frame is still closed by the
     * complete listener.
     */
    private fun onDetectionFailed(e: Exception) {
        if ((System.currentTimeMillis() - lastProcessTime) >= ANALYSIS_TIMEOUT_MS) {
            lastProcessTime = System.currentTimeMillis()
            onTimeout?.invoke()
        }
    }

    private fun isSmiling(face: Face): Boolean {
        // A missing probability becomes 0.5, which fails both bounds. Values below 0.015 or above
        // 0.9 pass, so 0.01 and 0.95 pass while 0.2 fails.
        val smilingProb = face.smilingProbability ?: 0.5f
        return smilingProb < SMILE_THRESHOLD || smilingProb > SMILE_MAX
    }

    private fun isHeadUpright(face: Face): Boolean {
        // Each Euler angle must be strictly under 15 degrees in size, so exactly 15 fails.
        return abs(face.headEulerAngleX) < MAX_HEAD_ANGLE &&
                abs(face.headEulerAngleY) < MAX_HEAD_ANGLE &&
                abs(face.headEulerAngleZ) < MAX_HEAD_ANGLE
    }

    private fun isNear(face: Face, lastFace: Face): Boolean {
        // Compares unscaled box centres in image pixels: with tolerance 20, a shift of 20 on each
        // axis passes and 21 on either fails.
        return abs(face.boundingBox.centerX() - lastFace.boundingBox.centerX()) <= tolerance &&
                abs(face.boundingBox.centerY() - lastFace.boundingBox.centerY()) <= tolerance
    }

    private fun isInFrame(face: Face): Boolean {
        // Maps the box centre into view space, then extends it by half the scaled size. With scale
        // 3 and offsetX 180, a 100-wide box centred at x 240 maps to 540 and spans 390 to 690.
        val headX = mapX(face.boundingBox.centerX().toFloat())
        val headY = mapY(face.boundingBox.centerY().toFloat())
        val left = (headX - applyScale(face.boundingBox.width() / 2f)).toInt()
        val top = (headY - applyScale(face.boundingBox.height() / 2f)).toInt()
        val right = (headX + applyScale(face.boundingBox.width() / 2f)).toInt()
        val bottom = (headY + applyScale(face.boundingBox.height() / 2f)).toInt()
        // Passes only when the whole mapped box, with its edges truncated to Int, lies inside
        // frameBox.
        return frameBox.contains(left, top, right, bottom)
    }

    private fun isEyesOpen(face: Face): Boolean {
        // A missing probability counts as closed, and both eyes must exceed 0.7.
        val leftEye = face.leftEyeOpenProbability ?: 0f
        val rightEye = face.rightEyeOpenProbability ?: 0f
        return leftEye > EYE_THRESHOLD && rightEye > EYE_THRESHOLD
    }

    // Orders faces by bounding box width, widest first.
    private class FaceSizeComparator : Comparator<Face> {
        override fun compare(a: Face, b: Face): Int {
            val sizeA = a.boundingBox.right - a.boundingBox.left
            val sizeB = b.boundingBox.right - b.boundingBox.left
            return compareValues(sizeB, sizeA)
        }
    }
}
