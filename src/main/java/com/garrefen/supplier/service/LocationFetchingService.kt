/*
 * Keeps the app's location reported to the server while a session is online. It runs as a
 * foreground service on Android O and later, starts a Google Play services location client, and
 * registers with the framework GPS and network providers. Each provider's newest fix is kept in
 * its own field. A handler drives the timing: it repeatedly sends the most accurate stored fix
 * through DataController, stops everything after a fixed delay, and finally stops the service.
 * Those fields, together with the active flags, oneShot and lastKnownFetched, are shared with the
 * send callback and the handler.
 */
package com.garrefen.supplier.service

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import androidx.core.content.ContextCompat
import api.DataController
import app.dialog.AppSettings
import app.dialog.NotificationHelper
import app.dialog.RemoteConfig
import app.network.ApiCallback
import app.util.Logger2
import com.garrefen.library.model.LocationExtra
import com.garrefen.supplier.App
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject

@AndroidEntryPoint
class LocationFetchingService : HiltLocationFetchingService(), LocationListener, android.location.LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private var locationManager : LocationManager? = null
    /**
     * Records whether the GPS provider was enabled at the last startLocationUpdates; the inverse
     * is reported to the server as the GPS-off flag.
     */
    private var gpsActive = false
    private var networkActive = false
    private var gpsLocation : Location? = null
    private var networkLocation : Location? = null
    private var passiveLocation : Location? = null
    /**
     * Set only when neither provider was enabled. It makes sendLocation and
     * LocationSendCallback.onStart stop the service after a single attempt.
     */
    private var lastKnownFetched = false
    private var apiClient: GoogleApiClient? = null
    private lateinit var mLocationRequest: LocationRequest
    /**
     * Comes from the start intent; a null intent makes it true, and then the first successful send
     * stops the service.
     */
    private var oneShot = false

    @Inject
    lateinit var dataController: DataController
    /**
     * Uses the no-argument Handler constructor, which binds to the looper of the thread that
     * builds the service, so every message runs there.
     */
    private val handler = LocationHandler(this)


    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Updates begin only once the client connects, and that path also starts the
     * framework-provider requests.
     */
    override fun onConnected(bundle: Bundle?) {
        startLocationUpdates()
    }

    /**
     * A failed or suspended connection tears everything down and schedules stopSelf.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        stopUpdates()
    }

    override fun onConnectionSuspended(i: Int) {
        stopUpdates()
    }

    /**
     * Both listener interfaces deliver here, and each new fix overwrites the previous one for its
     * provider. A fix from any provider other than gps or network lands in passiveLocation.
     */
    override fun onLocationChanged(location: Location) {
        when {
            LocationManager.GPS_PROVIDER == location.provider -> gpsLocation = location
            LocationManager.NETWORK_PROVIDER == location.provider -> networkLocation = location
            else -> passiveLocation = location
        }
    }

    override fun onProviderDisabled(provider: String) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification id 1338 must stay stable so this ongoing notification is reused each
            // time the service starts.
            startForeground(1338, NotificationHelper.instance.buildOngoingNotification(this))
        }

        oneShot = intent?.getBooleanExtra(EXTRA_ONE_SHOT, false) ?: true
        // Fetching happens only with a session id and online status; otherwise stopUpdates
        // schedules stopSelf about 5.5 s later.
        if (App.instance.sessionId != null && App.instance.isStatusOnline) {
            connectApi()
        } else {
            stopUpdates()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onStatusChanged(s: String, i: Int, bundle: Bundle) {
        Logger2.a("Bao", "Status Changed: $s status: $i")
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        Logger2.a("Bao", "Getting location_from")
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The fused request needs fine permission and at least one enabled provider. It uses a 10
        // m minimum displacement and balanced power priority.
        if (hasFinePermission() && (locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
            mLocationRequest = LocationRequest.create()
            mLocationRequest.smallestDisplacement = 10f
            mLocationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            mLocationRequest.interval = RemoteConfig.getFetchingLocationUpdateInterval()
            // While apiClient is null, the fused request is skipped silently.
            apiClient?.let { LocationServices.FusedLocationApi.requestLocationUpdates(it, mLocationRequest, this) }
        }

        if (locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsActive = true
            requestGpsUpdates()
        } else {
            gpsActive = false
        }

        if (locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            networkActive = true
            requestNetworkUpdates()
        } else {
            networkActive = false
        }

        // With neither provider enabled, one last-known GPS fix is sent straight away; without
        // fine permission the service just stops.
        if (!gpsActive && !networkActive) {
            if (hasFinePermission()) {
                val location = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                lastKnownFetched = true
                sendLocation(location)
            } else {
                stopUpdates()
            }
        } else {
            // Pending messages are removed first so that repeated starts replace the timers
            // instead of stacking them.
            if (handler.hasMessages(MSG_SEND_LOCATION)) {
                handler.removeMessages(MSG_SEND_LOCATION)
            }
            // After 34000 ms this message removes the updates and stops the service, whatever has
            // been sent by then.
            handler.sendEmptyMessageDelayed(MSG_SEND_LOCATION, (24000 + 10000).toLong())
            if (handler.hasMessages(MSG_GET_BEST_LOCATION)) {
                handler.removeMessages(MSG_GET_BEST_LOCATION)
            }
            // The first best-location check runs one second after the interval; for example, an
            // interval of 20000 ms gives 21000 ms. With an interval above 33000 ms, the 34 s stop
            // message fires first and cancels this one.
            handler.sendEmptyMessageDelayed(MSG_GET_BEST_LOCATION, 1000 + RemoteConfig.getFetchingLocationUpdateInterval())
        }
    }

    private fun hasFinePermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun connectApi() {
        // The client is built once and then reused; connect is skipped while it is already
        // connected or connecting, so repeated start commands do not reconnect. The result arrives
        // in onConnected or onConnectionFailed.
        if (apiClient == null) {
            apiClient = GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build()
        }
        if (apiClient != null && !apiClient!!.isConnected && !apiClient!!.isConnecting) {
            apiClient!!.connect()
        }
    }

    // Prefers network, then passive, then GPS, replacing the current pick when the next one reports a smaller accuracy value
    private fun pickBestLocation(): Location? {
        var best = networkLocation
        // Ties keep the earlier pick, and the result is null only when all three fields are null.
        // Example: network accuracy 30, passive 50 and gps 12 keep network over passive, then gps
        // replaces it.
        best = if (best == null) passiveLocation else if (passiveLocation != null && passiveLocation!!.accuracy < best.accuracy) passiveLocation else best
        best = if (best == null) gpsLocation else if (gpsLocation != null && gpsLocation!!.accuracy < best.accuracy) gpsLocation else best
        return best

    }

    @SuppressLint("MissingPermission")
    private fun requestGpsUpdates() {
        if (hasFinePermission()) {
            // Requests updates at the remote interval with a 10 m minimum distance; the null
            // looper delivers callbacks on the calling thread's looper.
            locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, RemoteConfig.getFetchingLocationUpdateInterval(), 10f, this, null)
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestNetworkUpdates() {
        if (hasFinePermission()) {
            locationManager!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, RemoteConfig.getFetchingLocationUpdateInterval(), 10f, this, null)
        }
    }

    private fun sendLocation(location: Location?) {
        val lastUpdateTime = AppSettings.getLastTimeUpdateLocation()
        // The fix must be more than one interval newer than the last confirmed send. For example,
        // with a last send at 100000 and an interval of 60000, location.time must exceed 160000.
        if (location != null && location.time > lastUpdateTime + RemoteConfig.getFetchingLocationUpdateInterval()) {
            // The wall clock must also be more than one interval past the last confirmed send.
            if (System.currentTimeMillis() - AppSettings.getLastTimeUpdateLocation() > RemoteConfig.getFetchingLocationUpdateInterval()) {
                Logger2.a("Bao", "One shot: $oneShot sendLocation $location")
                // Registering a null receiver for the sticky battery broadcast returns the current
                // battery intent without subscribing.
                val batteryStatus = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
                val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL

                val chargePlug = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: -1
                val usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
                val acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC

                val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
                val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
                // For example, level 45 with scale 100 gives 45.0. The saved value falls back to
                // -1 when level is not positive.
                val batteryPct = level / scale.toFloat() * 100

                AppSettings.saveChargingState(isCharging, if (usbCharge) "usb" else if (acCharge) "ac" else "none", if (level > 0) batteryPct else -1f)
                val locationExtra = LocationExtra().apply {
                    this.location = location
                    // The charging state and charge type are read back from AppSettings right
                    // after saveChargingState stores them.
                    this.isCharging = AppSettings.isCharging
                    batteryPercentage = batteryPct.toDouble()
                    setTurnOffGPS(!gpsActive)
                    setTurnOffNetwork(!networkActive)
                    chargeType = AppSettings.chargeType
                }
                dataController.updateLocationExtra(locationExtra, LocationSendCallback(location, this))
                // Returning here skips the stop below, so stopping after a send depends on
                // LocationSendCallback.
                return
            }
        }
        // A null or gated fix in last-known mode ends the service here.
        if (lastKnownFetched) {
            stopUpdates()
        }
    }

    /**
     * Disconnects the client, removes the framework listeners and cancels both timers, then
     * schedules stopSelf after 5500 ms. Each call queues another stop message.
     */
    private fun stopUpdates() {
        if (apiClient != null && apiClient!!.isConnected) {
            apiClient!!.disconnect()
        }
        locationManager?.removeUpdates(this)
        handler.removeMessages(MSG_GET_BEST_LOCATION)
        handler.removeMessages(MSG_SEND_LOCATION)
        handler.sendEmptyMessageDelayed(MSG_STOP_SERVICE, 5000 + 500.toLong())
    }

    /**
     * Stops the service when the request starts in last-known mode. On success it stores the fix
     * time, which the gates in sendLocation compare against, stops in one-shot mode and notifies
     * observers.
     */
    class LocationSendCallback(private val location: Location?, private val service: LocationFetchingService) : ApiCallback<Unit>() {
        public override fun onStart() {
            if (service.lastKnownFetched) {
                service.stopUpdates()
            }
        }

        public override fun onSuccess(value: Unit?) {
            // A null location leaves the stored last update time unchanged.
            location?.let { AppSettings.setLastTimeUpdateLocation(it.time) }
            if (service.oneShot) {
                service.stopUpdates()
            }
            App.instance.notifyObservers("trigger_location_updated")
        }
    }

    inner class LocationHandler(service: LocationFetchingService) : Handler() {
        private val service: WeakReference<LocationFetchingService>
        /**
         * Each service access goes through the weak reference, and nothing runs once it has been
         * cleared or locationManager is still null.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_SEND_LOCATION -> {
                    if (service.get() != null && service.get()!!.locationManager != null) {
                        if (service.get()!!.hasFinePermission()) {
                            service.get()!!.locationManager!!.removeUpdates(service.get()!!)
                        }
                        service.get()!!.stopUpdates()
                    }
                }

                MSG_GET_BEST_LOCATION -> {
                    if (service.get() != null && service.get()!!.locationManager != null) {
                        if (service.get()!!.hasFinePermission()) {
                            service.get()!!.sendLocation(service.get()!!.pickBestLocation())
                        }
                        // Reschedules itself every interval for as long as it runs; stopUpdates
                        // cancels the chain.
                        sendEmptyMessageDelayed(MSG_GET_BEST_LOCATION, RemoteConfig.getFetchingLocationUpdateInterval())
                    }
                }

                MSG_STOP_SERVICE -> {
                    // Stops the service through the outer instance rather than the weak reference.
                    this@LocationFetchingService.stopSelf()
                }
            }
        }

        init {
            this.service = WeakReference<LocationFetchingService>(service)
        }
    }

    companion object {
        /**
         * The boolean extra key that callers put in the start intent to request a single report.
         */
        const val EXTRA_ONE_SHOT = "one_shot"
        private const val MSG_SEND_LOCATION = 1
        private const val MSG_GET_BEST_LOCATION = 2
        private const val MSG_STOP_SERVICE = 3
    }
}
