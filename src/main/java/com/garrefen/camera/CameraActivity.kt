/*
 * Runs a full-screen CameraX viewfinder that takes one photo, then lets the user review it and
 * either retake it or return it to the caller. Launch extras decide whether an overlay frame is
 * inflated, whether it is drawn round, whether the photo is cropped to it, and whether the lens
 * switch is shown. A rotation-vector sensor listener updates roll, pitch and azimuth all the time,
 * and the shutter press snapshots them. After capture, CaptureCallback scans the file into the
 * media store, then startImageProcessing rotates, crops and scales it off the main thread and
 * posts the review image back. Submit returns the file path and the three saved angles as result
 * extras.
 */
package com.garrefen.camera

import com.garrefen.supplier.R

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.media.MediaScannerConnection
import android.util.DisplayMetrics
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import app.camera.CameraPermissions
import com.garrefen.camera.widget.TargetViewFinder
import app.util.Logger2
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executor
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Owns both the camera use cases and the sensor registration: the sensor listener is registered in
 * onCreate and removed in onDestroy, and the camera is bound to this activity's lifecycle.
 */
class CameraActivity : BaseActivity() {

    private var language: String = "vn"

    /**
     * Replaced on each shutter press. The submit button reads it, and onImageSaved uses it as the
     * fallback URI when CameraX reports none.
     */
    private var capturedFile: File? = null

    private var mainExecutor: Executor? = null

    private var cameraProvider: ProcessCameraProvider? = null

    private var preview: Preview? = null
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null

    /**
     * Rewritten by every bindCameraUseCases call, and read at shutter time to decide whether the
     * saved photo is mirrored.
     */
    @SuppressLint("InlinedApi")
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK

    private lateinit var outputDirectory: File

