/*
 * Runs the uniform and vehicle photo verification flow for a supplier under a deadline, moving one
 * container between a detection list, a detection detail screen, a capture guide, a completed
 * screen and a suspended screen. The private step field records which screen is showing, and both
 * the action button and the back key branch on it. Captured photos are uploaded, and each returned
 * URL is stored in a static slot on DetectionDetailFragment. Once the required slots are filled,
 * the URLs plus the current coordinates are sent as a profile update, followed by a connection
 * check that marks the account activated. A CountDownTimer driven by the supplier's stored
 * countdown and schedule switches the screen to the suspended state when time runs out.
 */
package com.garrefen.supplier.uniform

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.Location
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.api.GarrefenApi
import app.config.AppConfig
import app.dialog.AppSettings
import app.fragment.PlaceholderFragment
import app.fragment.SuspendedFragment
import app.fragment.UniformGuideFragment
import app.camera.LocaleContextWrapper
import app.network.ApiCallback
import app.repository.Status
import app.theme.AlertDialogBuilder
import app.ui.LocationFragment
import app.util.AndroidUtils
import app.util.DateFormatter
import app.util.DialogHelper
import app.util.ErrorDialogs
import app.util.Logger2
import app.util.ViewUtils
import app.util2.applyGreyTextViewStyle
import app.util2.applyOrangeTextViewStyle
import app.util2.CountdownTimers
import app.util2.isNull
import app.util2.setDefaultSafeClickListener
import com.garrefen.library.extension.isNonNullAboveOne
import com.garrefen.library.extension.orDefault
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.orZero
import com.garrefen.library.extension.toMillis
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.library.model.supplier.UploadAssetImageResponse
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.camera.PhotoCaptureActivity
import java.util.Calendar
import javax.inject.Inject
import android.view.View
import android.widget.TextView
import ui.detection.DetectionDetailFragment
import ui.detection.DetectionTypeFragment

class UniformInfoActivity : UniformInfoBaseActivity() {

    companion object {

        /**
         * Set to true in onResume and back to false only in onDestroy, so it stays true while the
         * activity is paused or stopped.
         */
        var isResumed = false
    }

    /**
     * Fixed title passed as the first argument of every updateProfileDetails call made by
     * uploadVerification.
     */
    private val verificationTitle = "Xác thực ảnh Tài xế"

    /**
     * Screen index: 0 detection list, 1 detection detail, 2 capture guide, 3 completed, 4
     * suspended or failed state. Each screen-opening method sets it before calling
     * updateActionButton.
     */
    private var step = 0
    /**
     * These three flags are set together by setDetectionFlags before a camera or review action,
     * and onDetectionResult reads them to choose which static URL slot receives the uploaded path.
     */
    private var isVerifyingUniform = false
    private var isVerifyingVehicle = false
    private var isVerifyingPlateNumber = false

    @Inject
    lateinit var dataController: GarrefenApi

    private var timer: CountDownTimer? = null

    /**
     * Filled from the supplier's pendingDetectionType in initLogicTimer. They decide which URLs
     * step 1 requires before it will submit.
     */
    private var hasUniformDetection: Boolean = false
    private var hasVehicleDetection: Boolean = false

    /**
     * True while the timer fetch started in onCreate is in flight, so onResume does not check
     * expiry against a schedule that has not been filled yet.
     */
    private var isLoadingTimer: Boolean = false

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // keep the base configuration but preserve the requested ui mode
        val uiMode = overrideConfiguration.uiMode
        // Copies the whole base configuration over the override and then restores only the saved
        // uiMode, so uiMode is the only requested override that takes effect.
        overrideConfiguration.setTo(baseContext.resources.configuration)
        overrideConfiguration.uiMode = uiMode
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(base: Context) {
        // When locale handling is on, the base context is wrapped with the language from
        // AppSettings before it is attached.
        if (!AppConfig.shouldApplyLocale()) {
            super.attachBaseContext(base)
        } else {
            val wrapper: ContextWrapper = LocaleContextWrapper.wrap(base, AppSettings.getLanguage())
            super.attachBaseContext(wrapper)
        }
    }

