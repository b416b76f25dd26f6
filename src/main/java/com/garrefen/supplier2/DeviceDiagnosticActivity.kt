/*
 * Runs a one-tap device check of permissions, network, GPS and memory, shows an ok or failure icon
 * with warning text for each, and gathers the results into one JSONObject that LogReporter
 * uploads. A start press queues the checks on a single background thread, and every view change is
 * posted back to the main thread through MainThreadExecutor. Location updates start on the main
 * thread once the network check finishes. One second after the background steps end, the logs are
 * uploaded at once if a GPS fix has been timed; otherwise uploadPending hands the upload to the
 * first location fix or to onPause.
 */
package com.garrefen.supplier2

import android.Manifest
import android.app.ActivityManager
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.garrefen.library.LocationActivity
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import com.facebook.network.connectionclass.ConnectionClassManager
import com.facebook.network.connectionclass.ConnectionQuality
import com.facebook.network.connectionclass.DeviceBandwidthSampler
import logging.LogReporter
import org.json.JSONObject
import app.dialog.OverlayPermissionHelper
import app.util.AndroidUtils
import app.util.Logger2
import app.util.StoragePermission
import android.widget.Button
import android.widget.TextView

class DeviceDiagnosticActivity : LocationActivity(), View.OnClickListener {
    /**
     * A single thread, so the checks of one run happen in order, and a second run queued by
     * another press waits until the first has finished.
     */
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Created in onCreate with the user id under _id, so onClick never sees it uninitialized; each
     * run adds or overwrites keys in the same object, from both the background thread and the main
     * thread.
     */
    private lateinit var logs: JSONObject
    /**
     * Clock reading taken when location updates start; gps_time is measured from it.
     */
    private var startTimeMillis: Long = 0
    /**
     * Set on the main thread when the delayed check finds no gps_time yet; whichever of
     * onLocationReceived or onPause sees it first clears it and uploads, so a pending run is
     * uploaded once.
     */
    private var uploadPending = false
    private fun recordStartTime(){
        startTimeMillis = System.currentTimeMillis()
        // Dropping the previous run's gps_time keeps the delayed check from uploading early on a
        // stale value.
        logs.remove("gps_time")
        startLocationUpdates()
    }