    /**
     * Handles only rotation-vector events; accuracy changes are ignored.
     */
    private val orientationListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }

        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                // A 16-element array makes getRotationMatrixFromVector fill a 4x4 row-major
                // matrix, so indices 0, 4, 8, 9 and 10 are m00, m10, m20, m21 and m22.
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                // roll, pitch, azimuth
                azimuth = atan2(rotationMatrix[4], rotationMatrix[0])
                // All three angles are in radians. Azimuth and roll span -π to π, while pitch
                // stays within -π/2 to π/2 because its atan2 denominator is a non-negative square
                // root.
                pitch = atan2(-rotationMatrix[8], sqrt(rotationMatrix[9].pow(2) + rotationMatrix[10].pow(2)))
                roll = atan2(rotationMatrix[9], rotationMatrix[10])
            }
        }
    }
    /**
     * Starts from the launch extra and is toggled by the switch button. It is a request only,
     * because bindCameraUseCases falls back to the back lens when no front camera exists.
     */
    private var useFrontCamera = false
    private var rotationSensor: Sensor? = null
    private var sensorManager: SensorManager? = null
    private var roll = 0f
    private var pitch = 0f
    private var azimuth = 0f
    /**
     * Copies of roll, pitch and azimuth taken when the shutter is pressed, so motion during saving
     * and review does not change the angles returned on submit.
     */
    private var savedRoll = 0f
    private var savedPitch = 0f
    private var savedAzimuth = 0f
    private var rotationMatrix = FloatArray(16) { if (it == 1 || it == 4 || it == 8 || it == 12) 1f else 0f }
    private var showOverlay = true
    /**
     * Resource id of a layout inflated into overlayLayout; 0 means no overlay and hides the target
     * view.
     */
    private var overlayResId: Int? = 0
    private var roundOverlay = false
    private var cropToOverlay = true

    /**
     * The override is replaced by the base context's configuration with only its uiMode kept, so
     * no other overridden setting reaches the activity.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        val uiMode = overrideConfiguration.uiMode
        overrideConfiguration.setTo(baseContext.resources.configuration)
        overrideConfiguration.uiMode = uiMode
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the device locale's language code when the caller passed no language
        // extra.
        language = intent?.getStringExtra(EXTRA_LANGUAGE) ?: Locale.getDefault().language
        setContentView(R.layout.cam_activity_camera)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        outputDirectory = getOutputDirectory(this)
        // An absent show-overlay extra reads as true, and an absent crop extra also reads as true.
        showOverlay = intent?.getBooleanExtra(EXTRA_SHOW_OVERLAY, true) ?: true
        overlayResId = intent?.getIntExtra(EXTRA_OVERLAY_RES, 0)
        useFrontCamera = intent?.getBooleanExtra(EXTRA_DEFAULT_FRONT_CAM, false) ?: false
        roundOverlay = intent?.getBooleanExtra(EXTRA_ROUND_OVERLAY, false) ?: false
        cropToOverlay = intent?.getBooleanExtra(EXTRA_CROP_TO_OVERLAY, true) ?: true

        // The lens switch is offered only when the front camera was requested at launch.
        findViewById<AppCompatImageButton>(R.id.switchBtn)!!.visibility = if (useFrontCamera) View.VISIBLE else View.GONE

        // Request camera permissions
        if (hasCameraPermissions()) {
            // Posting defers startCamera until after onCreate returns. By then mainExecutor,
            // assigned further down, is set for the provider listener, and the view finder has a
            // display.
            findViewById<PreviewView>(R.id.viewFinder)!!.post {
                startCamera()
            }
        } else {
            ActivityCompat.requestPermissions(this, CameraPermissions.permissions, PERMISSIONS_REQUEST_CODE)
        }

        if(showOverlay) {
            // The target is shown for any non-zero resource id. For example, an id of 0 hides it
            // even though showOverlay defaults to true.
            if (overlayResId == null || overlayResId != 0) {
                findViewById<TargetViewFinder>(R.id.targetViewFinder)!!.visibility = View.VISIBLE

                if (overlayResId != null) {
                    layoutInflater.inflate(
                        overlayResId!!,
                        findViewById<ConstraintLayout>(R.id.overlayLayout),
                        true
                    )
                }
                // viewFinderFrame is looked up inside the inflated overlay; when the layout has no
                // such view the target is never updated.
                val myView: View? =
                    findViewById<ConstraintLayout>(R.id.overlayLayout)!!.findViewById<View>(R.id.viewFinderFrame)
                // Runs on every layout pass, so the target follows the frame's size and position
                // after rotation or resizing.
                myView?.viewTreeObserver?.addOnGlobalLayoutListener {
                    findViewById<TargetViewFinder>(R.id.targetViewFinder)!!.updateTarget(myView, roundOverlay)
                }
            } else {
                findViewById<TargetViewFinder>(R.id.targetViewFinder)!!.visibility = View.GONE
            }
        } else {
            findViewById<TargetViewFinder>(R.id.targetViewFinder)!!.visibility = View.GONE
        }

        findViewById<AppCompatImageButton>(R.id.backBtn)!!.setOnClickListener {
            finish()
        }

        mainExecutor = ContextCompat.getMainExecutor(this)

        // Disables the button for the whole capture. Only onError, the retake button or a missing
        // imageCapture enable it again.
        findViewById<CardView>(R.id.captureBtn)!!.setOnClickListener {
            val captureBtn = findViewById<CardView>(R.id.captureBtn)!!
            captureBtn.isEnabled = false
            capturedFile = createCaptureFile(outputDirectory, FILENAME_FORMAT, PHOTO_EXTENSION)
            // The angles are saved before takePicture starts, so they describe the pose at the
            // moment of the tap rather than when saving finishes.
            savedRoll = roll
            savedPitch = pitch
            savedAzimuth = azimuth
            // imageCapture stays null until bindCameraUseCases has run. A tap before that does
            // nothing except re-enable the button.
            imageCapture?.let { imageCapture ->
                // Create output options object which contains file + metadata
                val metadata = ImageCapture.Metadata().apply {
                    // Mirror image when using the front camera
                    isReversedHorizontal =
                        lensFacing == CameraSelector.LENS_FACING_FRONT
                }

                // The output goes straight to capturedFile, which is why the callback can rebuild
                // the URI from it.
                val outputOptions = ImageCapture.OutputFileOptions.Builder(capturedFile!!)
                    .setMetadata(metadata)
                    .build()

                // Setup image capture listener which is triggered after photo has
                // been taken
                imageCapture.takePicture(
                    outputOptions,
                    mainExecutor!!,
                    CaptureCallback(this)
                )
            } ?: run {
                findViewById<CardView>(R.id.captureBtn)!!.isEnabled = true
            }
        }
        // Registered once for the activity's lifetime; if the device has no rotation-vector
        // sensor, the angles stay at 0.
        sensorManager = this.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        rotationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        sensorManager?.registerListener(orientationListener, rotationSensor, SensorManager.SENSOR_DELAY_UI)

        // Hides the review and re-enables capture. The previous file is left on disk, and the next
        // shutter press replaces capturedFile.
        findViewById<AppCompatButton>(R.id.retakeBtn)!!.setOnClickListener {
            findViewById<CardView>(R.id.captureBtn)!!.isEnabled = true
            findViewById<FrameLayout>(R.id.reviewLayout)!!.visibility = View.GONE
        }

        // Does nothing until a capture has set capturedFile. The extras carry the
        // absolute-or-relative path string and three Float angles in radians.
        findViewById<AppCompatButton>(R.id.submitBtn)!!.setOnClickListener {
            capturedFile?.let { file ->
                val result = Intent()
                result.putExtra("file_path", file.path)
                result.putExtra("roll", savedRoll)
                result.putExtra("pitch", savedPitch)
                result.putExtra("azimuth", savedAzimuth)
                this.setResult(Activity.RESULT_OK, result)
                finish()
            }
        }

        // Each toggle rebinds all use cases, which unbindAll in bindCameraUseCases requires.
        findViewById<AppCompatImageButton>(R.id.switchBtn)!!.setOnClickListener {
            useFrontCamera = !useFrontCamera
            startCamera()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the sensor stops delivering events to a
        // destroyed activity.
        sensorManager?.unregisterListener(orientationListener)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Permission state is rechecked instead of reading grantResults. Any missing permission
        // ends the activity with a toast.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (hasCameraPermissions()) {
                findViewById<PreviewView>(R.id.viewFinder)!!.post {
                    startCamera()
                }
            } else {
                Toast.makeText(
                    this,
                    "Permissions not granted by the user.",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
    }

    /** Returns the app's folder in external media storage, or the internal files folder if that is unavailable */
    fun getOutputDirectory(context: Context): File {
        // Creates an app-named subfolder of the first external media directory, and uses internal
        // filesDir when there is none or mkdirs left it missing.
        val appContext = context.applicationContext
        val mediaDir = context.externalMediaDirs.firstOrNull()?.let {
            File(it, appContext.resources.getString(R.string.app_name)).apply { mkdirs() }
        }
        return if (mediaDir != null && mediaDir.exists()) mediaDir else appContext.filesDir
    }

    /**
     * True only when every permission in CameraPermissions.permissions is granted.
     */
    private fun hasCameraPermissions() = CameraPermissions.permissions.all {
        ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
    }

    /** Initialize CameraX, and prepare to bind the camera use cases  */
    private fun startCamera() {
        try {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
            // The provider future completes asynchronously, and its listener runs on the main
            // executor, where binding to the lifecycle must happen.
            cameraProviderFuture.addListener({
                // CameraProvider
                cameraProvider = cameraProviderFuture.get()

                // Build and bind the camera use cases
                bindCameraUseCases()
            }, mainExecutor)
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }
    private fun bindCameraUseCases() {

        // Get screen metrics used to setup camera for full screen resolution
        val metrics = DisplayMetrics().also { findViewById<PreviewView>(R.id.viewFinder)?.display?.getRealMetrics(it) }
        // If the view finder has no display yet, the metrics stay zero and the ratio becomes 0/0.
        // NaN makes the comparison false, so 16:9 is picked.
        val screenAspectRatio = pickAspectRatio(metrics.widthPixels, metrics.heightPixels)
        // Defaults to 0 (Surface.ROTATION_0) when the display cannot be read.
        var rotation = 0
        try {
            rotation = findViewById<PreviewView>(R.id.viewFinder)!!.display.rotation
        } catch (ex: Exception) {

        }
        // Thrown outside the try blocks, so a missing provider propagates out of the provider
        // listener.
        val nonNullCameraProvider = cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        // CameraSelector
        lensFacing = if (useFrontCamera && hasFrontCamera()) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // Preview
        preview = Preview.Builder()
            // We request aspect ratio but no resolution
            .setTargetAspectRatio(screenAspectRatio)
            // Set initial target rotation
            .setTargetRotation(rotation)
            .build()

        // ImageCapture
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            // We request aspect ratio but no resolution to match preview config, but letting
            // CameraX optimize for whatever specific resolution best fits our use cases
            .setTargetAspectRatio(screenAspectRatio)
            // Set initial target rotation, we will have to call this again if rotation changes
            // during the lifecycle of this use case
            .setTargetRotation(rotation)
            .build()

        val imageAnalyzer = ImageAnalysis.Builder()
            // We request aspect ratio but no resolution
            .setTargetAspectRatio(screenAspectRatio)
            // Set initial target rotation, we will have to call this again if rotation changes
            // during the lifecycle of this use case
            .setTargetRotation(rotation)
            .build()

        // Must unbind the use-cases before rebinding them
        nonNullCameraProvider.unbindAll()

        // bindToLifecycle ties camera open and close to this activity's start and stop. Failures
        // are only logged, leaving the previous camera and imageCapture values in place.
        try {
            // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            camera = nonNullCameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture, imageAnalyzer
            )

            // Attach the viewfinder's surface provider to preview use case
            preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.viewFinder)!!.surfaceProvider)
        } catch (exc: Exception) {
            Logger2.logError(TAG, "Use case binding failed", exc)
        }
    }

    /**
     * Reports false while the provider is not yet available.
     */
    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    private fun startImageProcessing(savedUri: Uri) {
        // Decoding, rotating, cropping and re-encoding run on a new thread; only the review update
        // is posted back to the UI thread.
        Thread {
            val imageFile = savedUri.toFile()
            val bitmap = BitmapFactory.decodeFile(imageFile.path)
            bitmap?.let { decodedBitmap ->
                // Determine orientation
                var matrix = Matrix()

                val width: Int = decodedBitmap.width
                val height: Int = decodedBitmap.height

                // Reads the orientation tag CameraX wrote for the capture's target rotation,
                // defaulting to normal when the tag is absent.
                val orientation = ExifInterface(savedUri.path!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                Logger2.logInfo("Alex", "Orientation: $orientation")
                // Unknown orientation values keep the identity matrix, so the bitmap is copied
                // unchanged.
                when (orientation) {
                    ExifInterface.ORIENTATION_NORMAL -> {
                        matrix.setRotate(0F)
                    }

                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        matrix.setRotate(270F)
                    }

                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                        matrix.setRotate(90F)
                    }

                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        matrix.setRotate(180F)
                    }

                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                        matrix.setScale(-1f, 1f);
                    }

                    // For the combined cases, postScale mirrors after the rotation is applied.
                    ExifInterface.ORIENTATION_TRANSVERSE -> {
                        matrix.setRotate(270F)
                        matrix.postScale(-1f, 1f)
                    }

                    ExifInterface.ORIENTATION_TRANSPOSE -> {
                        matrix.setRotate(90F)
                        matrix.postScale(-1f, 1f)
                    }

                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                        matrix.setRotate(180F)
                        matrix.postScale(-1f, 1f)
                    }

                    else -> {}
                }

                // Rotate bitmap
                var result = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.width, decodedBitmap.height, matrix, true)

                // Crop bitmap
                val viewFinderFrame = findViewById<View>(R.id.viewFinderFrame)
                // Cropping needs both a viewFinderFrame in the inflated overlay and the crop
                // extra. Otherwise the whole rotated image is only scaled.
                if (viewFinderFrame != null && cropToOverlay) {
                    // One ratio, photo width over preview width, is used for both axes. For
                    // example, 3000 px over 1080 px gives about 2.78.
                    val widthRatio = result.width.toFloat() / findViewById<PreviewView>(R.id.viewFinder)!!.width
                    val heightRatio = widthRatio

                    val cropWidth = viewFinderFrame.width * widthRatio
                    val cropHeight = viewFinderFrame.height * heightRatio

                    // Centred horizontally, but vertically offset by the frame's y. For example,
                    // with a 3000 px width, an 800x600 frame at y = 400 and a ratio of 2.78, the
                    // crop is about 2222x1666 from x 389, y 1111.
                    val cropX = (result.width - cropWidth) / 2
                    val cropY = viewFinderFrame.y * heightRatio

                    // coerceAtMost shortens the width and height so the rectangle does not run
                    // past the right or bottom edge of the rotated bitmap.
                    val croppedBitmap = Bitmap.createBitmap(
                        result,
                        cropX.toInt(),
                        cropY.toInt(),
                        cropWidth.toInt().coerceAtMost((result.width - cropX).toInt()),
                        cropHeight.toInt().coerceAtMost((result.height - cropY).toInt()),
                        null,
                        true
                    )

                    // Both branches cap the result to 1280x1280, so the review image and the
                    // stored file share the same size.
                    result = scaleBitmapToFit(croppedBitmap, 1280, 1280)
                } else {
                    result = scaleBitmapToFit(result, 1280, 1280)
                }

                // Recompress bitmap
                FileOutputStream(imageFile.path).use { fOut ->
                    result.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                }
                // View changes must run on the UI thread, so they are posted through the view
                // finder.
                findViewById<PreviewView>(R.id.viewFinder)!!.post {
                    if (findViewById<View>(R.id.viewFinderFrame) != null) {
                        // View frame exists, so set review scale to CENTER_INSIDE
                        findViewById<AppCompatImageView>(R.id.reviewImg)!!.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                    findViewById<FrameLayout>(R.id.reviewLayout)!!.visibility = View.VISIBLE
                    findViewById<AppCompatImageView>(R.id.reviewImg)!!.setImageBitmap(result)
                }
            }
        }.start()
    }

    /** Scales [bitmap] so that it fits within [maxWidth] x [maxHeight], keeping its aspect ratio */
    private fun scaleBitmapToFit(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        // The smaller of the two ratios wins, so the bitmap fits both limits. For example,
        // 3000x4000 gives 0.427 and 0.32, so scale is 0.32 and the result is 960x1280.
        val widthScale = maxWidth.toFloat() / bitmap.width
        val heightScale = maxHeight.toFloat() / bitmap.height
        // Smaller images are scaled up as well: 640x480 gives 2.0 and 2.67, so it becomes
        // 1280x960.
        val scale = if (widthScale <= heightScale) widthScale else heightScale
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     *  [androidx.camera.core.ImageAnalysis.Builder] requires enum value of
     *  [androidx.camera.core.AspectRatio]. Currently it has values of 4:3 & 16:9.
     *
     *  Detecting the most suitable ratio for dimensions provided in @params by counting absolute
     *  of preview ratio to one of the provided values.
     *
     *  @param width - preview width
     *  @param height - preview height
     *  @return suitable aspect ratio
     */
    private fun pickAspectRatio(width: Int, height: Int): Int {
        // Uses the long side over the short side, so portrait and landscape give the same ratio.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        // Ties go to 4:3, and the split point is about 1.556. For example, 1080x2340 gives 2.167,
        // which is 0.833 from 4:3 and 0.389 from 16:9, so 16:9 wins.
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    companion object {

        private const val TAG = "CameraActivity"
        /**
         * Millisecond precision keeps names distinct between taps, and Locale.US keeps the digits
         * ASCII whatever the device locale is.
         */
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val PHOTO_EXTENSION = ".jpg"
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
        private const val PERMISSIONS_REQUEST_CODE = 10
        /**
         * The request code callers see in onActivityResult for both start helpers.
         */
        private const val REQUEST_CODE = 10

        private const val EXTRA_LANGUAGE = "extra_language"
        private const val EXTRA_OVERLAY_RES = "extra_overlay_res"
        private const val EXTRA_SHOW_OVERLAY = "extra_show_overlay"
        private const val EXTRA_DEFAULT_FRONT_CAM = "extra_default_front_cam"
        private const val EXTRA_ROUND_OVERLAY = "extra_round_overlay"
        private const val EXTRA_CROP_TO_OVERLAY = "extra_crop_to_overlay"

        /** Creates a file in [baseFolder] named by the current time in [format] plus [extension] */
        private fun createCaptureFile(baseFolder: File, format: String, extension: String) =
            File(baseFolder, SimpleDateFormat(format, Locale.US).format(System.currentTimeMillis()) + extension)

        /**
         * EXTRA_SHOW_OVERLAY is set only for a positive resource id. Otherwise it is absent and
         * onCreate's default of true applies, with a 0 id still hiding the target.
         */
        fun startFromFragment(fragment: Fragment, resId: Int = 0, showOverlay: Boolean = false, language: String? = null, roundOverlay: Boolean = false, cropToOverlay: Boolean = true) {
            fragment.startActivityForResult(Intent(fragment.context, CameraActivity::class.java).apply {
                putExtra(EXTRA_OVERLAY_RES, resId)
                if (resId > 0) putExtra(EXTRA_SHOW_OVERLAY, true)
                putExtra(EXTRA_LANGUAGE, language)
                putExtra(EXTRA_DEFAULT_FRONT_CAM, showOverlay)
                putExtra(EXTRA_ROUND_OVERLAY, roundOverlay)
                putExtra(EXTRA_CROP_TO_OVERLAY, cropToOverlay)
            },
                REQUEST_CODE
            )
        }

        /**
         * Passes no language, round or crop extras, so onCreate uses the device language, a square
         * target and cropping on.
         */
        fun startFromActivity(activity: Activity, resId: Int, defaultFrontCam: Boolean) {
            activity.startActivityForResult(Intent(activity, CameraActivity::class.java).apply {
                putExtra(EXTRA_OVERLAY_RES, resId)
                if (resId > 0) putExtra(EXTRA_SHOW_OVERLAY, true)
                putExtra(EXTRA_DEFAULT_FRONT_CAM, defaultFrontCam)
            },
                REQUEST_CODE
            )
        }
    }

    /**
     * Both callbacks run on the main executor passed to takePicture, so they can touch the
     * activity's views directly.
     */
    class CaptureCallback(private val activity: CameraActivity): ImageCapture.OnImageSavedCallback {

        /**
         * Re-enables the shutter so the user can try again.
         */
        override fun onError(exc: ImageCaptureException) {
            Logger2.logError(TAG, "Photo capture failed: ${exc.message}", exc)
            activity.findViewById<CardView>(R.id.captureBtn)!!.isEnabled = true
        }

        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
            // Falls back to the capture file when CameraX reports no URI. toFile below requires a
            // file scheme.
            val savedUri = output.savedUri ?: Uri.fromFile(activity.capturedFile)
            Logger2.logInfo(TAG, "Photo capture succeeded: $savedUri")

            // Scan the saved image into the media store, then process it
            val mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(savedUri.toFile().extension)
            // Image processing starts only in the scan-completion callback, so the media store
            // sees the file as first written before it is overwritten.
            MediaScannerConnection.scanFile(
                activity.baseContext,
                arrayOf(savedUri.toFile().absolutePath),
                arrayOf(mimeType)
            ) { _, uri ->
                activity.startImageProcessing(savedUri)
                Logger2.logInfo(TAG, "Image capture scanned into media store: $uri")
            }
        }
    }
}
