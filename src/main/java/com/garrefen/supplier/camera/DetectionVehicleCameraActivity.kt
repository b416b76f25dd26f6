/*
 * Runs a camera screen that lets the user photograph a vehicle, review the shot and return its
 * file path to the calling activity. The permission check in onCreate posts startCamera, which
 * binds preview, analysis and capture use cases through CameraX. A capture button runs takePhoto,
 * which saves a JPEG and hands it to processCapturedImage for re-encoding and on-screen review.
 * Each onResume also checks the supplier's uniform verification state and runs a countdown whose
 * remaining time is stored on the supplier, so it survives between visits. The activity finishes
 * when that countdown or the verification expires.
 */
package com.garrefen.supplier.camera

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.display.DisplayManager
import android.media.ExifInterface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Size
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.dialog.AppSettings
import app.dialog.RemoteConfig
import app.face.capture.FaceCaptureAnalyzer
import app.permission.CameraPermissionList
import app.util.DateFormatter
import app.util.Logger2
import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.orZero
import com.garrefen.supplier.App
import com.garrefen.supplier.LocalizedActivity
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso

import app.util.DialogHelper
import dialog2.CameraPermissionDialog

import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executor

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider

class DetectionVehicleCameraActivity : LocalizedActivity(), CameraPermissionDialog.Listener {
    /**
     * Read from the "mode" extra in onCreate; DEFAULT_MODE shows the capture button and switches
     * to the back lens.
     */
    private var mode: Int = DEFAULT_MODE
    /**
     * Set only after a capture has been saved and re-encoded; the submit button does nothing while
     * it is null.
     */
    private var photoFile: File? = null
    private val previewWidth = 960
    private val previewHeight = 1700

    // 0 = front-facing lens, 1 = back-facing lens
    private var lensFacing = 0

    /**
     * Lazy because system services cannot be fetched before the activity is attached to its
     * context.
     */
    private val displayManager by lazy {
        getSystemService(DISPLAY_SERVICE) as DisplayManager
    }

    private var camera: Camera? = null
    private var cameraController: FaceCaptureAnalyzer? = null
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Counts showLoading calls made while the dialog was already visible, so that nested
     * hideLoading calls keep it open until the outermost one.
     */
    private var pendingDialogCount = 0

    /**
     * Assigned in onCreate after startCamera has been posted, which works because the posted call
     * runs only after onCreate returns.
     */
    private var mainExecutor: Executor? = null
    private var permissionPending = false
    /**
     * Read once, when the activity is constructed; it gates pausing and resuming cameraController
     * around a capture.
     */
    private val uniformVerifyEnabled =
        RemoteConfig.instance.getBoolean(with(RemoteConfig) { "supplier_uniform_detection_enable".asKey() })

    private var countdownTimer: CountDownTimer? = null

    /**
     * The first call creates the dialog; later calls re-show a hidden dialog or count a nested
     * request. For example, show, show, hide, hide leaves the count at 1, then 0, and only the
     * second hide dismisses the dialog.
     */
    override fun showLoading() {

        if (isFinishing) return
        runOnUiThread {
            if (isFinishing) return@runOnUiThread
            if (progressDialog == null)
                progressDialog = DialogHelper.showProgressDialog(this, R.style.ProgressDialog)
            else {
                if (progressDialog!!.isShowing)
                    pendingDialogCount++
                else
                    progressDialog!!.show()
            }
        }
    }

    /**
     * Counterpart of showLoading, run on the UI thread so the counter is only touched there.
     */
    override fun hideLoading() {
        if (isFinishing) return
        runOnUiThread {
            if (pendingDialogCount <= 0) {
                DialogHelper.dismissDialog(progressDialog)
                pendingDialogCount = 0
            } else {
                pendingDialogCount--
            }
        }
    }