    /**
     * Uploads the photo at PhotoCaptureActivity.photoUri under the "verify_uniform" type. Success
     * passes the returned URL, or an empty string when the response or its url is null, to
     * onDetectionResult. An error passes an empty string, which clears whichever slot is currently
     * selected.
     */
    override fun showStoredPhotoPath() {
        val path = PhotoCaptureActivity.photoUri.path
        if (path != null) {
            showLoading()
            dataController.uploadAssetImage(
                path,
                "verify_uniform",
                object : ApiCallback<UploadAssetImageResponse?>() {
                    override fun onError(throwable: Throwable): Boolean {
                        onDetectionResult("")
                        return super.onError(throwable)
                    }

                    override fun onStart() {
                    }

                    override fun onSuccess(imageUrl: UploadAssetImageResponse?) {
                        onDetectionResult(imageUrl?.url.orEmpty())
                    }
                })
        }
    }

    // region verification steps
    private fun submitUniformVerification() {
        // Final stage of submission, reached only from uploadVerification's success. A successful
        // check shows the completed screen, sets the cached supplier to activated and notifies
        // observers. An error shows the failed state without suspending.
        showLoading()
        dataController.checkConnection(object : ApiCallback<Unit?>() {
            override fun onError(throwable: Throwable): Boolean {
                showVerificationState(false)
                return super.onError(throwable)
            }

            override fun onStart() {
                hideLoading()
            }

            override fun onSuccess(data: Unit?) {
                showCompleted()
                App.instance.supplier?.accountStatus =
                    Supplier.ACCOUNT_STATUS_ACTIVATED
                App.instance.notifyObservers("account_status_update")
            }
        })
    }

    /**
     * Set by sendWithLocation from either a fresh fix or App's last known location. It is null
     * when neither exists, and uploadVerification then sends the URLs without coordinates.
     */
    private var location: Location? = null

    private var d = true

    /**
     * Runs on every resume and again after the permission is granted. It does nothing until
     * ACCESS_FINE_LOCATION is held, and it only shows the dialog when location services are off.
     */
    private fun checkLocationEnabled() {
        if (ensureLocationPermission()) {
            if (!AndroidUtils.isLocationEnabled(this)) {
                DialogHelper.show(this, object : AlertDialogBuilder.DialogListener() {
                    override fun onNegative(dialog: AlertDialogBuilder) {
                        super.onNegative(dialog)
                        // Declining the dialog closes the activity, so the flow cannot continue
                        // with location disabled.
                        finish()
                    }

                    override fun onPositive(dialog: AlertDialogBuilder) {
                        if (!AndroidUtils.isLocationEnabled(this@UniformInfoActivity)) {
                            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            startActivity(intent)
                        }

                        val wifiManager =
                            applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        // Besides opening location settings, the positive button also turns Wi-Fi
                        // on through WifiManager.
                        wifiManager.isWifiEnabled = true
                    }
                })
            }
        }
    }

    private lateinit var locationFragment: LocationFragment

