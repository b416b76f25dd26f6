/*
 * Runs a front-camera face check and then records a short liveness video. Once the view finder is
 * posted, CameraX binds a preview and an image analysis stream whose frames go to a
 * FaceCaptureAnalyzer built around the ring drawn by VideoOverlay. The analyzer's two callbacks
 * enable or disable the capture button and recolor the ring. On detection the provider is unbound
 * and a CameraView in video mode takes over. Pressing capture records for maxSec timer ticks, then
 * returns the saved file's URI as the activity result, or RESULT_CANCELED on a recording error.
 */
package com.garrefen.camera

import com.garrefen.supplier.R

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.CameraView
import androidx.camera.view.PreviewView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.camera.FaceCaptureAnalyzer
import androidx.camera.core.VideoCapture.OnVideoSavedCallback
import androidx.camera.core.VideoCapture.OutputFileResults
import app.util.Logger2
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executor
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview

class EKYCAwarenessActivity : BaseActivity() {

    /**
     * Cached pixel size of the whole display, read from system resources; zero means not read yet,
     * and getScreenWidth and getScreenHeight fill them in.
     */
    private var screenWidth = 0
    private var screenHeight = 0

    /**
     * Main-thread executor set in onCreate and used with !! in requestCameraProvider.
     */
    private var executor: Executor? = null

    /**
     * CameraSelector lens constant; onCreate sets it to the front lens before the provider is
     * requested. The same value goes to the selector, the analyzer and the CameraView.
     */
    private var lensFacing = 0

    private var preview: Preview? = null
    private var camera: Camera? = null
    private var faceAnalyzer: FaceCaptureAnalyzer? = null

    /**
     * Ticks elapsed in the current recording; the countdown and the ring use maxSec - sec, so sec
     * = 2 shows 00:03.
     */
    private var sec = 0
    private val maxSec: Int = 5

    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * Filled by pxFromDp on first use and reused afterwards.
     */
    private var displayMetrics: DisplayMetrics? = null