    companion object {
        val DEFAULT_MODE = 0

        /**
         * The caller gets the result under request code 10; on success the intent carries the
         * saved image path as "file_path".
         */
        fun start(activity: Activity, mode: Int) {
            val intent = Intent(activity, DetectionVehicleCameraActivity::class.java)
            intent.putExtra("mode", mode)
            activity.startActivityForResult(intent, 10)
        }
    }

    /**
     * Keeps the capture rotation in step with the display so that saved photos follow device
     * rotation; it is registered in onCreate and removed in onDestroy.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayChanged(displayId: Int) {
            if (displayId == viewFinder?.display?.displayId) imageCapture?.setTargetRotation(
                viewFinder.display.rotation
            )
        }

        override fun onDisplayAdded(displayId: Int) {}
        override fun onDisplayRemoved(displayId: Int) {}
    }

    override fun onSettingsClicked() {
        // Marks that the user left for system settings, so onResume rechecks the permission
        // instead of assuming it.
        permissionPending = true
    }

    override fun onCloseClicked() {
        finish()
    }

    private fun startCamera() {
        // Initialize CameraX, and prepare to bind the camera use cases
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main executor once the provider future completes, so get() does
        // not block here.
        cameraProviderFuture.addListener(Runnable {
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

            preview = Preview.Builder().build()

            // Select the camera by lens facing
            val cameraSelector =
                CameraSelector.Builder().requireLensFacing(lensFacing).build()

            try {
                // Clearing earlier bindings lets startCamera run again, for example from onResume
                // after settings, without binding the same use cases twice.
                cameraProvider.unbindAll()

                // Build and bind the camera use cases
                val imageCaptureBuilder = ImageCapture.Builder()
                // minimize latency
                imageCaptureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                // Capture and analysis both target 960 by 1280.
                imageCaptureBuilder.setTargetResolution(Size(previewWidth, 1280))
                // Reading display.rotation needs the view attached, which is why callers post
                // startCamera through viewFinder.
                imageCaptureBuilder.setTargetRotation(viewFinder.display.rotation)
                imageCapture = imageCaptureBuilder.build()

                val analyzerBuilder = ImageAnalysis.Builder()
                // keep only the latest frame
                analyzerBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                analyzerBuilder.setTargetResolution(Size(previewWidth, 1280))
                val imageAnalyzer = analyzerBuilder.build()

                // Binding to this activity's lifecycle lets CameraX open and close the camera as
                // the activity starts and stops.
                camera =
                    cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalyzer, imageCapture)

                preview?.setSurfaceProvider(viewFinder.surfaceProvider)

            } catch (exc: Exception) {
                Logger2.exception(
                    "Camera",
                    "Use case binding failed",
                    exc
                )
            }

        }, mainExecutor!!)
    }

    /**
     * A timer left over from an earlier visit is cancelled and the stored remaining time is reset
     * from the supplier's schedule. Only the first start in a fresh activity resumes from the
     * stored value, because onStop cancels the timer without clearing it.
     */
    private fun startCountdown() {
        countdownTimer?.let {
            it.cancel()
            countdownTimer = null
            App.instance.supplier?.pendingVerifyUniformCountdown =
                App.instance.supplier?.getUniformTimerBySchedule()

        }
        val value = App.instance.supplier?.pendingVerifyUniformCountdown
        // Ticks once a second from the stored remaining milliseconds. For example, 90000 counts
        // down as 89xxx, 88xxx and so on, each saved back to the supplier.
        countdownTimer = object : CountDownTimer(value.orZero(), 1000) {
            override fun onFinish() {
                App.instance.supplier?.finishVerifyUniformCountdown()
                finish()
            }

            override fun onTick(millisUntilFinished: Long) {
                tvVerifyUniformTimer.text = DateFormatter.formatDuration(millisUntilFinished)
                App.instance.supplier?.pendingVerifyUniformCountdown =
                    millisUntilFinished
                // Ends the verification on the last tick under one second rather than waiting for
                // onFinish.
                if (millisUntilFinished < 1000) {
                    App.instance.supplier?.finishVerifyUniformCountdown()
                    finish()
                }
            }

        }
        countdownTimer?.start()
    }

