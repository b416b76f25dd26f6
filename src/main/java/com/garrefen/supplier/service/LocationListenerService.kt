/*
 * Runs a started background service that reports the device's location and listens for dispatched
 * orders while the supplier is online. onStartCommand brings the service to the foreground and
 * resets the WebSocket. It reopens the socket and subscribes to the order_notify channel when
 * allowed, then starts fused location updates once the location settings check succeeds. Each
 * location result is stored in lastLocation and handed to sendLocation, which adds battery data
 * and sends it over the socket when one is open, or through DataController otherwise. Order
 * dispatch messages on the socket are acknowledged and open SupplierMainActivity, while observer
 * events from App can refetch the profile and stop the service.
 */
package com.garrefen.supplier.service

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.location.Location
import android.os.BatteryManager
import android.os.Build
import android.os.IBinder
import androidx.core.content.ContextCompat
import api.DataController
import app.dialog.AppSettings
import app.dialog.NotificationHelper
import app.dialog.OverlayPermissionHelper
import app.dialog.RemoteConfig
import app.network.ApiCallback
import app.overlay.BubbleOverlay
import app.util.Logger2
import api.error.NotFoundException
import com.garrefen.library.ValueChangeListener
import com.garrefen.library.model.LocationExtra
import com.garrefen.library.model.Profile
import com.garrefen.supplier.App
import com.garrefen.supplier.SupplierMainActivity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import config.AppConfig
import dagger.hilt.android.AndroidEntryPoint
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject
import profile2.ProfileViewModel2
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class LocationListenerService : HiltLocationListenerService() , ValueChangeListener{
    companion object

    /**
     * One Timer serves the whole life of the service; cancelPingTimer cancels only the task and
     * purges it, so the same timer can take the next task from startPing.
     */
    private val pingTimer = Timer()
    private var pingTask: TimerTask? = null
    /**
     * Created only when the remote flag and App.instance.isAcceptingOrders allow it; otherwise it
     * stays null, so every use is null-checked.
     */
    private var floatingIcon: BubbleOverlay? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null
    /**
     * Holds the newest fix; cleared only after a successful API upload so that fix is not sent
     * again, but kept after a socket send.
     */
    private var lastLocation: Location? = null
    /**
     * Prevents overlapping sends in sendLocation; set just before sending and cleared after the
     * socket send, or when the API call starts.
     */
    private var sendingLocation = false
    @Inject
    lateinit var dataController : DataController
    /**
     * Below Android O no foreground promotion is needed, so it starts true; on O and later it
     * stays false until onStartCommand calls startForeground, and onDestroy reads it.
     */
    private var foregroundStarted: Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O

    /**
     * Any exception from creating BubbleOverlay is swallowed, leaving floatingIcon null.
     */
    private fun initFloatingIcon() {
        if (RemoteConfig.getBoolean("supplier_show_floating_icon") && App.instance.isAcceptingOrders
        ) {
            try {
                floatingIcon = BubbleOverlay(this)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Reloads the profile, copies the supplier fields into App.instance and publishes the profile
     * through ProfileViewModel2. The service stops itself when the supplier is offline or when the
     * request fails with NotFoundException.
     */
    private fun fetchProfile() {
        dataController.getProfile(object :ApiCallback<Profile?>(){
            override fun onError(error: Throwable): Boolean {
                if(error is NotFoundException){
                    stopSelf()
                }
                return super.onError(error)
            }
            override fun onStart() {

            }

            override fun onSuccess(t: Profile?) {
                t?.let {
                    App.instance.supplierId = t.supplier.id
                    App.instance.supplierName = t.supplier.name
                    App.instance.supplierEmail = t.supplier.email
                    App.instance.isStatusOnline = !t.supplier.isOffline()
                    App.instance.cityId = t.supplier.cityId
                    App.instance.supplier = t.supplier
                    ProfileViewModel2.obtain().setValue(t)
                    if(t.supplier.isOffline()){
                        stopSelf()
                    }
                }
            }
        })
    }

    /**
     * Adds the bearer token and client id to each request of the socket client, including the
     * WebSocket upgrade request; if building the headers throws, the original request goes out
     * unchanged.
     */
    inner class AuthInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            //Get the request from the chain.
            var request: Request = chain.request()

            try {
                Logger2.log("addHeader", "Before")
                request = request.newBuilder()
                        .addHeader("Authorization", "Bearer ${App.instance.token}")
                        .addHeader("Client-Id", AppConfig.fromBuild().getClientId())
                        .build()
            } catch (e: Exception) {
                Logger2.log("addHeader", "Error")
                e.printStackTrace()
                return chain.proceed(request)
            }
            Logger2.log("addHeader", "after")
            //proceed with the request
            return chain.proceed(request)
        }
    }
    private var webSocket:WebSocket? = null
    /**
     * Builds a fresh OkHttpClient for each connection. The socket reference is stored only in
     * onOpen, so webSocket stays null until the handshake succeeds, and sendLocation falls back to
     * the API until then.
     */
    private fun connectWebSocket() {
        val client = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor())
                .pingInterval(170, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).build()
        val request = Request.Builder().url(AppConfig.fromBuild().getSocketUrl()).build()
        val listener = object : WebSocketListener() {
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)

                Logger2.log("Socket", "[Service] On Closed: + reason")
                // The field is cleared only if it still points to this socket, so a late close
                // from an older connection cannot wipe a newer one opened by a later
                // onStartCommand.
                if (this@LocationListenerService.webSocket === webSocket) {
                    this@LocationListenerService.webSocket = null
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                if (this@LocationListenerService.webSocket === webSocket) {
                    this@LocationListenerService.webSocket = null
                }
                Logger2.log("Socket", "[Service] On Failure: " + t.message)
                Logger2.log("Socket", "[Service] On Failure: " + response?.message)
                response?.headers?.names()?.forEach {
                    Logger2.log("Socket", "[Service] On Failure Header: ${response?.header(it)}")
                }
                t.printStackTrace()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                try {
                    // The server's confirmation of the subscribe sent in onOpen starts the
                    // application pings; each confirmation schedules a new task, and pingTask
                    // keeps only the latest one.
                    if (text.contains("Subscribed [communicate__channel__order_notify]!")) {
                        startPing()
                    }else if (text.contains("Unsubscribed [communicate__channel__order_notify]!")) {
                    }else if(!text.contains("pong") && !text.contains("Received location changed")){
                        val json = JSONObject(text)
                        if(json.has("content")) {
                            // content arrives as a JSON string inside the outer object, hence the
                            // second parse.
                            val content = JSONObject(json.getString("content"))
                            if(content.getString("type")=="order_dispatch") {
                                val orderIds = content.getString("order_ids")
                                val countDown = content.getString("noti_timeout")
                                // noti_timeout arrives as a string; a non-numeric value throws
                                // NumberFormatException, which is caught below, so that dispatch
                                // is dropped.
                                val countDownNum = countDown.toLong()
                                val incentive = content.optString("incentive_policy", null)
                                val incentiveHighlight = content.optString("incentive_policy_highlight", null)
                                val orderScore = content.optString("score", null)
                                val distance = content.optString("trip_distance", null)
                                val notifyId = content.optString("notify_id")
                                val maxCOD = content.optString("max_cod", null)

                                notifyId?.let {
                                    // Acknowledges receipt with status RECEIVED and zero
                                    // coordinates before the activity is shown.
                                    dataController.bookRide(notifyId, orderIds, "RECEIVED", 0.0, 0.0, null)
                                    val intent = Intent(applicationContext, SupplierMainActivity::class.java)
                                    intent.putExtra("dispatch_order", true)
                                    intent.putExtra("count_down", countDownNum)
                                    intent.putExtra("incentive", incentive)
                                    intent.putExtra("incentive_highlight", incentiveHighlight)
                                    intent.putExtra("score", orderScore)
                                    intent.putExtra("order_id", orderIds)
                                    intent.putExtra("distance", distance)
                                    intent.putExtra("notify_id", notifyId)

                                    maxCOD?.let {
                                        intent.putExtra("max_cod", it)
                                    }

                                    // NEW_TASK is needed to start an activity from a service
                                    // context; CLEAR_TOP reuses a running SupplierMainActivity and
                                    // removes activities above it.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    startActivity(intent)
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // Every message is logged, including ones that failed to parse.
                Logger2.log("Socket", "[Service] On Message: " + text)

            }

            // Sends the subscription as {"method":"subscribe","channel_ids":["order_notify"]}; its
            // confirmation arrives in onMessage and starts the pings.
            override fun onOpen(ws: WebSocket, response: Response) {
                super.onOpen(ws, response)
                this@LocationListenerService.webSocket = ws
                Logger2.log("Socket", "[Service] On Open: " + response.message)
                val locationChanneLub = JSONObject()
                locationChanneLub.put("method", "subscribe")
                val channelIds = JSONArray()
                channelIds.put("order_notify")
                locationChanneLub.put("channel_ids", channelIds)
                webSocket?.send(locationChanneLub.toString())
            }
        }

        client.newWebSocket(request, listener)
        // Shut down the dispatcher's executor.
        client.dispatcher.executorService.shutdown()
    }

    /**
     * Sends only when no send is in progress, a fix exists that is newer than the saved update
     * time, and more than 5000 ms have passed since that time. For example, a saved time of 10000,
     * a fix time of 12000 and a current time of 16000 give 6000 > 5000, so the fix is sent.
     */
    private fun sendLocation() {
        val lastTimeUpdate = AppSettings.getLastTimeUpdateLocation()
        if (!sendingLocation) {
            if (lastLocation != null && lastLocation!!.time > lastTimeUpdate && System.currentTimeMillis() - lastTimeUpdate > 5000) {
                val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                // registerReceiver with a null receiver returns the sticky ACTION_BATTERY_CHANGED
                // intent without registering anything, which gives the current battery state.
                val batteryStatus = registerReceiver(null, intentFilter)
                val status = if (batteryStatus != null) batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1) else -1
                // FULL also counts as charging, so a full battery still on the charger reports
                // true.
                val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL

                val chargePlug = if (batteryStatus != null) batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) else -1;
                // Any plug type other than AC or USB is reported as none.
                val plugType = when (chargePlug) {
                    BatteryManager.BATTERY_PLUGGED_AC -> "ac"
                    BatteryManager.BATTERY_PLUGGED_USB -> "usb"
                    else -> "none"
                }

                val batteryLevel = if (batteryStatus != null) batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) else -1
                val batteryScale = if (batteryStatus != null) batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) else -1

                // For example, a level of 45 with a scale of 100 gives 45.0.
                val batteryPct:Float = batteryLevel / batteryScale.toFloat() * 100

                // Saves -1.0 as the percentage when the level is missing or zero; the
                // LocationExtra below reads the charge state back from AppSettings but takes
                // batteryPct directly.
                AppSettings.saveChargingState(isCharging, plugType, if (batteryLevel > 0) batteryPct else -1.0f)

                val locationExtra = LocationExtra().apply {
                    this.location = lastLocation
                    this.isCharging = AppSettings.isCharging
                    batteryPercentage = batteryPct.toDouble()
                    chargeType = AppSettings.chargeType
                }

                sendingLocation = true

                 // On the socket path the saved update time is not advanced and lastLocation is
                 // kept, so the time checks above keep passing for later fixes.
                 webSocket?.let {
                    val locationData = JSONObject()
                    locationData.put("method", "message")
                    locationData.put("type", "update_location")
                    locationData.put("content", locationExtra.getDataForSocket())
                    it.send(locationData.toString())
                    sendingLocation = false
                    Logger2.log("Socket", "[Service] Send location message")
                } ?: run {
                    // Used when no socket is open; the result callbacks manage the in-progress
                    // flag and the throttle time.
                    dataController.updateLocationExtra(locationExtra,object :ApiCallback<Unit>(){
                        override fun onError(error: Throwable): Boolean {
                            if(error is NotFoundException){
                                // Only a user-not-found error clears the token and supplier
                                // identity and stops the service; every error then gets the
                                // default handling.
                                if(error.isUserNotFound()){
                                    App.instance.setToken(null)
                                    App.instance.supplierEmail = null
                                    App.instance.supplierId = null
                                    App.instance.supplierName = null
                                    stopSelf()
                                }
                            }
                            return super.onError(error)
                        }

                        // The in-progress flag is cleared as soon as the call starts, not when it
                        // finishes.
                        override fun onStart() {
                            sendingLocation = false
                        }

                        override fun onSuccess(data: Unit?) {
                            // Saving the fix time advances the throttle checked above, and
                            // clearing lastLocation stops the same fix from being resent.
                            lastLocation?.let { location ->
                                AppSettings.setLastTimeUpdateLocation(location.time)
                                lastLocation = null
                            }
                        }

                    })
                    Logger2.log("Socket", "[Service] Send location message api")
                }
            }
        }
    }

    /**
     * Without fine location permission it shows a notification and returns without requesting
     * updates.
     */
    private fun startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            NotificationHelper.showNotification(
                    this,
                    "Không có quyền truy cập vị trí",
                    "Không có quyền truy cập vị trí",
                    null,
                    ""
            )
            return
        }
        // Rereads the interval from RemoteConfig so each start uses the current value.
        updateLocationRequest();
        if (locationCallback != null && locationRequest != null && fusedLocationClient != null) {
            fusedLocationClient!!.requestLocationUpdates(
                    locationRequest!!,
                    locationCallback!!,
                    null
            )
        }
    }

    /**
     * Binding is not supported; the service is only started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (floatingIcon != null) {
            floatingIcon!!.onConfigChanged(newConfig)
        }
    }

    /**
     * On O and later, if startForeground was not called during this run, it is called here before
     * super.onDestroy.
     */
    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!foregroundStarted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(110, NotificationHelper.buildOngoingNotification(this), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
                } else {
                    startForeground(110, NotificationHelper.buildOngoingNotification(this))
                }
            }
        }
        super.onDestroy()

        // Matches the addObserver call in onStartCommand, so App stops delivering value changes
        // here.
        App.instance.removeObserver(this)
        if (null != locationCallback && null != fusedLocationClient) {
            fusedLocationClient!!.removeLocationUpdates(locationCallback!!)
        }
        // Below O the ongoing notification came from showOngoingOrder, so it has to be cancelled
        // here explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationHelper.cancelOngoingNotification(this)
        }
        // Unsubscribes from order_notify before closing normally with code 1000.
        if(webSocket!=null) {
            val locationChanneLub = JSONObject()
            locationChanneLub.put("method", "unsubscribe")
            val channelIds = JSONArray()
            channelIds.put("order_notify")
            locationChanneLub.put("channel_ids", channelIds)
            webSocket?.send(locationChanneLub.toString())
            webSocket?.close(1000, "Goodbye, World!")
            Logger2.log("Socket", "[Service] unsubcribe")
        }
        cancelPingTimer()
        if (floatingIcon != null) {
            floatingIcon!!.release()
        }
    }

    /**
     * Each start tears down the previous socket, ping task, location callback and floating icon
     * before building them again, so repeated starts do not leave an older socket or location
     * callback running.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(110, NotificationHelper.buildOngoingNotification(this))
            foregroundStarted = true
        } else {
            NotificationHelper.showOngoingOrder(this)
        }

        webSocket?.close(1000, "Goodbye, World!")
        // Nulled at once so that the old socket's onClosed, which compares by identity, leaves a
        // new socket alone, and so that sendLocation uses the API until a new socket opens.
        webSocket = null
        cancelPingTimer()
        // The socket is used only when overlay permission is granted and the remote flag is on;
        // otherwise locations always go through the API.
        if(OverlayPermissionHelper.isOverlayPermitted(baseContext) && RemoteConfig.getBoolean("supplier_recommend_via_socket")) {
            connectWebSocket()
        }

        locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        updateLocationRequest()
        // updateLocationRequest just above ensures that locationRequest is non-null here.
        val builder = LocationSettingsRequest.Builder().addLocationRequest(
            locationRequest!!
        )

        val client: SettingsClient = LocationServices.getSettingsClient(this)
        val task = client.checkLocationSettings(builder.build())
        // Assigned before the success listener is added below, so startLocationUpdates always
        // finds a callback.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // Only the first location of each batch is used.
                lastLocation = locationResult.locations.get(0)
                App.instance.setLastLocation(lastLocation)
                sendLocation()
            }
        }
        task.addOnSuccessListener {
            Logger2.log("Socket", "[Service] start location")
            startLocationUpdates()
        }
        // Any failure, resolvable or not, leaves location updates unrequested, and the error is
        // only printed.
        task.addOnFailureListener { e ->
            if (e is ResolvableApiException) {
                // No resolution is started from the service.
            }
            e.printStackTrace()
        }
        floatingIcon?.release()
        initFloatingIcon()
        App.instance.addObserver(this)

        super.onStartCommand(intent, flags, startId)

        // START_STICKY_COMPATIBILITY asks the system to recreate the service after it is killed,
        // without a guarantee that onStartCommand runs again.
        return START_STICKY_COMPATIBILITY
    }

    /**
     * Creates the request once with balanced power priority, then sets the interval and fastest
     * interval to the same remote value and a 100 metre minimum displacement on every call.
     */
    protected fun updateLocationRequest() {
        val interval = RemoteConfig.getDriverTriggerLocationInterval()
        if (locationRequest == null) {
            locationRequest = LocationRequest()
            locationRequest!!.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }
        locationRequest!!.interval = interval
        locationRequest!!.fastestInterval = interval
        locationRequest!!.smallestDisplacement = 100f
    }

    override fun onValueChanged(key: String?, value: Any?) {
        when (key) {
            "status_update", "account_status_update" -> {
                fetchProfile()
            }
            "trigger_remove_float_icon" -> {
                // Releases the bubble without clearing floatingIcon.
                floatingIcon?.release()
            }
        }
    }

    /**
     * Schedules a {"method":"ping"} message every 170000 ms (170 s), with the first run after the
     * same delay. It runs on the Timer's thread and sends nothing while webSocket is null.
     */
    fun startPing(){
        pingTask = object:TimerTask(){
            override fun run() {
                val locationChanneLub = JSONObject()
                locationChanneLub.put("method", "ping")
                webSocket?.send(locationChanneLub.toString())
            }

        }
        pingTimer.scheduleAtFixedRate(pingTask!!,170000,170000)
    }

    /**
     * Cancels the current task and purges it from the queue, leaving the Timer alive for reuse.
     */
    private fun cancelPingTimer() {
            pingTask?.cancel()
            pingTimer.purge()
            pingTask = null
    }
}