    /**
     * Returns false and fires the request when permission is missing. The result comes back in
     * onRequestPermissionsResult under the same request code 100.
     */
    private fun ensureLocationPermission(): Boolean {
        var granted = true
        // Check for location permission.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            granted = false
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                100
            )
        }
        return granted
    }

    private fun sendWithLocation(
        urls: String
    ) {
        showLoading()

        // Both callbacks go on to uploadVerification, so a failed location request still submits,
        // just with the fallback location.
        locationFragment.requestLocation(object : LocationFragment.LocationListener2 {
            override fun onLocationReceived(location: Location) {

                this@UniformInfoActivity.location = location
                uploadVerification(urls)
            }

            override fun getLocationFail(exception: Throwable?, location: Location?) {
                this@UniformInfoActivity.location = App.instance.getLastLocation()
                uploadVerification(urls)
            }
        })
    }

    // endregion

    private fun updateActionButton() {
        // Only step 1 can grey the button. Every other step leaves it orange.
        when (step) {
            0 -> {
                actionTxt.text = getString(R.string.open_detection_list)
                actionTxt.applyOrangeTextViewStyle(actionTxt.context)
            }

            1 -> {
                // This is true when no uniform detection is pending. If vehicle detection is
                // pending, the vehicle and plate check is added to the uniform result.
                var allowAction =
                    if (hasUniformDetection) DetectionDetailFragment.uniformUrl.isNotEmpty() else true
                // Example: with both kinds pending, a uniform URL and a vehicle URL but an empty
                // plate URL make allowAction false and the button grey. This mirrors the isValid
                // checks in step 1 of setupActionClick.
                allowAction = if (hasVehicleDetection) {
                    allowAction && DetectionDetailFragment.vehicleUrl.isNotEmpty() && DetectionDetailFragment.plateUrl.isNotEmpty()
                } else allowAction


                if (allowAction) {
                    actionTxt.applyOrangeTextViewStyle(actionTxt.context)
                } else {
                    actionTxt.applyGreyTextViewStyle(actionTxt.context)
                }
            }

            else -> {
                actionTxt.applyOrangeTextViewStyle(actionTxt.context)
            }
        }
    }

    // region process actions
    private fun onTimerExpired() {
        // Hides the countdown and shows the failed state with isFailed true, which marks the
        // screen suspended and switches to step 4.
        ViewUtils.hide(timerLayout)
        showVerificationState(true)
    }

    private fun openDetectionDetail() {
        val fragment = DetectionDetailFragment.newInstance()
        // The tag lets onDetectionResult find this fragment later to refresh its photos instead of
        // replacing it.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment, "DETECTION_DETAIL_FRAGMENT")
            .commitAllowingStateLoss()

        step = 1

        // The listener is assigned after the transaction is queued. Each callback sets exactly one
        // detection flag, so the next upload lands in the matching URL slot.
        fragment.listener = object : DetectionDetailFragment.Callback {
            override fun onBack() {
                onBackPressed()
            }

            override fun openUniformCamera() {
                setDetectionFlags(true, false, false)
                openCaptureScreen()
            }

            override fun openVehicleCamera() {
                setDetectionFlags(false, true, false)
                this@UniformInfoActivity.openVehicleCamera()
            }

            override fun openPlateCamera() {
                setDetectionFlags(false, false, true)
                // The plate capture uses the same vehicle camera and differs only in the flag set
                // above, which routes its result to plateUrl.
                this@UniformInfoActivity.openVehicleCamera()
            }

            override fun reviewUniform() {
                setDetectionFlags(true, false, false)

                // The review callbacks show the stored URL for the selected kind. Only the uniform
                // review passes true as the last argument.
                showVehicleImageOptionsDialog(DetectionDetailFragment.uniformUrl, true, false, true)
            }

            override fun reviewVehicle() {
                setDetectionFlags(false, true, false)

                showVehicleImageOptionsDialog(DetectionDetailFragment.vehicleUrl, true, false, false)
            }

            override fun reviewPlate() {
                setDetectionFlags(false, false, true)
                showVehicleImageOptionsDialog(DetectionDetailFragment.plateUrl, true, false, false)
            }
        }

        actionTxt.text = getString(R.string.next)
        updateActionButton()
        Logger2.log("pendingStt","isVerifyingUniform: $isVerifyingUniform, isVerifyingVehicle:$isVerifyingVehicle, isVerifyingPlateNumber:$isVerifyingPlateNumber ")
    }

    private fun openDetectionList() {
        val fragment = DetectionTypeFragment.newInstance()
        // commitNow attaches the list synchronously before step resets to 0, so the button text
        // and style match the new screen.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()

        fragment.listener = object : DetectionTypeFragment.Listener {}

        step = 0
        updateActionButton()
    }

    private fun openCaptureScreen() {
        supportFragmentManager.beginTransaction().replace(R.id.container, UniformGuideFragment.newInstance())
            .commitNow()
        step = 2
        actionTxt.text = getString(R.string.continue_camera)
        updateActionButton()
    }

    // endregion

    // region util methods

    private fun initLocationFragment() {
        // Reuses a headless LocationFragment found by tag, for example after recreation, and adds
        // a new one only when none is registered. The cast assumes that anything under this tag is
        // a LocationFragment.
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragmentTag = "LocationFragment"

        var fragment = fragmentManager.findFragmentByTag(fragmentTag)
        if (fragment == null) {
            fragment = LocationFragment()
            fragmentTransaction.add(fragment, fragmentTag).commit()
        }

        locationFragment = fragment as LocationFragment
    }

    private fun checkUniformExpiry() {
        // A null supplier counts as not expired and starts the countdown.
        if (App.instance.supplier?.isUniformVerifyExpired().orFalse()) {
            onTimerExpired()
        } else {
            startCountDown()
        }
    }

    private fun uploadVerification(urls: String) {
        // Example: URLs "(u),\n" with latitude 10.5 and longitude 106.7 give the message
        // "(u),\n\n10.5,106.7".
        var message = urls
        if (location != null) {
            val lat = location?.latitude
            val lng = location?.longitude
            message = message.plus("\n").plus(lat).plus(",").plus(lng)
        }

        dataController.updateProfileDetails(
            verificationTitle,
            message,
            "driver_identity_verification",
            null,
            null,
            object : ApiCallback<Unit>() {
                // Returning true reports the error as handled after showing the dialog and the
                // failed state.
                override fun onError(throwable: Throwable): Boolean {
                    ErrorDialogs.show(this@UniformInfoActivity, throwable, R.string.network_error_general)
                    showVerificationState(false)
                    return true
                }

                override fun onSuccess(data: Unit?) {
                    Logger2.log("uniformZd", message)
                    // Chains into the connection check, so completion requires both calls to
                    // succeed, in this order.
                    submitUniformVerification()
                }

                override fun onStart() {
                    hideLoading()
                }
            })
    }

    private fun setupActionClick() {
        // An expired verification overrides every step: the button shows loading for 3000 ms and
        // then closes the activity.
        actionTxt.setDefaultSafeClickListener {

            if ((App.instance.supplier?.isUniformVerifyExpired()).orFalse()) {
                showLoading()
                CountdownTimers.startCountdown(3000, {
                    hideLoading()
                    finish()
                })
            } else {
                when (step) {
                    0 -> {
                        openDetectionDetail()
                        updateActionButton()
                    }

                    1 -> {
                        var isValid = true

                        // With only uniform detection pending and uniformUrl "u", this yields
                        // "(u),\n" and the vehicle part adds nothing.
                        var uniformUrl = if (hasUniformDetection) {
                            isValid = DetectionDetailFragment.uniformUrl.isNotEmpty()
                            if (isValid) "(${DetectionDetailFragment.uniformUrl}),\n" else ""
                        } else {
                            ""
                        }

                        uniformUrl += if (hasVehicleDetection) {
                            // This assignment keeps the uniform result, so with vehicle detection
                            // pending the uniform, vehicle and plate URLs together decide isValid.
                            isValid = isValid && DetectionDetailFragment.vehicleUrl.isNotEmpty()
                            if (isValid) isValid =
                                DetectionDetailFragment.plateUrl.isNotEmpty()


                            // With both kinds pending and URLs u, v and p, the full payload is
                            // "(u),\n(v),\n(p)". If nothing is pending, isValid stays true and an
                            // empty string is submitted.
                            if (isValid) "(${DetectionDetailFragment.vehicleUrl}),\n(${DetectionDetailFragment.plateUrl})" else ""
                        } else {
                            ""
                        }

                        if (isValid) {
                            sendWithLocation(uniformUrl)

                            Logger2.log("detectTZ", uniformUrl)
                        } else {
                            // Missing URLs only flash the alert. The step does not change.
                            showAlertThenHide()
                        }
                    }

                    2 -> {
                        // Steps 2 and 4 both open the uniform camera, and step 3 closes the
                        // activity.
                        openUniformCamera()
                    }

                    3 -> {
                        finish()
                    }

                    4 -> {
                        openUniformCamera()
                    }
                }

                updateActionButton()
            }

        }
    }

    private fun initLogicTimer(savedInstanceState: Bundle?) {
        // Builds a schedule only when none exists: it is the current time plus the countdown in
        // seconds, stored in epoch seconds. Example: at 1,000,000,000 ms with a countdown of 300,
        // the schedule is (1,000,000,000 + 300,000) / 1000 = 1,000,300.
        if(App.instance.supplier?.pendingVerifyUniformSchedule.orZero() == 0L){
            if(App.instance.supplier?.pendingVerifyUniformCountdown.isNonNullAboveOne()){
                App.instance.supplier?.let {
                    val time = Calendar.getInstance()
                    time.add(Calendar.SECOND,App.instance.supplier?.pendingVerifyUniformCountdown.orZero().toInt())
                    it.pendingVerifyUniformSchedule = time.time.time/1000
                }
            }
        }

        // Replaces the stored countdown with its toMillis value, because the CountDownTimer in
        // startCountDown takes the countdown as its duration in milliseconds.
        App.instance.supplier?.pendingVerifyUniformCountdown?.let {
            App.instance.supplier?.pendingVerifyUniformCountdown = it.toMillis()
        }

        startCountDown()

        initLocationFragment()
        setupActionClick()

        // Matches by substring, so a type string containing both words enables both checks.
        App.instance.supplier?.pendingDetectionType?.let {
            if ("uniform" in it) {
                hasUniformDetection = true
            }

            if ("vehicle" in it) {
                hasVehicleDetection = true
            }
        }

        Logger2.log(
            "uniformCheck",
            "UniformInfoActivity: initLogicTimer \n accountStatus: ${App.instance.supplier?.accountStatus}\n pendingVerifyUniformCountdown ${App.instance.supplier?.pendingVerifyUniformCountdown} " +
                    "\nis_pendingVerifyUniformCountdown_valid ${App.instance.supplier?.pendingVerifyUniformCountdown.isNonNullAboveOne()}" +
                    "\n pendingVerifyUniformSchedule ${App.instance.supplier?.pendingVerifyUniformSchedule}" +
                    "\n pendingVerifyUniformSchedule * 1000 ${(App.instance.supplier?.pendingVerifyUniformSchedule.orZero() * 1000)}" +
                    "\n current timer ${Calendar.getInstance().time.time}" +
                    "\n isExpired ${(Calendar.getInstance().time.time > (App.instance.supplier?.pendingVerifyUniformSchedule.orZero() * 1000))}"
        )
    }

    private fun showAlertThenHide(){
        ViewUtils.show(vgAlert)
        // Handler() binds to the current thread's looper, so the alert hides on the same thread
        // 2000 ms later.
        Handler().postDelayed({
            ViewUtils.hide(vgAlert)
        },2000)
    }

    private fun startCountDown() {
        // A non-null timer here means one ran before, for example until onStop cancelled it. The
        // remaining time is then recomputed from the stored schedule rather than reusing the last
        // ticked value.
        if (timer != null) {
            timer?.cancel()
            timer = null
            App.instance.supplier?.apply {
                pendingVerifyUniformCountdown =
                    App.instance.supplier?.getUniformTimerBySchedule()
            }
        }
        // The countdown row is shown only for a remaining time above 1 ms. It is never hidden
        // here, so a timer still starts for a zero value.
        if (App.instance.supplier?.pendingVerifyUniformCountdown.orZero() > 1) {
            ViewUtils.show(timerLayout)
        }
        // CountDownTimer calls onFinish right away when its duration is zero or less, so an empty
        // countdown goes straight to the expired state.
        timer = object : CountDownTimer(
            App.instance.supplier?.pendingVerifyUniformCountdown.orZero(),
            1000
        ) {
            override fun onFinish() {
                App.instance.supplier?.finishVerifyUniformCountdown()
                onTimerExpired()
            }

            override fun onTick(millisUntilFinished: Long) {
                Logger2.log("onTickI", millisUntilFinished.toString())
                tvVerifyUniformTimer.text = DateFormatter.formatDuration(millisUntilFinished)
                // Writes the remaining milliseconds back to the shared supplier on every tick,
                // which keeps the value current for other screens and log lines.
                App.instance.supplier?.apply {
                    pendingVerifyUniformCountdown = millisUntilFinished
                }

                // The last tick under one second already switches to the expired state before
                // onFinish runs.
                if (millisUntilFinished < 1000) {
                    onTimerExpired()
                }
            }
        }.start()
    }

    private fun cancelCountDown() {
        // Cancels without clearing the field, so the next startCountDown takes the schedule-based
        // recompute path.
        timer?.cancel()

    }
    // endregion

    // region media/camera actions
    private fun setDetectionFlags(isVerifyUniform: Boolean, isVerifyVehicle: Boolean, isVerifyPlateNumber: Boolean) {
        isVerifyingUniform = isVerifyUniform
        isVerifyingVehicle = isVerifyVehicle
        isVerifyingPlateNumber = isVerifyPlateNumber
    }

    private fun onDetectionResult(path: String) {
        // A uniform result reopens the detail screen through openDetectionDetail, which also
        // resets step to 1.
        if (isVerifyingUniform) {
            DetectionDetailFragment.uniformUrl = path
            openDetectionDetail()
        } else {
            if (isVerifyingVehicle) {
                DetectionDetailFragment.vehicleUrl = path
            }

            if (isVerifyingPlateNumber) {
                DetectionDetailFragment.plateUrl = path
            }

            try {
                // If no fragment has this tag, the cast of null throws and the catch reopens the
                // detail screen instead.
                val fragment = supportFragmentManager.findFragmentByTag("DETECTION_DETAIL_FRAGMENT") as DetectionDetailFragment
                fragment.refreshPhotos()
                updateActionButton()
            } catch (e: Exception) {
                // fallback: reopen the detection detail screen
                openDetectionDetail()
            }
        }

        // Runs on every path, clearing the loading shown by showStoredPhotoPath.
        hideLoading()
    }

    // endregion


    fun showVerificationState(isFailed: Boolean) {
        // Without isFailed the screen keeps the failed-after-upload text. With isFailed it marks
        // SuspendedFragment as suspended and changes the text to back-to-home before the fragment
        // is created.
        actionTxt.text = getString(R.string.verification_failed_after_uploaded)
        if (isFailed) {
            SuspendedFragment.setSuspended(true)
            actionTxt.text = getString(R.string.back_to_home)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SuspendedFragment.newInstance())
            .commitNowAllowingStateLoss()
        step = 4
        updateActionButton()
        // Location sending is re-enabled whenever this state is shown, whether or not it failed.
        App.instance.setEnableSendLocation(true)
    }

    fun showCompleted() {
        supportFragmentManager.beginTransaction().replace(R.id.container, PlaceholderFragment.newInstance()).commitNowAllowingStateLoss()
        // The countdown is stopped visually only. The timer itself keeps running until onStop.
        step = 3
        updateActionButton()


        ViewUtils.hide(timerLayout)
        actionTxt.text = getString(R.string.take_order)
    }

    // region Activity lifecycles
    override fun onBackPressed() {
        // Back only moves between steps 1 and 2. Other steps ignore it, and super is never called,
        // so back never closes the activity here.
        when (step) {
            1 -> openDetectionList()
            2 -> openDetectionDetail()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_uniform_info_container)

        // The list opens first so the container has content while the timer data loads.
        openDetectionList()



        // With willGetTimer, the countdown comes from the server before initLogicTimer runs.
        // Otherwise the cached supplier values are used right away.
        if (App.instance.supplier?.willGetTimer().orDefault(false)) {
            isLoadingTimer = true
            dataController.getUniformTimer().observe(this) {
                when (it.status) {
                    Status.LOADING -> {
                        showLoading()
                    }


                    Status.SUCCESS -> {
                        // Only a non-null, non-zero server countdown is stored. It becomes the
                        // countdown, a schedule in epoch seconds and the pending detection type,
                        // while any other value closes the whole task through finishAffinity.
                        if (!it.data?.pending_verify_uniform_countdown.isNull() &&
                            it.data?.pending_verify_uniform_countdown.orZero() != 0L
                        ) {
                            App.instance.supplier?.let {supplier ->
                                supplier.pendingVerifyUniformCountdown =
                                    it.data?.pending_verify_uniform_countdown.orZero()

                                val time = Calendar.getInstance()
                                time.add(
                                    Calendar.SECOND,
                                    it.data?.pending_verify_uniform_countdown.orZero().toInt()
                                )
                                supplier.pendingVerifyUniformSchedule = time.time.time / 1000
                                supplier.pendingDetectionType =
                                    it.data?.pending_detection_type
                            }
                        } else {
                            finishAffinity()
                        }
                        // Still called after finishAffinity, so timers and listeners are set up
                        // even while the activity is closing.
                        initLogicTimer(savedInstanceState)
                        hideLoading()
                        isLoadingTimer = false
                    }

                    Status.ERROR -> {
                        hideLoading()
                        ErrorDialogs.show(this, it.message, R.string.network_error_general)
                        finish()
                    }
                }
            }
        } else {
            initLogicTimer(savedInstanceState)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            100 -> {
                // An empty result array, as when the request is interrupted, is treated as a
                // denial and closes the activity.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkLocationEnabled()

                } else {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        // The URL slots are static on DetectionDetailFragment, so they are cleared here to stop a
        // later instance from seeing this session's photos.
        DetectionDetailFragment.uniformUrl = ""
        DetectionDetailFragment.vehicleUrl = ""
        DetectionDetailFragment.plateUrl = ""


        Companion.isResumed = false
        super.onDestroy()
    }

    override fun onRestart() {
        Logger2.log("UniformInfoActivity", "onRestart")
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()

        Companion.isResumed = true
        checkLocationEnabled()

        Logger2.log(
            "uniformCheck",
            "UniformInfoActivity-OnResume :  pendingVerifyUniformCountdown: ${App.instance.supplier?.pendingVerifyUniformCountdown.orZero()}\n" +
                    " pendingVerifyUniformSchedule: ${App.instance.supplier?.pendingVerifyUniformSchedule.orZero()}"
        )
        // While the fetch started in onCreate is pending, the expiry check is skipped.
        // initLogicTimer starts the timer once the data arrives.
        if (!isLoadingTimer) {
            checkUniformExpiry()
        }
    }

    override fun onStart() {
        super.onStart()
        // A suspended supplier cannot enter or return to this screen.
        if (App.instance.supplier?.isSuspended().orFalse()) {
            finish()
        }
    }


    override fun onStop() {
        // The timer stops whenever the activity is not visible. onResume restarts it through
        // checkUniformExpiry.
        cancelCountDown()
        super.onStop()
    }

    // endregion
}

/**
 * These views are looked up on every access, and a missing id in the inflated layout throws
 * through the non-null assertion.
 */
private val UniformInfoActivity.actionTxt: TextView get() = findViewById<TextView>(R.id.actionTxt)!!
private val UniformInfoActivity.timerLayout: View get() = findViewById<View>(R.id.timerLayout)!!
private val UniformInfoActivity.vgAlert: View get() = findViewById<View>(R.id.vgAlert)!!
private val UniformInfoActivity.tvVerifyUniformTimer: TextView get() = findViewById<TextView>(R.id.tvVerifyUniformTimer)!!
