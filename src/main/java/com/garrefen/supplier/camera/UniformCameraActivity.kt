/*
 * Runs a CameraX screen that takes one uniform photo and returns its file path to the caller. The
 * intent's mode picks the setup: 0 uses the back camera with a manual capture button, and 1 uses
 * the front camera with an overlay frame, where a face analyzer triggers capture when the remote
 * detection flag is on. Permission checks lead to startCamera, which binds preview, analysis and
 * capture once the provider is ready. A saved photo is re-encoded on a worker thread and shown for
 * review. Submit, retake and back then decide the result. A countdown shared with
 * App.instance.supplier closes the screen when verification time runs out.
 */
package com.garrefen.supplier.camera

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.media.ExifInterface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Size
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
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
import androidx.fragment.app.Fragment

import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.orZero
import com.garrefen.supplier.App
import com.garrefen.supplier.LocalizedActivity
import com.garrefen.supplier.R
import com.garrefen.supplier.uniform.ui.unifrominfo.OverlayView
import com.google.common.util.concurrent.ListenableFuture
import com.squareup.picasso.Picasso

import app.dialog.RemoteConfig
import app.face.capture.FaceCaptureAnalyzer
import app.util.DialogHelper
import app.permission.CameraPermissions
import dialog2.CameraPermissionDialog
import app.util.DateFormatter
import app.util.Logger2
import app.util.ScreenUtils
import app.util.ViewUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executor

class UniformCameraActivity : LocalizedActivity(), CameraPermissionDialog.Listener {

    private var mainExecutor: Executor? = null
    private var imageCapture: ImageCapture? = null
    /**
     * Target resolution for both the capture and the analysis use cases. CameraX treats it as a
     * request and may choose the closest supported size.
     */
    private val previewWidth = 960
    private val previewHeight = 1700
    /**
     * Front is the default and stays in place when mode is neither 0 nor 1. In that case onCreate
     * changes no view visibility either.
     */
    private var lensFacing = CameraSelector.LENS_FACING_FRONT
    private var preview: Preview? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Counts showLoading calls made while the dialog was already visible, so the matching
     * hideLoading calls can be absorbed before the dialog is dismissed.
     */
    private var pendingDialogCount = 0
    private var mode = 0
    private var camera: Camera? = null
    private var uniformDetector: FaceCaptureAnalyzer? = null

