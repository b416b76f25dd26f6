/*
 * Gets a fused location fix inside a WorkManager coroutine worker and, when enough time has passed
 * since the last upload, sends it to the server with the device's battery state. doWork checks the
 * fine-location permission, removes the callback a previous run stored in App, waits, then
 * suspends in requestLocation. reportLocation resumes that suspension with the location or with an
 * error. The companion's interval is shared by every instance and drives both the request rate and
 * the upload throttle. The time of the last upload is kept in AppSettings.
 */
package com.garrefen.supplier2.workmanager

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.os.BatteryManager
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import api.error.NotFoundException
import app.data.SupplierRepository
import app.dialog.AppSettings
import app.dialog.NotificationHelper
import app.network.ApiCallback
import app.util.Logger2
import app.util2.isNotNull
import com.garrefen.library.model.LocationExtra
import com.garrefen.supplier.App
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

open class LocationPeriodicWorker (
    val context: Context,
    workerParams: WorkerParameters,
    private val supplierRepository: SupplierRepository
) : CoroutineWorker(context, workerParams) {

    companion object {
        /**
         * 20 * 1000 = 20000 ms. This is process-wide mutable state: setInterval affects requests
         * created afterwards and the throttle check in reportLocation.
         */
        var intervalMillis = (20 * 1000).toLong()

        fun getInterval(): Long = intervalMillis

        fun setInterval(interval: Long) {
            intervalMillis = interval
        }
    }

    private val locationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    private fun createLocationRequest(): LocationRequest {
        val LOCATION_MIN_DISTANCE = 3f
        return LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY // Định vị chính xác cao
            interval = intervalMillis // How long to update location, in millis
            fastestInterval = intervalMillis // Limit update from other apps
            // 3 * 10 = 30 metres minimum movement before the provider delivers another update.
            smallestDisplacement = LOCATION_MIN_DISTANCE * 10 // 30
        }
    }

    @SuppressLint("MissingPermission", "LongLogTag")
    private suspend fun requestLocation(): Location = suspendCancellableCoroutine { cont ->
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // Takes the first location of the delivered batch and stores it in App before
                // reporting.
                val lastLocation: Location = locationResult.locations[0]
                App.instance.setLastLocation(lastLocation)
                reportLocation(lastLocation, cont)
                Logger2.log("LPWCheck", "getNewLocationSuccess- interval: $intervalMillis - ${this.hashCode()}")
            }
        }
        App.instance.setLocationCallbackListener(locationCallback) // Lưu giữ callback để ngừng lại nếu cần
        // Fused Location Provider
        LocationServices.getFusedLocationProviderClient(context)?.apply {
            requestLocationUpdates(createLocationRequest(), locationCallback, context.mainLooper)
        }
        // If registration fails, the continuation resumes with the exception, which doWork catches
        // and turns into a failure.
        locationClient.requestLocationUpdates(createLocationRequest(), locationCallback, context.mainLooper)
            .addOnFailureListener {
                if (cont.isActive) cont.resumeWithException(it)
            }
    }

    @SuppressLint("LongLogTag")
    private fun reportLocation(location : Location, cont : CancellableContinuation<Location>) {
        // kiểm tra thời gian gửi định vị là đủ xa
        val lastTimeUpdateLocation = AppSettings.getLastTimeUpdateLocation()
        // Only fixes newer than the last uploaded fix are sent, and only once more than
        // intervalMillis has passed. Example: interval 20000, last upload at 100000, now 115000;
        // 15000 is not above 20000, so the location resumes without an upload.
        if (location.time > lastTimeUpdateLocation) {

            // Kiểm tra thời gian
            if (System.currentTimeMillis() - lastTimeUpdateLocation > intervalMillis) {

                // Lấy thông tin battery
                val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                // Passing a null receiver returns the current sticky battery intent without
                // registering anything.
                val batteryStatus = context.registerReceiver(null, ifilter)
                val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
                val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL
                val chargePlug = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: -1
                val usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
                val acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
                val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
                val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
                // Example: level 45, scale 100 gives 45.0.
                val batteryPct = level.toFloat() / scale.toFloat() * 100
                // The charge type is "usb", "ac" or "none", and the percentage is saved as -1 when
                // level is not positive.
                AppSettings.saveChargingState(isCharging,
                    if (usbCharge) "usb" else if (acCharge == true) "ac" else "none",
                    if (level > 0) batteryPct else -1F)

                // Gửi định vị
                val location2Report = LocationExtra().also {
                    it.location = location
                    // Charging state and type are read back from AppSettings right after being
                    // saved, while the percentage uses the local value.
                    it.isCharging = AppSettings.isCharging
                    it.batteryPercentage = batteryPct.toDouble()
                    it.chargeType = AppSettings.chargeType
                }
                supplierRepository.updateLocation(location2Report,
                    object : ApiCallback<Unit>() {
                        override fun onStart() {
                        }

                        // A user-not-found error clears the token and the supplier identity in App
                        // before the worker fails.
                        override fun onError(error: Throwable): Boolean {
                            // Nếu lỗi user không tìm thấy
                            if (error is NotFoundException && error.isUserNotFound) {
                                // Xóa toàn bộ thông tin
                                App.instance.setToken(null)
                                App.instance.supplierEmail = null
                                App.instance.supplierId = null
                                App.instance.supplierName = null
                            }
                            Logger2.log("LPWCheck", "Send location fail")
                            if (cont.isActive)
                                cont.resumeWithException(error)
                            return super.onError(error)
                        }

                        override fun onSuccess(data: Unit?) {
                            // Stores the fix's own time, not the clock, so later throttle checks
                            // measure from when this fix was taken.
                            AppSettings.setLastTimeUpdateLocation(location.time)
                            try {
                                if (cont.isActive)
                                    cont.resume(location)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                if (cont.isActive)
                                    cont.resumeWithException(e)
                            }
                            Logger2.log("LPWCheck", "Send location success - interval - $intervalMillis \n")
                        }
                    }
                )
            } else if (cont.isActive) cont.resume(location)
        } else if (cont.isActive) cont.resume(location)
    }

    override suspend fun doWork(): Result {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Missing permission or something
            NotificationHelper.showMissingPermission(context, "Không có quyền truy cập vị trí", "Không có quyền truy cập vị trí", null, "")
            // Without fine-location permission the user is notified and the work fails without
            // requesting a location.
            return Result.failure()
        }
        return try {
            // Remove old callback if they exists
            if (App.instance.getLocationCallbackListener().isNotNull()) {
                LocationServices.getFusedLocationProviderClient(applicationContext).removeLocationUpdates(
                    App.instance.getLocationCallbackListener()!!
                )
            }
            // The delay gives removal of the old callback time to complete before a new request is
            // registered.
            delay(2000L) // Để đảm bảo removeLocationUpdates xong chạy lại request
            // Suspends until reportLocation resumes. Any error from registration or upload lands
            // in the catch and returns failure.
            requestLocation()
            Logger2.log("LPWCheck", "doing work with interval: $intervalMillis")
            Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure()
        }
    }
}