    //Convert dp to pixel
    private fun Context.pxFromDp(dp: Float): Float {
        if (displayMetrics == null) {
            displayMetrics = resources.displayMetrics
        }
        // applyDimension multiplies dp by the screen density, e.g. 16 dp at density 3 gives 48 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics
        )
    }

    /**
     * Fetches the process camera provider asynchronously, then on the main executor binds a
     * preview and an analysis stream for face detection. Any failure during setup or binding is
     * only logged, leaving the screen without a camera feed.
     */
    private fun requestCameraProvider() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener(
            {
                cameraProvider = cameraProviderFuture.get()
                preview = Preview.Builder().build()
                val cameraSelector =
                    CameraSelector.Builder().requireLensFacing(lensFacing).build()

                try {
                    // Drops use cases bound earlier, so the bind below starts from an empty set.
                    cameraProvider?.unbindAll()

                    val builder = ImageAnalysis.Builder()
                    // Only the newest frame is kept while the analyzer is busy, so slow detection
                    // skips frames rather than queueing them.
                    builder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    builder.setTargetResolution(Size(960, 1280))
                    val imageAnalysis = builder.build()
                    val padding = 16f

                    val paddingPx = pxFromDp(padding).toInt()
                    val viewFinderFrame = findViewById<VideoOverlay>(R.id.viewFinderFrame)!!
                    // The ring's bounds in overlay coordinates, widened by 16 dp on every side.
                    // With radius 444 px, width 1080 and 48 px padding this gives (48, 96, 1032,
                    // 1080). getLeftPosition reads the view width, which is zero before layout.
                    val scaleRect = Rect(
                        viewFinderFrame.getLeftPosition().toInt() - paddingPx,
                        viewFinderFrame.getTopPosition().toInt() - paddingPx,
                        viewFinderFrame.getRightPosition().toInt() + paddingPx,
                        viewFinderFrame.getBottomPosition().toInt() + paddingPx
                    )

                    val marginPx = pxFromDp(10f).toInt()

                    faceAnalyzer = FaceCaptureAnalyzer(
                        scaleRect,
                        marginPx,
                        lensFacing,
                        getScreenWidth(),
                        getScreenHeight(),
                        viewFinderFrame,
                        { bitmap, isSingleAngle ->
                            // A face was detected: switch from analysis to video recording
                            val captureBtn = findViewById<CardView>(R.id.captureBtn)!!
                            // Detection callback: the user may now start recording.
                            captureBtn.isEnabled = true

                            faceAnalyzer?.start()

                            // Unbinds the provider's use cases, so the CameraView below becomes
                            // the one bound to the camera, for video.
                            cameraProvider?.unbindAll()
                            findViewById<CameraView>(R.id.cameraView)!!.setCameraLensFacing(lensFacing)
                            findViewById<CameraView>(R.id.cameraView)!!.setCaptureMode(
                                CameraView.CaptureMode.VIDEO
                            )
                            findViewById<CameraView>(R.id.cameraView)!!.bindToLifecycle(this)
                            findViewById<CameraView>(R.id.cameraView)!!.visibility = View.VISIBLE

                            findViewById<PreviewView>(R.id.viewFinder)!!.visibility = View.GONE
                            // 1 of 1 gives a full 360 degree sweep, drawn in the normal color.
                            findViewById<VideoOverlay>(R.id.viewFinderFrame)!!.setProgress(1, 1)
                            findViewById<AppCompatTextView>(R.id.hintTxt)!!.text =
                                getString(R.string.camera_hint_face_detected)
                        },
                        {
                            // Second callback: capture is disabled again.
                            val captureBtn = findViewById<CardView>(R.id.captureBtn)!!
                            captureBtn.isEnabled = false
                            // -1 of 1 gives -360 degrees, a full ring in the error color.
                            findViewById<VideoOverlay>(R.id.viewFinderFrame)!!.setProgress(-1, 1)
                        }
                    )

                    // Frames are delivered on the main executor.
                    imageAnalysis.setAnalyzer(executor!!, faceAnalyzer!!)
                    // A variable number of use-cases can be passed here -
                    // camera provides access to CameraControl & CameraInfo
                    camera = cameraProvider!!.bindToLifecycle(
                        this,
                        cameraSelector,
                        preview,
                        imageAnalysis
                    )
                    // Attach the viewfinder's surface provider to preview use case
                    preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.viewFinder)!!.surfaceProvider)
                } catch (exc: Exception) {
                    Logger2.logError("Camera", "Use case binding failed", exc)
                }

            }, executor!!
        )
    }

    /**
     * Reads the display width once from system resources rather than the activity's, then returns
     * the cached value.
     */
    fun getScreenWidth(): Int {
        if (screenWidth <= 0) {
            screenWidth = Resources.getSystem().displayMetrics.widthPixels
        }
        return screenWidth
    }

    fun getScreenHeight(): Int {
        if (screenHeight <= 0) {
            screenHeight = Resources.getSystem().displayMetrics.heightPixels
        }
        return screenHeight
    }


    /**
     * While the review layout is showing, back hides it and stops the analyzer instead of leaving
     * the screen.
     */
    override fun onBackPressed() {
        if (findViewById<FrameLayout>(R.id.reviewLayout)!!.visibility == View.VISIBLE) {
            findViewById<FrameLayout>(R.id.reviewLayout)!!.visibility = View.GONE
            faceAnalyzer?.stop()
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_e_k_y_c_liveness)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<VideoOverlay>(R.id.viewFinderFrame)!!.visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.hintTxt)!!.visibility = View.VISIBLE
        findViewById<CardView>(R.id.captureBtn)!!.visibility = View.VISIBLE
        // Capture stays disabled until the analyzer reports a face.
        findViewById<CardView>(R.id.captureBtn)!!.isEnabled = false

        lensFacing = CameraSelector.LENS_FACING_FRONT

        // Without camera permission the screen closes at once; no permission request is made here.
        if (hasCameraPermissions()) {
            // Posted, so provider setup runs on a later main-loop pass. By then the executor has
            // been assigned below, and that assignment is what the !! uses in
            // requestCameraProvider rely on.
            findViewById<PreviewView>(R.id.viewFinder)!!.post {
                requestCameraProvider()
            }
        } else {
            finish()
        }

        findViewById<AppCompatImageButton>(R.id.backBtn)!!.setOnClickListener {
            finish()
        }
        // Initial countdown: sec is 0, so this shows 00:05.
        findViewById<AppCompatTextView>(R.id.timeTxt)!!.text = String.format(
            "00:%s",
            (maxSec - sec).toString().padStart(2, '0')
        )

        executor = ContextCompat.getMainExecutor(this)
        // The ring starts in the error state until a face is found.
        findViewById<VideoOverlay>(R.id.viewFinderFrame)!!.setProgress(-1, 1)
        findViewById<CardView>(R.id.captureBtn)!!.setOnClickListener {
            // Hidden so recording cannot be started twice.
            it.visibility = View.GONE

            // Output goes to the first app-specific external media directory, named by the current
            // time in milliseconds.
            val outputDirectory = externalMediaDirs.first()
            // Create an output file
            val fileName = "${System.currentTimeMillis()}.mp4"

            val file = File(
                outputDirectory,
                fileName
            )

            // Recording starts only if the camera permission is still granted; otherwise the click
            // just hides the button.
            if (ContextCompat.checkSelfPermission(
                    this,
                    REQUIRED_PERMISSIONS[0]
                ) == PackageManager.PERMISSION_GRANTED
            ) {

                findViewById<CameraView>(R.id.cameraView)!!.startRecording(
                    file,
                    ContextCompat.getMainExecutor(this),
                    object : OnVideoSavedCallback {
                        // Any recording error ends the screen with RESULT_CANCELED and no data.
                        override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
                            Logger2.logInfo("Khoa", "Error: $message")
                            cause?.printStackTrace()
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }

                        override fun onVideoSaved(outputFileResults: OutputFileResults) {
                            val returnIntent = Intent()
                            // The saved URI is returned as a string extra.
                            returnIntent.putExtra("extra_uri", "${outputFileResults.savedUri}")
                            setResult(Activity.RESULT_OK, returnIntent)
                            finish()
                        }
                    }
                )

                // Count down the recording time once per second
                val timer = Timer()
                sec = 0
                // The task runs on the Timer's own thread and posts UI work through runOnUiThread.
                // With an initial delay of 0, tick 1 happens at once. Tick maxSec comes about four
                // seconds later, stops recording and cancels the timer, which leads to
                // onVideoSaved or onError.
                timer.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        val tick = ++sec
                        runOnUiThread {
                            findViewById<AppCompatTextView>(R.id.timeTxt)!!.text = String.format(
                                "00:%s",
                                (maxSec - sec).toString().padStart(2, '0')
                            )

                            // Shrinks the ring as time passes: sec 1 gives 4/5 of 360 = 288
                            // degrees, and sec 5 gives 0, an empty arc.
                            findViewById<VideoOverlay>(R.id.viewFinderFrame)!!.setProgress(
                                maxSec - sec,
                                maxSec
                            )

                            if (tick == maxSec) {
                                findViewById<CameraView>(R.id.cameraView)!!.stopRecording()
                                timer.cancel()
                            }
                        }
                    }
                }, 0, 1000)
            }

        }

        // One-shot layout listener that places the hint text once the overlay has been measured.
        findViewById<VideoOverlay>(R.id.viewFinderFrame)!!.getViewTreeObserver()
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first, so later layout passes do not move the hint again.
                    findViewById<VideoOverlay>(R.id.viewFinderFrame)!!.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this)

                    // Half of the space between the ring's bottom and the screen's bottom. With
                    // height 2340 and bottom 1032, the margin is 654 px.
                    val remainingPosition =
                        (getScreenHeight() -
                                findViewById<VideoOverlay>(R.id.viewFinderFrame)!!.getBottomPosition()) *
                                2.5f / 5f
                    val params =
                        findViewById<AppCompatTextView>(R.id.hintTxt)!!.layoutParams as ConstraintLayout.LayoutParams
                    params.bottomMargin = remainingPosition.toInt()
                    findViewById<AppCompatTextView>(R.id.hintTxt)!!.layoutParams = params
                }
            })
    }

    /**
     * Returns false at the first permission not granted; true only if every entry is granted.
     */
    private fun hasCameraPermissions(): Boolean {
        REQUIRED_PERMISSIONS.forEach {
            if (ContextCompat.checkSelfPermission(baseContext, it) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    companion object {
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }

}
