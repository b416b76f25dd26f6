/*
 * Runs ML Kit face detection on CameraX frames and hands back a JPEG-decoded bitmap once one face
 * has passed every check for at least one second. Each analyze call stores the upright frame size,
 * recomputes the center-crop mapping from image to view coordinates, and submits the frame to the
 * detector. The success listener keeps lastFace and lastFaceRecognizedTime across frames as the
 * current streak and reports its progress to the overlay. The frame is closed by the complete
 * listener, or directly when no task was created. Failures call onError at most once per five
 * seconds, and pause and resume gate the success listener.
 */
package app.face.capture

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import com.garrefen.supplier.uniform.ui.unifrominfo.OverlayView
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.io.ByteArrayOutputStream
import kotlin.math.abs
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

class FaceCaptureAnalyzer(
    private val frameBox: Rect,
    private val tolerance: Int,
    private val lensFacing: Int,
    private val viewWidth: Int,
    private val viewHeight: Int,
    private val overlay: OverlayView?,
    private val onFaceCaptured: ((Bitmap, Int) -> Unit)?,
    private val onError: (() -> Unit)?
) : ImageAnalysis.Analyzer {
    companion object {
        /**
         * Minimum gap in milliseconds between onError calls, measured from lastFaceTime, which
         * each successful detection also moves forward.
         */
        private const val DetectFailureMessageDelay = 5000L
    }

    private val faceDetector: FaceDetector
    /**
     * scale, offsetX and offsetY map upright image coordinates to view coordinates and are set
     * only by updateMatrix.
     */
    private var scale = 1f
    private var offsetX = 0f
    private var offsetY = 0f
    private var imageWidth = 0
    private var imageHeight = 0
    private var isMirror = false
    private val imageMatrix = Matrix()
    private var matrixDirty = true
    /**
     * Start of the current streak of qualifying frames, or 0 when there is none.
     */
    private var lastFaceRecognizedTime = 0L
    private var lastFace: Face? = null
    /**
     * Starting at construction time delays any onError call until five seconds after the analyzer
     * is built.
     */
    private var lastFaceTime = System.currentTimeMillis()
    private var isPaused = false

    init {
        // Classification must be on, or the eye and smile probabilities are null and every frame
        // fails the checks; the minimum face size is relative to the image.
        val realTimeOpts = FaceDetectorOptions.Builder()
            .setMinFaceSize(0.4f)
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL) // Probability tasks like smiling...
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .build()

        faceDetector = FaceDetection.getClient(realTimeOpts)
    }

    private fun scale(f: Float): Float {
        return f * scale
    }

    private fun toViewX(f: Float): Float {
        // Mirrored frames are flipped across the view width after cropping.
        return if (isMirror) {
            viewWidth - (scale(f) - offsetX)
        } else {
            scale(f) - offsetX
        }
    }

    private fun toViewY(f: Float): Float {
        return scale(f) - offsetY
    }

    private fun updateMatrix() {
        // A frame size of zero would divide by zero in the aspect ratio below.
        if (!matrixDirty || imageHeight <= 0 || imageWidth <= 0) return

        val binding = viewWidth
        val height = viewHeight
        val aspectRatio = imageWidth.toFloat() / imageHeight
        offsetY = 0f
        offsetX = offsetY
        // The image is scaled to cover the view and the excess is cropped evenly. For example, a
        // 1080x1920 view (0.5625) and a 480x640 image (0.75) take the else branch: scale =
        // 1920/640 = 3 and offsetX = (1440 - 1080)/2 = 180.
        if (binding.toFloat() / height > aspectRatio) {
            scale = binding.toFloat() / imageWidth
            offsetY = (binding / aspectRatio - height) / 2
        } else {
            scale = height.toFloat() / imageHeight
            offsetX = (height * aspectRatio - binding) / 2
        }
        imageMatrix.reset()
        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(-offsetX, -offsetY)
        if (isMirror) {
            imageMatrix.postScale(-1f, 1f, viewWidth / 2f, viewHeight / 2f)
        }
        matrixDirty = false
    }

    override fun analyze(imageProxy: ImageProxy) {
        val rotation = imageProxy.imageInfo.rotationDegrees
        // For 90 or 270 degrees the sides are swapped, so the size matches the upright image that
        // the detector's boxes refer to.
        if (rotation == 0 || rotation == 180) {
            imageWidth = imageProxy.width
            imageHeight = imageProxy.height
        } else {
            imageWidth = imageProxy.height
            imageHeight = imageProxy.width
        }

        // A lensFacing of 0 is treated as a mirrored preview.
        isMirror = lensFacing == 0
        matrixDirty = true
        updateMatrix()
        var task: Task<List<Face>>? = null
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            try {
                val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
                task = faceDetector.process(image)
                    .addOnSuccessListener { faces ->
                        if (isPaused) return@addOnSuccessListener
                        val now = System.currentTimeMillis()
                        lastFaceTime = now

                        // Prioritize the biggest face (suppose it's your face).
                        if (faces.size > 1) {
                            // Sorted widest first, so index 0 is the largest face.
                            faces.sortWith(FaceSizeComparator())
                        }
                        val face = faces.getOrNull(0)
                        var isFaceRecognized = false
                        if (face != null) {
                            // The first face seen anchors the position used by isNearby and starts
                            // the one-second timer.
                            if (lastFace == null) {
                                lastFace = face
                                lastFaceRecognizedTime = now
                            }
                            val lastFace = lastFace!!
                            if (isInFrame(face) && isNearby(face, lastFace) && areEyesOpen(face) && isHeadFrontal(
                                    face
                                ) && isSmiling(face)
                            ) {
                                isFaceRecognized = true
                                // For example, a streak started at 10000 ms reaches a frame at
                                // 11050 ms, so it captures and clears the streak, and the next
                                // capture needs another full second.
                                if (now - lastFaceRecognizedTime >= 1000L) {
                                    lastFaceRecognizedTime = 0L
                                    this.lastFace = null
                                    onFaceCaptured?.invoke(
                                        toBitmap(mediaImage),
                                        imageProxy.imageInfo.rotationDegrees
                                    )
                                    overlay?.setProgress(1, 1)
                                    return@addOnSuccessListener
                                }
                            }
                            // Progress is the elapsed milliseconds out of 1000.
                            overlay?.setProgress((now - lastFaceRecognizedTime).toInt(), 1000)
                        }

                        // A frame with no face, or with a face that fails any check, breaks the
                        // streak and clears the progress.
                        if (!isFaceRecognized || now - lastFaceRecognizedTime >= 1000L) {
                            lastFaceRecognizedTime = 0L
                            this.lastFace = null
                            overlay?.setProgress(0, 0)
                        }
                    }
                    .addOnCompleteListener {
                        // This runs after both success and failure, so the frame is released
                        // exactly once when a task exists.
                        closeImageOnComplete(imageProxy, it)
                    }
                    .addOnFailureListener {
                        handleFailure()
                    }
            } catch (e: Exception) {
                handleFailure()
            }
        }

        // With no task, no listener will close the frame, so it must be closed here or CameraX
        // stops delivering frames.
        if (task == null) {
            // Error occurs => Don't forget to close the image.
            try {
                imageProxy.close()
            } catch (e: Exception) {
            }

        }
    }

    private fun closeImageOnComplete(imageProxy: ImageProxy, task: Task<*>?) {
        try {
            imageProxy.close()
        } catch (e: Exception) {
        }
    }

    private fun handleFailure() {
        // Throttles onError, so repeated failures within five seconds of the last one are silent.
        if (System.currentTimeMillis() - lastFaceTime >= DetectFailureMessageDelay) {
            lastFaceTime = System.currentTimeMillis()
            onError?.invoke()
        }
    }

    private fun isNearby(newFace: Face, lastFace: Face): Boolean {
        // Compares box centers in image pixels, one axis at a time. With a tolerance of 30,
        // centers (200,300) and (220,335) fail on y, since 35 > 30.
        return abs(newFace.boundingBox.centerX() - lastFace.boundingBox.centerX()) <= tolerance
                && abs((newFace.boundingBox.centerY() - lastFace.boundingBox.centerY())) <= tolerance
    }

    private fun areEyesOpen(face: Face): Boolean {
        // A missing probability counts as a closed eye.
        return face.leftEyeOpenProbability?.let { it > 0.7f } == true &&
                face.rightEyeOpenProbability?.let { it > 0.7f } == true
    }

    private fun isHeadFrontal(face: Face): Boolean {
        // The angles are in degrees. Up-down tilt (X) gets 25, while turn (Y) and roll (Z) get 15.
        return abs(face.headEulerAngleX) < 25 &&
                abs(face.headEulerAngleY) < 15 &&
                abs(face.headEulerAngleZ) < 15
    }

    private fun isInFrame(face: Face): Boolean {
        // The face box is mapped to view coordinates around its center and must lie entirely
        // inside frameBox.
        val x = toViewX(face.boundingBox.centerX().toFloat())
        val y = toViewY(face.boundingBox.centerY().toFloat())
        val rect = Rect(
            (x - (scale(face.boundingBox.width() / 2.0f))).toInt(),
            (y - (scale(face.boundingBox.height() / 2.0f))).toInt(),
            (x + (scale(face.boundingBox.width() / 2.0f))).toInt(),
            (y + (scale(face.boundingBox.height() / 2.0f))).toInt()
        )
        return frameBox.contains(rect)
    }

    private fun isSmiling(face: Face): Boolean {
        // Calculate the probability range for smiling
        return face.smilingProbability?.let {
            // Only a near-certain neutral face or a clear smile passes. The band from 0.015 to 0.9
            // and a null value both fail.
            it < 0.015f || 0.9f < it
        } == true
    }

    fun toBitmap(image: Image): Bitmap {
        // Packs the YUV_420_888 planes into NV21, compresses that to JPEG at quality 100 and
        // decodes it. The result is not rotated, which is why the rotation is passed alongside it.
        val yPlane = image.planes[0].buffer
        val uPlane = image.planes[1].buffer
        val vPlane = image.planes[2].buffer

        val (y, u, v) = image.planes
        val ySize = image.width * image.height
        // The full-resolution Y plane is followed by half-height interleaved chroma. For 640x480
        // this is 307200 + 153600 = 460800 bytes.
        val nv21 = ByteArray(ySize + ySize / 2)

        // Each sample is read at its plane's row and pixel stride, so row padding and planar or
        // interleaved chroma all give the same packed NV21 layout.
        for (row in 0 until image.height) for (col in 0 until image.width) {
            nv21[row * image.width + col] = yPlane.get(row * y.rowStride + col * y.pixelStride)
        }
        for (row in 0 until image.height / 2) for (col in 0 until image.width / 2) {
            // Each chroma row holds width/2 V,U pairs, which is width bytes.
            val i = ySize + row * image.width + col * 2
            nv21[i] = vPlane.get(row * v.rowStride + col * v.pixelStride)
            nv21[i + 1] = uPlane.get(row * u.rowStride + col * u.pixelStride)
        }

        val yuvImage = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
        val out = ByteArrayOutputStream()
        yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 100, out)
        val imageBytes = out.toByteArray()

        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }

    /**
     * Detection keeps running, but results are ignored until resume.
     */
    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }
}
