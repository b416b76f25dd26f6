package com.garrefen.library

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * Base of the screens that follow the device location: it asks for the location permission and,
 * while the screen is resumed, hands each fix from the fused location provider to
 * [onLocationReceived], which passes it on to [onLocationUpdated].
 */
open class LocationActivity : BaseActivity() {
    companion object {
        const val REQUEST_LOCATION_PERMISSION = 1001
        private const val UPDATE_INTERVAL_MS = 10_000L
    }

    protected var locationClient: FusedLocationProviderClient? = null

    private var updatesRunning = false

    private var permissionDenied = false

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.let { onLocationReceived(it) }
        }
    }

    /** When true (the default), updates start on resume and stop on pause. */
    open fun isLocationUpdateEnabled(): Boolean = true

    /** Screens that can't work without a fix get updates on resume even with periodic updates off. */
    open fun isLocationRequired(): Boolean = false

    /** Whether a network (Wi-Fi or cell) fix may stand in while GPS is switched off. */
    open fun isWifiFallbackEnabled(): Boolean = true

    open fun initLocationClient() {
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(this)
        }
    }

    /** True when the fine-location permission is held; otherwise it is requested. */
    open fun checkLocationPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            REQUEST_LOCATION_PERMISSION
        )
        return false
    }

    protected open fun onPermissionDenied() {
    }

    open fun onLocationReceived(location: Location) {
        onLocationUpdated(location)
    }

    open fun onLocationUpdated(location: Location) {
    }

    open fun setSubtitle(subtitle: String?) {
        supportActionBar?.subtitle = subtitle
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        if (updatesRunning || !checkLocationPermission()) {
            return
        }
        initLocationClient()
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        val gpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val priority = if (gpsOn || !isWifiFallbackEnabled()) Priority.PRIORITY_HIGH_ACCURACY else Priority.PRIORITY_BALANCED_POWER_ACCURACY
        val request = LocationRequest.Builder(priority, UPDATE_INTERVAL_MS).build()
        locationClient?.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
        updatesRunning = true
    }

    fun stopLocationUpdates() {
        if (updatesRunning) {
            locationClient?.removeLocationUpdates(locationCallback)
            updatesRunning = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLocationClient()
    }

    override fun onResume() {
        super.onResume()
        val canAsk = !permissionDenied || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if ((isLocationUpdateEnabled() || isLocationRequired()) && canAsk) {
            startLocationUpdates()
        }
    }

    override fun onPause() {
        stopLocationUpdates()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_LOCATION_PERMISSION) {
            return
        }
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (isLocationUpdateEnabled() || isLocationRequired()) {
                startLocationUpdates()
            }
        } else {
            permissionDenied = true
            onPermissionDenied()
        }
    }
}