    private var outputFile: File? = null
    /**
     * Read once when the activity is constructed, so a remote change takes effect only on the next
     * launch of this screen.
     */
    private val detectionEnabled =
        RemoteConfig.getBoolean("supplier_uniform_detection_enable")
    private var wasPaused = false
    private var verifyCountdownTimer: CountDownTimer? = null

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}

        // Keeps the capture rotation in step with the display that hosts the viewfinder, so saved
        // photos carry the current orientation after the device rotates. Changes on other displays
        // are ignored.
        override fun onDisplayChanged(displayId: Int) {
            findViewCached<PreviewView>(R.id.viewFinder)?.display?.displayId?.let { viewFinderDisplayId ->
                if (displayId == viewFinderDisplayId) {
                    imageCapture?.setTargetRotation(findViewCached<PreviewView>(R.id.viewFinder)!!.display.rotation)
                }
            }
        }

        override fun onDisplayRemoved(displayId: Int) {}
    }

    private fun checkVerifyExpiry() {
        // A missing supplier counts as not expired, so the countdown is started anyway.
        val isExpired = App.instance.supplier?.isUniformVerifyExpired().orFalse()
        if (isExpired) {
            finish()
        } else {
            startVerifyCountdown()
        }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The provider future completes asynchronously. Its listener runs on the main executor, so
        // the get() inside bindCameraUseCases does not block and the views can be touched there.
        cameraProviderFuture.addListener({ bindCameraUseCases(cameraProviderFuture) }, mainExecutor!!)
    }

    private fun startVerifyCountdown() {
        // When an earlier timer object exists, for example after onStop cancelled it without
        // clearing the field, it is cancelled again and the stored remainder is replaced with
        // getUniformTimerBySchedule() before the new timer starts.
        verifyCountdownTimer?.let {
            it.cancel()
            verifyCountdownTimer = null
            App.instance.supplier?.pendingVerifyUniformCountdown = App.instance.supplier?.getUniformTimerBySchedule()
        }
        // Counts down from the supplier's stored remainder, ticking every second. A missing value
        // becomes 0.
        verifyCountdownTimer = object : CountDownTimer(App.instance.supplier?.pendingVerifyUniformCountdown.orZero(), 1000) {

            override fun onFinish() {
                App.instance.supplier?.finishVerifyUniformCountdown()
                finish()
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewCached<AppCompatTextView>(R.id.tvVerifyUniformTimer)!!.text = DateFormatter.formatDuration(millisUntilFinished)
                // Each tick saves the remaining time on the supplier, so a timer built later
                // starts from where this one stopped.
                App.instance.supplier?.pendingVerifyUniformCountdown = millisUntilFinished
                // The last tick can arrive with less than a second left and before onFinish.
                // Closing here ends the screen at that point instead of waiting for onFinish.
                if (millisUntilFinished < 1000) {
                    App.instance.supplier?.finishVerifyUniformCountdown()
                    finish()
                }
            }
        }.start()
    }

    private fun cancelVerifyCountdown() {
        verifyCountdownTimer?.cancel()
    }

    private fun takePhoto() {
        // Detection is paused so the analyzer cannot trigger another capture while this one is
        // saved. It resumes on retake, back or a failed capture.
        if (detectionEnabled) uniformDetector?.pause()
        // The file is named from the current time in milliseconds and placed in the first external
        // media directory.
        val photoFile = File(
            externalMediaDirs.firstOrNull(),
            "${System.currentTimeMillis()}.jpg"
        )
        // Mirror the saved image when the front camera is used
        val metadata = ImageCapture.Metadata().apply {
            isReversedHorizontal = (lensFacing == CameraSelector.LENS_FACING_FRONT)
        }
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
            .setMetadata(metadata)
            .build()
        // Setup image capture listener which is triggered after photo has been taken
        imageCapture?.takePicture(outputOptions, mainExecutor!!, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                // Runs on the main executor passed to takePicture. outputFile is set right after
                // the worker thread starts and before any result is shown, so Submit can only pick
                // up a saved file.
                processPhotoAsync(photoFile)
                outputFile = photoFile
            }

            override fun onError(exception: ImageCaptureException) {
                val msg = "Photo capture failed: ${exception.message}"
                Logger2.logException("CameraXApp", msg, exception)
                if (detectionEnabled) uniformDetector?.resume()
                findViewCached<PreviewView>(R.id.viewFinder)!!.post {
                    Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Looks a view up once and then serves it from viewCache. The cast is unchecked, so asking for
     * the wrong type fails where the result is used, not here. A missing id is not cached and is
     * looked up again on each call.
     */
    fun <T : View> findViewCached(id: Int): T? {
        val cached = viewCache[id]
        if (cached != null) {
            return cached as T
        } else {
            val view = findViewById<T>(id)
            if (view != null) {
                viewCache[id] = view
            }
            return view
        }
    }

    /**
     * Example: three showLoading calls while the dialog stays up leave the dialog showing with a
     * count of 2. The next two hideLoading calls bring the count to 0, and the third dismisses the
     * dialog. Both methods change the count only on the UI thread.
     */
    override fun hideLoading() {
        if (!isFinishing) {
            runOnUiThread {
                if (pendingDialogCount <= 0) {
                    DialogHelper.dismissDialog(progressDialog)
                    pendingDialogCount = 0
                } else {
                    pendingDialogCount--
                }
            }
        }
    }

    override fun showLoading() {
        if (!isFinishing) {
            runOnUiThread {
                val dialog = progressDialog
                if (dialog == null) {
                    // The first call creates and shows the progress dialog. Later calls re-show it
                    // if it was dismissed, or raise the count if it is still visible.
                    progressDialog = DialogHelper.showProgress(this, 2132018535)
                } else if (dialog.isShowing) {
                    pendingDialogCount++
                } else {
                    progressDialog?.show()
                }
            }
        }
    }

    override fun onSettingsClicked() {
        // Marks that the user left for settings from the permission dialog. onResume uses this
        // flag to recheck permission.
        wasPaused = true
    }

    override fun onBackPressed() {
        // While a captured photo is under review, back acts like retake: it hides the review and
        // resumes detection. It closes the screen only when no review is shown.
        if (findViewCached<FrameLayout>(R.id.reviewLayout)!!.visibility == View.VISIBLE) {
            findViewCached<FrameLayout>(R.id.reviewLayout)!!.visibility = View.GONE
            if (detectionEnabled) uniformDetector?.resume()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unifrom_camera)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing intent or extra gives mode 0.
        mode = intent?.getIntExtra("mode", 0) ?: 0
        if (mode == 0) {
            findViewCached<OverlayView>(R.id.viewFinderFrame)!!.visibility = View.GONE
            findViewCached<AppCompatTextView>(R.id.hintTxt)!!.visibility = View.GONE
            findViewCached<CardView>(R.id.captureBtn)!!.visibility = View.VISIBLE
            lensFacing = CameraSelector.LENS_FACING_BACK
        } else if (mode == 1) {
            findViewCached<OverlayView>(R.id.viewFinderFrame)!!.visibility = View.VISIBLE
            findViewCached<AppCompatTextView>(R.id.hintTxt)!!.visibility = View.VISIBLE
            findViewCached<AppCompatTextView>(R.id.hintTxt)!!.text = if (detectionEnabled) getString(R.string.supplier_uniform_head_hint) else getString(R.string.supplier_uniform_head_hint_no_detection)
            findViewCached<CardView>(R.id.captureBtn)!!.visibility = if (detectionEnabled) View.GONE else View.VISIBLE
            lensFacing = CameraSelector.LENS_FACING_FRONT
        }

        // Request camera permissions
        if (hasCameraPermissions()) {
            // Posting delays startCamera until after onCreate returns. By then mainExecutor has
            // been assigned further down, and the viewfinder is attached, so its display can be
            // read for the rotation.
            findViewCached<PreviewView>(R.id.viewFinder)!!.post {
                startCamera()
            }
        } else {
            // Request code 10 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this,
                CameraPermissions.cameraPermissions,
                10
            )
        }

        mainExecutor = ContextCompat.getMainExecutor(this)
        findViewCached<AppCompatButton>(R.id.submitBtn)!!.setOnClickListener {
            // Does nothing until a photo has been saved. Otherwise it returns RESULT_OK with the
            // photo path under "file_path".
            outputFile?.let { file ->
                val intent = Intent().apply {
                    putExtra("file_path", file.path)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        findViewCached<AppCompatButton>(R.id.retakeBtn)!!.setOnClickListener {
            findViewCached<FrameLayout>(R.id.reviewLayout)!!.visibility = View.GONE
            if (detectionEnabled) uniformDetector?.resume()
        }
        findViewCached<CardView>(R.id.captureBtn)!!.setOnClickListener {
            takePhoto()
        }
        // Sets the hint's bottom margin once, after the overlay has been laid out and its position
        // is known. The listener removes itself on its first call.
        findViewCached<OverlayView>(R.id.viewFinderFrame)!!.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                findViewCached<OverlayView>(R.id.viewFinderFrame)!!.viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
                // Half of the space below the frame. Example: a screen height of 2000 px and a
                // frame bottom at 1400 px give (2000 − 1400) × 2.5 / 5 = 300 px.
                val maxDragHeight = (ScreenUtils.getScreenHeight() - findViewCached<OverlayView>(R.id.viewFinderFrame)!!.getBottomPosition()) * 2.5f / 5f
                val params = (findViewCached<AppCompatTextView>(R.id.hintTxt)!!.layoutParams) as ConstraintLayout.LayoutParams
                params.bottomMargin = maxDragHeight.toInt()
                findViewCached<AppCompatTextView>(R.id.hintTxt)!!.layoutParams = params
            }
        })

        // Registered here and unregistered in onDestroy, so it follows the activity's whole life.
        displayManager.registerDisplayListener(
            displayListener,
            null
        )
    }

    override fun onDestroy() {
        displayManager.unregisterDisplayListener(
            displayListener
        )
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            if (hasCameraPermissions()) {
                findViewCached<PreviewView>(R.id.viewFinder)!!.post {
                    startCamera()
                }
            } else {
                // When permission is denied, the dialog's Listener callbacks come back to
                // onSettingsClicked or onCloseClicked. Below API 23 no dialog is shown and the
                // screen stays without a camera.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val dialogFragment =
                        CameraPermissionDialog.newInstance()
                    dialogFragment.show(
                        supportFragmentManager, "CameraPermissionDialogFragment"
                    )
                }
            }
        }
    }

    private fun hasCameraPermissions(): Boolean {
        // Returns false at the first permission that is not granted. An empty permission list
        // counts as granted.
        CameraPermissions.cameraPermissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(
                    baseContext, permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // wasPaused is set by onSettingsClicked. On return the camera restarts if permission
        // is now granted, and otherwise the screen closes.
        if (wasPaused) {
            // Coming back from settings: the camera starts if permission is now granted, and the
            // screen closes otherwise.
            if (hasCameraPermissions()) {
                findViewCached<PreviewView>(R.id.viewFinder)!!.post {
                    startCamera()
                }
            } else {
                finish()
            }
        }
        Logger2.log("uniformB", "onResume")
        // Runs on every resume: the screen closes if the verify period has expired, and otherwise
        // the countdown restarts from the stored remainder.
        checkVerifyExpiry()
    }

    override fun onStop() {
        // Stopping the timer keeps the stored remainder from shrinking while the screen is not
        // visible.
        cancelVerifyCountdown()
        super.onStop()
    }

    override fun onCloseClicked() {
        finish()
    }

    private val displayManager by lazy { getSystemService(Context.DISPLAY_SERVICE) as DisplayManager }

    private fun bindCameraUseCases(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // Used to bind the lifecycle of cameras to the lifecycle owner
        val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
        // Preview
        preview =
            Preview.Builder().build().apply {
                setSurfaceProvider(findViewCached<PreviewView>(R.id.viewFinder)!!.surfaceProvider)
            }

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()

        // ImageCapture
        try {
            // Building the capture use case reads the viewfinder's display rotation. It sits
            // inside the try, so a failure here is reported the same way as a binding failure.
            imageCapture = ImageCapture.Builder().apply {
                setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                setTargetResolution(Size(previewWidth, previewHeight))
                setTargetRotation(findViewCached<PreviewView>(R.id.viewFinder)!!.display.rotation)
            }.build()

            // ImageAnalysis - face detection is attached only in head mode with detection enabled
            val imageAnalysis = ImageAnalysis.Builder().apply {
                // Only the newest frame is kept, so the analyzer works on the latest image and
                // frames do not queue up.
                setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                setTargetResolution(Size(previewWidth, previewHeight))
            }.build()


            val paddingPixel = ScreenUtils.dpToPx(this, 16F).toInt()

            // The analysis use case is still bound in other cases, but it has no analyzer set and
            // does no work.
            if (mode == 1 && detectionEnabled) {
                val box = findViewCached<OverlayView>(R.id.viewFinderFrame)!!
                // The detection area is the overlay box grown by 16 dp on each side. Example: a
                // padding of 48 px turns a box of (100, 200, 500, 700) into (52, 152, 548, 748).
                uniformDetector = FaceCaptureAnalyzer(
                    Rect(
                        box.getLeftPosition().toInt() - paddingPixel, box.getTopPosition().toInt() - paddingPixel, box.getRightPosition().toInt() + paddingPixel, box.getBottomPosition().toInt() + paddingPixel,
                    ),
                    ScreenUtils.dpToPx(this, 10F).toInt(),
                    lensFacing,
                    ScreenUtils.getScreenWidth(),
                    ScreenUtils.getScreenHeight(),
                    box,
                    { _, _ ->
                        takePhoto()
                    },
                    {
                        // When detection fails and the remote flag allows it, analysis is paused
                        // and the manual capture button is shown, so the user can still take the
                        // photo.
                        if (RemoteConfig.getBoolean("supplier_allow_driver_capture_on_failed_fd")) {
                            uniformDetector?.pause()
                            ViewUtils.show(findViewCached<CardView>(R.id.captureBtn)!!)
                        }
                    },
                )
                imageAnalysis.setAnalyzer(mainExecutor!!, uniformDetector!!)
            }

            // Unbinding first lets startCamera run again, such as after returning from settings,
            // without binding use cases twice to the lifecycle.
            cameraProvider.unbindAll()
            // Bind use cases to camera
            camera = cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                preview,
                imageAnalysis,
                imageCapture
            )

        } catch (exc: Exception) {
            Logger2.logException("Camera", "Use case binding failed", exc)
            findViewCached<PreviewView>(R.id.viewFinder)!!.post {
                Toast.makeText(baseContext, "Use case binding failed: ${exc.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun processPhotoAsync(file: File) {
        // Shows the progress dialog; the finally block hides it again on both success and
        // IOException.
        showLoading()
        Thread {
            try {
                val exifInterface = ExifInterface(file.path)
                val orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION)
                // Decodes the saved JPEG and copies the whole bitmap with no transform matrix. The
                // copy is then written back over the same file.
                val source = BitmapFactory.decodeFile(file.path)!!
                val croppedImage: Bitmap =
                    Bitmap.createBitmap(source, 0, 0, source.width, source.height, null, true)

                val out = FileOutputStream(file.path)
                // Bitmap.compress writes a JPEG with no EXIF data. The orientation tag read
                // earlier is written back so viewers still rotate the image correctly. If the
                // original had no tag, none is added.
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 90, out)
                orientation?.let { value ->
                    ExifInterface(file.path).apply {
                        setAttribute(ExifInterface.TAG_ORIENTATION, value)
                    }.also {
                        it.saveAttributes()
                    }
                }
                Logger2.log("CameraXApp", "Photo capture succeeded: ${file.path}")
                // UI work is posted to the viewfinder because this block runs on a background
                // thread.
                findViewCached<PreviewView>(R.id.viewFinder)!!.post {
                    findViewCached<FrameLayout>(R.id.reviewLayout)!!.visibility = View.VISIBLE
                    Picasso.get().load(file).into(findViewCached<AppCompatImageView>(R.id.reviewImg))
                }
            } catch (e: IOException) {
                val errorMessage = "Crop image failed: ${e.message}"
                Logger2.logError("CameraXApp", errorMessage)
                findViewCached<PreviewView>(R.id.viewFinder)!!.post {
                    Toast.makeText(baseContext, errorMessage, Toast.LENGTH_SHORT).show()
                }
            } finally {
                hideLoading()
            }
        }.start()
    }

    companion object Launcher {

        /**
         * Both launchers use request code 10 and pass mode in the intent. The caller's result
         * carries the photo path under "file_path".
         */
        fun launch(activity: Activity, mode: Int) {
            Intent(activity, UniformCameraActivity::class.java).also {
                it.putExtra("mode", mode)
                activity.startActivityForResult(it, 10)
            }
        }

        fun launchFromFragment(fragment: Fragment, mode: Int) {
            Intent(fragment.activity, UniformCameraActivity::class.java).also {
                it.putExtra("mode", mode)
                fragment.startActivityForResult(it, 10)
            }
        }
    }


}