    private val mainExecutor = MainThreadExecutor()
    /**
     * Posts each runnable to the main looper, which lets the background checks touch views.
     */
    private class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(runnable: Runnable) {
            handler.post(runnable)
        }
    }

    private fun logMemoryUsage() {
        val mi = ActivityManager.MemoryInfo()
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        val availableRam = mi.availMem / 0x100000L
        // Percentage of total RAM still available; for example, 1.5 GB free of 6 GB gives 25.0,
        // which passes the check below.
        val percentAvail = mi.availMem / mi.totalMem.toDouble() * 100.0
        Logger2.d("Linh", "Memory: $percentAvail")
        logs.put("memory", percentAvail)
        mainExecutor.execute {
            // Exactly 20.0 percent counts as a failure.
            if (percentAvail > 20) {
                memoryTxt!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ok, 0)
                memoryActionTxt!!.visibility = View.GONE
                memoryWarningTxt!!.visibility = View.GONE
            } else {
                memoryTxt!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_failure, 0)
                memoryActionTxt!!.visibility = View.VISIBLE
                memoryWarningTxt!!.visibility = View.VISIBLE
            }
            memoryProgress!!.visibility = View.GONE
        }
    }

    private fun checkNetwork() {
        // Each change of the measured connection class is only logged, not stored in logs.
        ConnectionClassManager.getInstance().register { connection: ConnectionQuality ->
            Logger2.d("Linh", "Connection: " + connection.name)
        }
        DeviceBandwidthSampler.getInstance().startSampling()
        val url = AndroidUtils.buildSupplierFileUrlWithTime(
            App.instance.supplierId, App.instance.getToken(),
            "avatar", -1
        )
        var success = 0
        // Fifty synchronous downloads of the same image, each skipping Picasso's memory cache so
        // the bytes come over the network; runCatching turns any thrown error into null, which
        // counts as a failure.
        for (i in 0..49) {
            if (runCatching { Picasso.get().load(url).memoryPolicy(MemoryPolicy.NO_CACHE).get() }.getOrNull() != null) {
                success++
                if (success == 50) {
                    mainExecutor.execute {
                        networkTxt!!.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_ok, 0
                        )
                        networkActionTxt!!.visibility = View.GONE
                        networkWarningTxt!!.visibility = View.GONE
                        networkProgress!!.visibility = View.GONE
                    }
                    logs.put("network", true)
                }
            } else {
                // Each failed attempt posts a failure update, and the loop keeps going through all
                // fifty.
                mainExecutor.execute {
                    networkTxt!!.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_failure, 0
                    )
                    networkActionTxt!!.visibility = View.VISIBLE
                    networkWarningTxt!!.visibility = View.VISIBLE
                    networkProgress!!.visibility = View.GONE
                    logs.put("network", false)
                }
            }
        }
        // Sampling spans all fifty downloads, so the connection class reflects them.
        DeviceBandwidthSampler.getInstance().stopSampling()
    }

    private fun checkPermissions() {
        val camera = ContextCompat.checkSelfPermission(
            baseContext, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        val location = ContextCompat.checkSelfPermission(
            baseContext, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val storage = ContextCompat.checkSelfPermission(
            baseContext,
            StoragePermission.getStoragePermission()
        ) == PackageManager.PERMISSION_GRANTED

        // Update UI
        mainExecutor.execute(Runnable {
            logs.put("camera_permission", camera)
            logs.put("location_permission", location)
            logs.put("storage_permission", storage)
            // All three permissions must be granted for the ok icon; any one missing shows the
            // warning and the link to the app settings.
            if (camera && location && storage) {
                permissionTxt!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ok, 0)
                permissionActionTxt!!.visibility = View.GONE
                permissionWarningTxt!!.visibility = View.GONE
            } else {
                permissionTxt!!.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_failure, 0
                )
                permissionActionTxt!!.visibility = View.VISIBLE
                permissionWarningTxt!!.visibility = View.VISIBLE
            }
            permissionProgress!!.visibility = View.GONE
        })
    }

    override fun isLocationUpdateEnabled(): Boolean {
        return false
    }

    override fun initLocationClient() {
        super.initLocationClient()
    }

    /**
     * Every fix rewrites gps_time with the milliseconds since recordStartTime; for example, a
     * start at 10,000 and a fix at 13,500 gives 3,500.
     */
    override fun onLocationReceived(location: Location) {
        super.onLocationReceived(location)
        Logger2.d("Linh", "GPS time: " + (System.currentTimeMillis() - startTimeMillis))
        logs.put("gps_time", System.currentTimeMillis() - startTimeMillis)
        locationTxt!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ok, 0)
        locationActionTxt!!.visibility = View.GONE
        locationWarningTxt!!.visibility = View.GONE
        gpsProgress!!.visibility = View.GONE
        // Completes a run whose delayed check came before the first fix.
        if (uploadPending) {
            uploadPending = false
            LogReporter.instance.upload(logs)
        }
    }

    override fun onPause() {
        // Updates stop here, so a run still waiting for its first fix is uploaded without gps_time.
        if (uploadPending) {
            uploadPending = false
            LogReporter.instance.upload(logs)
        }
        super.onPause()
    }

    override fun onClick(view: View?) {
        // A null view falls through to the empty branch.
        when (view?.id) {
            R.id.startBtn -> {
                startDiagnostics()
            }
            R.id.permissionActionTxt -> {
                OverlayPermissionHelper.openAppSettings(this)
            }
            else -> {}
        }
    }

    /**
     * Clears the previous icons and shows every spinner before the checks run.
     */
    private fun startDiagnostics() {
        startBtn!!.isEnabled = false
        permissionProgress!!.visibility = View.VISIBLE
        networkProgress!!.visibility = View.VISIBLE
        gpsProgress!!.visibility = View.VISIBLE
        memoryProgress!!.visibility = View.VISIBLE

        networkTxt!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        permissionTxt!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        locationTxt!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        memoryTxt!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        executor.execute {
            checkPermissions()
            checkNetwork()
            // Location timing starts only after the permission and network checks have finished,
            // so download time is not counted in gps_time.
            mainExecutor.execute { recordStartTime() }
            logMemoryUsage()

            // Upload logs
            startBtn!!.postDelayed({
                if (logs.has("gps_time")) {
                    LogReporter.instance.upload(logs)
                } else {
                    uploadPending = true
                }
            }, 1000)
        }
        // Runs as soon as the task is queued, not when the checks finish.
        startBtn!!.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_diagnostic)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        startBtn!!.setOnClickListener(this@DeviceDiagnosticActivity)
        permissionActionTxt!!.setOnClickListener(this@DeviceDiagnosticActivity)
        // The URL constructor throws MalformedURLException if the diagnostic_url setting is not a
        // valid URL.
        LogReporter.instance.init(
            this,
            URL(app.config.Settings.current.url("log.diagnostic_url"))
        )
        logs = JSONObject()
        logs.put("_id", App.instance.getAppUserId())
    }

    //
    // Options Menu
    //
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private val PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            StoragePermission.getStoragePermission()
        )
    }
}

/**
 * Each of these looks its view up with findViewById on every access instead of keeping a
 * reference.
 */
private val DeviceDiagnosticActivity.gpsProgress: View get() = findViewById(R.id.gpsProgress)
private val DeviceDiagnosticActivity.locationActionTxt: TextView get() = findViewById(R.id.locationActionTxt)
private val DeviceDiagnosticActivity.locationTxt: TextView get() = findViewById(R.id.locationTxt)
private val DeviceDiagnosticActivity.locationWarningTxt: TextView get() = findViewById(R.id.locationWarningTxt)
private val DeviceDiagnosticActivity.memoryActionTxt: TextView get() = findViewById(R.id.memoryActionTxt)
private val DeviceDiagnosticActivity.memoryProgress: View get() = findViewById(R.id.memoryProgress)
private val DeviceDiagnosticActivity.memoryTxt: TextView get() = findViewById(R.id.memoryTxt)
private val DeviceDiagnosticActivity.memoryWarningTxt: TextView get() = findViewById(R.id.memoryWarningTxt)
private val DeviceDiagnosticActivity.networkActionTxt: TextView get() = findViewById(R.id.networkActionTxt)
private val DeviceDiagnosticActivity.networkProgress: View get() = findViewById(R.id.networkProgress)
private val DeviceDiagnosticActivity.networkTxt: TextView get() = findViewById(R.id.networkTxt)
private val DeviceDiagnosticActivity.networkWarningTxt: TextView get() = findViewById(R.id.networkWarningTxt)
private val DeviceDiagnosticActivity.permissionActionTxt: TextView get() = findViewById(R.id.permissionActionTxt)
private val DeviceDiagnosticActivity.permissionProgress: View get() = findViewById(R.id.permissionProgress)
private val DeviceDiagnosticActivity.permissionTxt: TextView get() = findViewById(R.id.permissionTxt)
private val DeviceDiagnosticActivity.permissionWarningTxt: TextView get() = findViewById(R.id.permissionWarningTxt)
private val DeviceDiagnosticActivity.startBtn: Button get() = findViewById(R.id.startBtn)