    private fun cancelCountdown() {
        countdownTimer?.cancel()
    }

    private fun takePhoto() {
        if (uniformVerifyEnabled) {
            cameraController?.pause()
        }

        // file name
        val photoFile = File(
            externalMediaDirs.first(),
            System.currentTimeMillis().toString() + ".jpg"
        )

        // image capture metadata
        val metadata = ImageCapture.Metadata()
        // The front lens (0) saves a mirrored image so that it matches what the preview showed.
        metadata.isReversedHorizontal = lensFacing == 0

        // Create output options object which contains file + metadata
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(metadata).build()

        // Set up image capture listener, which is triggered after photo has
        // been taken
        imageCapture?.takePicture(outputOptions, mainExecutor!!, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                // Runs on the main executor; the field is set right after processing starts, so
                // submit may return the path while the background re-encode is still running.
                processCapturedImage(photoFile)
                this@DetectionVehicleCameraActivity.photoFile = photoFile
            }

            override fun onError(exception: ImageCaptureException) {
                val msg = "Photo capture failed: ${exception.message}"
                Logger2.exception("CameraXApp", msg, exception)
                viewFinder.post {
                    Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * True only when every permission in the list is granted; an empty list counts as granted.
     */
    private fun hasCameraPermissions(): Boolean {
        return CameraPermissionList.getCameraPermissions().all {
            ContextCompat.checkSelfPermission(
                baseContext,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    // Re-encodes the photo as JPEG, keeps its EXIF orientation and shows it for review
    private fun processCapturedImage(file: File) {
        // Matched by hideLoading in the finally block, so the dialog counter stays balanced on
        // both success and failure.
        showLoading()
        Thread {
            try {
                // The orientation tag is read before the file is overwritten, because the JPEG
                // written by compress carries no EXIF.
                val ei =
                    ExifInterface(file.path)
                val orientation =
                    ei.getAttribute(ExifInterface.TAG_ORIENTATION)

                val bitmap = BitmapFactory.decodeFile(file.path)!!
                val bitmap1 =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, null, true)
                // Writes over the same path at quality 90.
                val fos = FileOutputStream(file.path)
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 90, fos)

                if (orientation != null) {
                    // A fresh ExifInterface on the rewritten file puts back the saved orientation
                    // so viewers still rotate the image correctly.
                    val ei2 =
                        ExifInterface(file.path)
                    ei2.setAttribute(ExifInterface.TAG_ORIENTATION, orientation)
                    ei2.saveAttributes()
                }
                Logger2.debug("CameraXApp", "Photo capture succeeded: ${file.path}")
                // UI changes are posted to the main thread because this block runs on a worker
                // thread.
                viewFinder.post {
                    reviewLayout.visibility = View.VISIBLE
                    Picasso.get().load(file).into(reviewImg)
                }
            } catch (e: IOException) {
                val msg = "Photo capture failed: ${e.message}"
                Logger2.error("CameraXApp", msg)
                viewFinder.post {
                    Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show()
                }
            } finally {
                hideLoading()
            }
        }.start()
    }

    override fun onBackPressed() {
        // While a photo is under review, Back returns to the live camera instead of closing the
        // screen.
        if (reviewLayout.visibility == View.VISIBLE) {
            reviewLayout.visibility = View.GONE
            if (uniformVerifyEnabled) {
                cameraController?.resume()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_uniform_camera)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        mode = intent?.getIntExtra("mode", DEFAULT_MODE) ?: DEFAULT_MODE
        if (mode == DEFAULT_MODE) {
            captureBtn.visibility = View.VISIBLE
            // Back lens per the lensFacing convention; other modes keep the front lens (0).
            lensFacing = 1
        }
        hintTxt.text = resources.getText(R.string.text_hint_detection_vehicle)


        // Request camera permissions
        if (hasCameraPermissions()) {
            viewFinder.post { startCamera() }
        } else {
            // Uses request code 10, which onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(
                this, CameraPermissionList.getCameraPermissions(), 10
            )
        }

        mainExecutor = ContextCompat.getMainExecutor(this)

        // Returns the captured path to the caller; nothing happens until a photo has been saved.
        submitBtn.setOnClickListener {
            photoFile?.let {
                val intent = Intent()
                intent.putExtra("file_path", it.path)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        // Hides the review and returns to the live camera; the stored photoFile is kept until the
        // next capture replaces it.
        retakeBtn.setOnClickListener {
            reviewLayout.visibility = View.GONE
            if (uniformVerifyEnabled) {
                cameraController?.resume()
            }
        }

        captureBtn.setOnClickListener {
            takePhoto()
        }

        displayManager.registerDisplayListener(displayListener, null)
    }

    override fun onDestroy() {
        displayManager.unregisterDisplayListener(displayListener)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            if (hasCameraPermissions()) {
                viewFinder.post { startCamera() }
            } else {
                // Shows the settings dialog when the permission is denied. permissionCamera
                // records whether the system would still show a rationale. It is stored only while
                // the saved flag is false, so once it has been stored as true it stays true. A
                // later denial with no rationale and that flag set then shows the dialog a second
                // time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CameraPermissionDialog.newInstance()
                        .show(supportFragmentManager, "CameraPermissionDialogFragment")
                    val permissionCamera: Boolean =
                        shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                    if (!permissionCamera && AppSettings.getBooleanValue(
                            "request_camera_permission",
                            false
                        )
                    ) {
                        CameraPermissionDialog.newInstance().show(
                            supportFragmentManager, "CameraPermissionDialogFragment"
                        )
                    }

                    if (!AppSettings.getBooleanValue(
                            "request_camera_permission",
                            false
                        )
                    ) {
                        AppSettings.putBooleanValue(
                            "request_camera_permission",
                            permissionCamera
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after the user returns from settings: the camera starts if access is now granted,
        // otherwise the screen closes.
        if (permissionPending) {
            if (hasCameraPermissions()) {
                viewFinder
                    .post {
                        startCamera()
                    }
            } else {
                finish()
            }
        }
        Logger2.debug("uniformB", "onResume")
        checkUniformVerification()
    }

    /**
     * An expired verification closes the screen; otherwise the countdown resumes. A missing
     * supplier yields false through orFalse.
     */
    private fun checkUniformVerification() {
        val value = App.instance.supplier?.isUniformVerifyExpired().orFalse()
        if (value) {
            finish()
        } else
            startCountdown()
    }

    override fun onStop() {
        // Stops the ticks while the screen is not visible; the last remaining time is already
        // stored on the supplier by onTick.
        cancelCountdown()
        super.onStop()
    }
}

/**
 * Each of these lookups searches the view tree on every access and throws if the id is absent from
 * the current layout.
 */
private val DetectionVehicleCameraActivity.viewFinder: PreviewView get() = findViewById<PreviewView>(R.id.viewFinder)!!
private val DetectionVehicleCameraActivity.reviewLayout: View get() = findViewById<View>(R.id.reviewLayout)!!
private val DetectionVehicleCameraActivity.reviewImg: ImageView get() = findViewById<ImageView>(R.id.reviewImg)!!
private val DetectionVehicleCameraActivity.tvVerifyUniformTimer: TextView get() = findViewById<TextView>(R.id.tvVerifyUniformTimer)!!
private val DetectionVehicleCameraActivity.hintTxt: TextView get() = findViewById<TextView>(R.id.hintTxt)!!
private val DetectionVehicleCameraActivity.captureBtn: View get() = findViewById<View>(R.id.captureBtn)!!
private val DetectionVehicleCameraActivity.retakeBtn: View get() = findViewById<View>(R.id.retakeBtn)!!
private val DetectionVehicleCameraActivity.submitBtn: View get() = findViewById<View>(R.id.submitBtn)!!
