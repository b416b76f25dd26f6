/*
 * Holds the driver app's process-wide state and wires up its services. onCreate restores the saved
 * session and settings from SecurePrefs into fields, then starts the analytics, push, support and
 * chat SDKs and opens the ObjectCache. Setters that persist write straight back to prefs, so the
 * next onCreate reloads the same values. Activity start and stop callbacks count the visible
 * activities: when none remain and a token exists, a periodic LocationWorker is scheduled, and any
 * other stop cancels it. In the foreground, startLocationUpdates registers a fused-location
 * callback that stores each valid position and, when a throttle allows, sends it with battery data
 * through supplierRepository. The send interval follows the supplier's status and order tracking
 * and is pushed into LocationPeriodicWorker.
 */
package com.garrefen.supplier

import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.location.Location
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.StrictMode
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import api.ApiInitializer
import api.DriverApiService
import app.network.ApiCallback
import com.garrefen.library.ValueChangeListener
import com.garrefen.library.BaseApplication
import com.garrefen.library.api.response.RefreshTokenResponse
import com.garrefen.library.cache.CacheManager
import com.garrefen.library.chat.ChatConfig
import com.garrefen.library.chat.ChatManager
import com.garrefen.library.extension.orZero
import com.garrefen.library.extension.safeText
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.LocationExtra
import com.garrefen.library.model.RefreshTokenRequest
import com.garrefen.library.model.UserBalance
import com.garrefen.library.model.supplier.AutoAcceptStatus
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.library.model.supplier.SupplierVehicle
import com.garrefen.library.model.supplier.VehicleX
import api.error.ApiException
import api.error.NotFoundException
import com.garrefen.nativelib.NativeLib
import com.garrefen.supplier.task.TaskState
import com.garrefen.supplier2.workmanager.LocationPeriodicWorker
import com.garrefen.supplier2.workmanager.LocationWorker
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.moengage.core.MoEHelper
import com.moengage.core.MoEngage
import com.moengage.core.config.FcmConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.firebase.MoEFireBaseHelper
import com.moengage.pushbase.MoEPushHelper
import com.zendesk.logger.Logger
import app.config.AppConfig
import app.config2.ApiConfig
import app.data.SupplierRepository
import app.dialog2.TempBlockedDialog
import app.util2.isNotNull
import app.util2.isNull
import extensions.isValidNumber
import extensions.postDelayed
import app.util.Logger2
import app.location.AppRepository
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import retrofit2.Call
import security.KeyStoreConfig
import app.converter.ObjectCache
import app.converter.SecurePrefs
import app.analytics.AnalyticsTracker
import unnamed.WorkerFactory
import app.dialog.AppSettings
import app.dialog.RemoteConfig
import util.SessionCleaner
import zendesk.core.JwtIdentity
import zendesk.core.Zendesk
import zendesk.support.Support

/**
 * Registers itself in onCreate as the activity lifecycle callback and as a process lifecycle
 * observer. It also supplies the WorkManager configuration, so workers are built by the injected
 * workerFactory.
 */
class App : AppBase(),
    Application.ActivityLifecycleCallbacks,
    LifecycleObserver,
    Configuration.Provider {

    companion object {
        @JvmField
        var filterChangedTrigger = "trigger_filter_changed"
        @JvmField
        var announcementTrigger = "trigger_announcement"
        @JvmField
        var clearAnnouncementTrigger = "trigger_clear_announcement"
        private var autoMapNightStyleTrigger = "trigger_auto_map_night_style"

        @JvmStatic
        fun getInstance(): App = (BaseApplication.getInstance() as App)

        /** The running application; the same object as getInstance(). */
        @get:JvmName("instanceValue")
        val instance: App get() = getInstance()

        /** Null before the application object exists. */
        @JvmStatic
        fun getApp(): App? = BaseApplication.getInstance() as App?

        private fun getVersionCode(context: Context): Int {
            return try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                pInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                throw RuntimeException("Could not get package name: $e")
            }
        }
    }

    /**
     * Listeners that receive trigger strings. addObserver keeps duplicates out, and clearSession
     * empties the list at logout.
     */
    private val observers: MutableList<ValueChangeListener> =
        ArrayList()
    private var token: String? = null
    var supplierId: String? = null
    /**
     * Every assignment, including null from setToken(null) or clearSession, recomputes the
     * location interval. LocationPeriodicWorker therefore follows the new status at once.
     */
    var supplier: Supplier? = null
        set(value) {
            field = value
            updateLocationInterval()
        }
    var supplierVehicle: SupplierVehicle? = null
    private var refreshToken: String? = null
    private var tokenExpiry: Long = 0L

    private var userBalance: UserBalance? = null
    private var imei: String? = null
    private var androidId: String? = null
    private var lastLocation: Location? = null
    /**
     * This setter and the cityId and supplierEmail setters write through getPreferences(), which
     * is the lateinit prefs. They must not run before onCreate assigns prefs, or they throw.
     * Reassigning them from prefs in onCreate writes the same value back.
     */
    var supplierName: String? = null
        set(name) {
            field = name
            getPreferences().getEditor().putString("supplier_name", name).apply()
        }
    var cityId: String? = null
        set(cityId) {
            field = cityId
            getPreferences().getEditor().putString("city_id", cityId).apply()
        }
    private var firebaseToken: String? = null
    var supplierEmail: String? = null
        set(supplierEmail) {
            field = supplierEmail
            getPreferences().getEditor().putString("supplier_email", supplierEmail).apply()
        }

    /**
     * Defaults to true on a first start, because onCreate reads it with default true. clearSession
     * sets it to false.
     */
    var isStatusOnline = false
        set(online) {
            field = online
            prefs.getEditor().putBoolean("status_online", online).apply()
        }
    private var skipLocation = false
    /**
     * Exposed through getStatusMap and cleared at logout.
     */
    private var statusMap = HashMap<String, Boolean>()
    private var demandUpdateTime = 0L
    private var incentiveUpdateTime = 0L

    private var pendingIds: ArrayList<String> = arrayListOf()
    private var ringtone: Ringtone? = null

    /**
     * While true, the next onActivityResumed sends TRIGGER_APP_ENTERED_FOREGROUND and sets it to
     * false. onActivityStopped sets it back to true when the last started activity stops, so the
     * trigger fires once per return to the app.
     */
    @Volatile
    private var inForeground = true

    private var autoMapNightStyle = false

    @Inject
    @JvmField
    var cacheManager: CacheManager? = null
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped. Zero means no activity is
     * started.
     */
    private var activityCount = 0
    private var autoAcceptStatus: AutoAcceptStatus? = null
    /**
     * The pending countdown from startOrderTracking. Any older timer is cancelled before a new one
     * is stored.
     */
    private var blockTimer: CountDownTimer? = null

    //Worker Injection
    @Inject
    lateinit var workerFactory: WorkerFactory

    //Inject Repository
    @Inject
    lateinit var baseRepository: AppRepository

    @Inject
    lateinit var supplierRepository: SupplierRepository

    //Inject Retrofit
    @Inject
    lateinit var driverApiService: DriverApiService

    /**
     * Assigned in onCreate after super.onCreate(). Every persisting setter and getter here needs
     * it.
     */
    lateinit var prefs: SecurePrefs

    /**
     * The package's default preference file, separate from prefs. resetPreferences clears prefs
     * only, so the location-permission flag and the stop-accept time kept here are left as they
     * were.
     */
    private val defaultPrefs: android.content.SharedPreferences
        get() = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
    /**
     * Opened in onCreate and closed in onTerminate.
     */
    lateinit var databaseManager: ObjectCache

    override fun onCreate() {
        // API setup and both lifecycle registrations happen first. The NativeLib key and the
        // KeyStoreConfig values are set before super.onCreate() runs.
        ApiInitializer.initialize(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        registerActivityLifecycleCallbacks(this)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // The key is set only when the digest could be computed. If it returns null, NativeLib
        // gets no key from this method.
        val signature = getSignatureDigest()
        if(signature != null){
            NativeLib.instance.setKey(signature, "release")
        }

        // The keystore alias gets its key and salt from AppConfig before SecurePrefs.instance is
        // first taken below.
        KeyStoreConfig.forAlias("GarreFen_User")
            .setKey(AppConfig.get().getStoreKey())
            .setSalt(AppConfig.get().getStoreSalt())

        super.onCreate()

        prefs = SecurePrefs.instance
        // Restores the session. Most fields go through setters that write the value back to prefs.
        token = prefs.getString("token", null)
        currency = prefs.getString("currency", null)

        // Read with default true, then written back by the setter.
        isStatusOnline = prefs.getBoolean("status_online", true)
        skipLocation = prefs.getBoolean("skip_location", false)
        supplierId = prefs.getString("supplier_id", null)
        supplierName = prefs.getString("supplier_name", null)
        supplierEmail = prefs.getString("supplier_email", null)
        cityId = prefs.getString("city_id", null)
        setFirebaseToken(prefs.getString("supplier_firebase_token", null))
        setDemandUpdateTime(prefs.getLong("demand_update_time", 0L))
        setIncentiveUpdateTime(prefs.getLong("incentive_update_time", 0L))
        // Defaults to true, so a new install starts with the automatic night style on.
        autoMapNightStyle = prefs.getBoolean(autoMapNightStyleTrigger, true)
        setRefreshToken(prefs.getString("refresh_token", null))
        setTokenExpiry(prefs.getLong("token_exp", 0L))
        imei = prefs.getString("imei", null)
        // These copies are loaded, but getTimeDriverBlocked and isDriverUnlocked read prefs
        // directly.
        timeDriverBlocked = prefs.getLong("TIME_DRIVER_BLOCKED", 0L)
        didDriverUnlocked = prefs.getBoolean("DID_DRIVER_UNLOCK", true)

        // initZendesk does nothing unless supplier_id was loaded above, so it must stay after that
        // read.
        initZendesk()
        initMoengage()

        databaseManager = ObjectCache(this)
        val db = databaseManager
        // The cache is opened once here and used for the life of the process.
        db.open()

        // Applies the stored language only after prefs and AppSettings are available.
        updateLanguageApp()
        AnalyticsTracker
            .getOrCreateInstance(this)
            .initialize(this)
        setFirebaseTrack()
        RemoteConfig.setDefaultsAndFetch()

        // Installs a VM policy with no detections, replacing any earlier one.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        // The chat URL and key are configured before ChatManager.initialize.
        ChatConfig.init(
            AppConfig.get().getChatUrl(),
            AppConfig.get().getChatKey()
        )
        ChatManager.initialize(this)

        //facebook SDK initialization
        FacebookSdk.sdkInitialize(applicationContext)
        AppEventsLogger.activateApp(this)

        setIdentityAppsFlyer()

        setupAppFlyers()

        // A null receiver registers nothing and only returns the current sticky
        // ACTION_BATTERY_CHANGED intent, or null. This field is taken again before each location
        // send, so battery values sent with a location are current.
        intent = applicationContext.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )

    }

    private fun setFirebaseTrack() {
        // The id is null after logout, and updateSupplierId calls this again with the new id.
        AnalyticsTracker.setUserId(supplierId)
    }
    private fun setupAppFlyers() {
        // Initialises AppsFlyer with its key and no conversion listener, then starts it.
        // isAppsFlyerEnabled is constant true.
        if (isAppsFlyerEnabled()) {
            AppsFlyerLib.getInstance().setDebugLog(false)
            AppsFlyerLib.getInstance().init(AppConfig.get().getAppsFlyerKey(), null, this)
            AppsFlyerLib.getInstance().start(this)
        }
    }

    /**
     * The fused provider delivers results about every 5 s. Whether a result is actually sent is
     * decided separately by the throttle in LocationStarterLocationResultCallback.
     */
    private val updateIntervalMs = 5000L
    private val fastestIntervalMs = 5000L
    private fun createLocationRequest(): LocationRequest {
        // Uses high accuracy and does not wait for an accurate reading, so the first results may
        // be coarse.
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = updateIntervalMs
        locationRequest.fastestInterval = fastestIntervalMs
        locationRequest.setWaitForAccurateLocation(false)
        return locationRequest
    }

    // SHA-256 digest of the first signing certificate, one int per byte
    private fun getSignatureDigest(): IntArray? {
        try {
            // API 28 and above read apkContentsSigners; older versions read the signatures array.
            // Each byte becomes a signed int from -128 to 127, so byte 0xF0 becomes -16.
            if (Build.VERSION.SDK_INT >= 28) {
                val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signatureIntArray: IntArray
                // A null signingInfo throws here. The catch below handles it and the method
                // returns null.
                val signers = packageInfo.signingInfo!!.apkContentsSigners;
                if (signers.isNotEmpty()) {
                    val signature: Signature = signers[0]
                    val md: MessageDigest = MessageDigest.getInstance("SHA-256")
                    md.update(signature.toByteArray())
                    val digest = md.digest()
                    signatureIntArray = IntArray(digest.size)
                    for (i in digest.indices) {
                        signatureIntArray[i] = digest[i].toInt()
                    }
                    return signatureIntArray
                }
            } else {
                // PackageManager.GET_SIGNATURES deprecated
                val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                val signatureIntArray: IntArray
                if (packageInfo.signatures!!.isNotEmpty()) {
                    val signature: Signature = packageInfo.signatures!![0]
                    val md: MessageDigest = MessageDigest.getInstance("SHA-256")
                    md.update(signature.toByteArray())
                    val digest = md.digest()
                    signatureIntArray = IntArray(digest.size)
                    for (i in digest.indices) {
                        signatureIntArray[i] = digest[i].toInt()
                    }
                    return signatureIntArray
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when no signer exists or any exception was caught.
        return null
    }

    /**
     * Delegates to isDebuggable, which is constant false.
     */
    override fun isDebug(): Boolean = isDebuggable()

    /**
     * Clears local state, persists null tokens (setToken(null) also clears supplier), then opens
     * LoginActivity. startActivity is called on the application, so the caller's flags must
     * include FLAG_ACTIVITY_NEW_TASK for Android to accept it.
     */
    override fun onSessionEnded(context: Context?, shouldNotify: Boolean, flags: Int) {
        Logger2.debug("userGotNewLogin", "User logged into another devices")
        clearSession()
        token = null
        setRefreshToken(null)
        setToken(null)
        val intent = Intent(context, LoginActivity::class.java)
        intent.flags = flags
        startActivity(intent)
        super.onSessionEnded(context, shouldNotify, flags)
    }

    override fun onEventLogged(action: String?, label: String?, code: Int, value: String?, detail: String?) {
        // The supplier id only guards the call; it is not passed, and nothing is reported while
        // logged out.
        getAppUserId()?.let {
            baseRepository.reportEvent("CourierDriver", action, label, code, value, detail)
        }
    }

    override fun setUserId(imei: String?) {
        // Stored as imei and read back by getImei.
        this.imei = imei
        prefs.getEditor().putString("imei", imei).apply()
    }

    override fun saveToken(token: String?, expiry: Long) {
        // The token goes through setToken, so a null token also clears supplier.
        setToken(token)
        tokenExpiry = expiry
        prefs.getEditor().putLong("token_exp", expiry).apply()
    }

    override fun logout() {
        clearSession()
    }

    /**
     * Returns 0, never null, when no expiry was saved.
     */
    fun getTokenExpiry(): Long? = tokenExpiry

    override fun tokenExpiryTime(): Long = tokenExpiry

    fun isDemoMode(): Boolean = false

    fun isAppsFlyerEnabled(): Boolean {
        return true
    }

    fun isMoEngageEnabled(): Boolean? = true

    override fun useMoEngage(): Boolean = isMoEngageEnabled() == true

    /**
     * With the automatic style on, hours 6 to 17 return false. For example, 18:30 gives hour 18
     * and returns true, and 05:59 also returns true. With it off, the result is always false.
     */
    fun isNightMapStyle(): Boolean {
        var fakeAutoMapNightStyle = autoMapNightStyle
        if (fakeAutoMapNightStyle) {
            val currentHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
            // Daytime hours never use the night style
            if (currentHour >= 6 && currentHour < 18) {
                fakeAutoMapNightStyle = false
            }
        }
        return fakeAutoMapNightStyle
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun getAppDeviceId(): String {
        // ANDROID_ID is read once and cached. The cast throws if the system returns null.
        if (androidId == null) {
            androidId =
                Settings.Secure
                    .getString(contentResolver, Settings.Secure.ANDROID_ID)
        }
        return androidId as String
    }

    fun getAppType(): String = "driver"

    /**
     * Always true, because getAppType returns a constant.
     */
    fun isSupplierMode(): Boolean = getAppType() == "driver"

    /** The signed-in supplier. */
    fun getCurrentUser(): Supplier? = supplier

    override fun getLocale(): Locale {
        // Combines the AppSettings language and country code on each call.
        val language = AppSettings.getLanguage()
        val country = AppSettings.countryCode
        return Locale(language, country)
    }

    override fun getCacheManager(): CacheManager? = cacheManager

    override fun getPermissions(): List<String>? {
        // Returns a one-element list holding the city id, or null when no city is set.
        return cityId?.let { listOf(it) }
    }

    fun getPushToken(): String? {
        return prefs.getString("push_token", null)
    }

    @Throws(NotFoundException::class)
    fun getImei(): String =
        imei ?: throw (ApiException.fromResponse(404, "{'title':'Not found IMEI'}") as NotFoundException)

    fun getCurrentLocation(): Location? = lastLocation

    override fun getAppUserId(): String? = supplierId

    fun getRefreshToken(): String? = refreshToken

    override fun getRefreshTokenCall(): Call<RefreshTokenResponse>? {
        // A call is built only when a refresh token exists. supplierId must then be non-null as
        // well, or the !! throws.
        return if (refreshToken != null) {
            driverApiService.refreshToken(RefreshTokenRequest(
                supplierId!!,
                refreshToken!!,
                "android"
            ))
        } else null
    }

    override fun getAccessToken(): String? = token

    /**
     * Throws if supplierName is null, so call it only after a supplier is signed in.
     */
    fun getDisplayName(): String = supplierName!!

    /**
     * A fixed number, separate from the companion's installed versionCode used by isNewAppVersion.
     */
    override fun getVersionCode(): Int = 134085

    override fun getAppVersion(): String = "9.4.134085.D"

    override fun isDebuggable(): Boolean = false

    override fun isTrackingEnabled(): Boolean = isAppsFlyerEnabled()

    override fun getOptOut(): Boolean = isMoEngageEnabled() != true

    /**
     * Only checks that a token is held in memory; the stored expiry is not compared here.
     */
    override fun isAuthenticated(): Boolean = token != null

    override fun isNetworkAvailable(): Boolean {
        val connectivity = getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        // True whenever any network is active, whether or not it reaches the internet.
        return connectivity.activeNetwork != null
    }

    override fun getToken(): String? = token

    /**
     * Returns an empty string when logged out.
     */
    override fun getSessionId(): String = token ?: ""

    override fun isOnline(): Boolean = isStatusOnline

    override fun getUserName(): String? = supplierName

    // The supplier's id is the phone number it logged in with.
    override fun getPhoneNumber(): String? = supplierId

    override fun getBaseUrl(): String = ApiConfig.getBaseUrl()

    override fun onActivityResumed(activity: Activity) {
        if (inForeground) {
            inForeground = false
            notifyObservers("TRIGGER_APP_ENTERED_FOREGROUND")
        }
        // The countdown and the other values read here are used only in the debug log. For
        // example, a stored time 60000 ms ahead of now logs cdTime: 60000.
        val timeCd = getTimeDriverBlocked() - Calendar.getInstance().time.time
        val didDriverUnlock = isDriverUnlocked()
        val timeDriverBlocked = getTimeDriverBlocked()
        val tempBlock = TempBlockedDialog.getInstance()
        Logger2.debug("lockDriverTrack", "cdTime: $timeCd " +
                "\n didDriverUnlock = $didDriverUnlock " +
                "\n timeDriverBlocked = $timeDriverBlocked " +
                "\n tempBlock instannce = ${tempBlock?.hashCode() ?: 0}")
        // The dialog is shown on every resume while the stored unlock flag is false. Activities
        // that are not an AppCompatActivity are skipped.
        if(!isDriverUnlocked() && activity is AppCompatActivity){
            TempBlockedDialog.show(activity.supportFragmentManager)
        }
        // Each resume re-reads the RemoteConfig intervals, so values fetched while the app was
        // away take effect.
        if(supplier.isNotNull()){
            updateLocationInterval()
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // When the last started activity stops, the auto-accept status is reset, the foreground
        // trigger is re-armed and observers hear the background trigger.
        activityCount--
        if (activityCount == 0) {
            autoAcceptStatus = null
            inForeground = true
            notifyObservers("TRIGGER_APP_ENTERED_BACKGROUND")
            //background
            val token = token
            if (token != null) {
                // The worker runs only while a network connection exists.
                val constraint =
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                // REPLACE cancels any existing LocationWorker and enqueues this one. WorkManager
                // raises a periodic interval below 15 minutes to 15 minutes. The first run still
                // waits the 100 s initial delay.
                val locationWork =
                    PeriodicWorkRequest.Builder(
                        LocationWorker::class.java,
                        100,
                        TimeUnit.SECONDS
                    )
                        .addTag("LocationWorker")
                        .setInitialDelay(100, TimeUnit.SECONDS)
                        .setConstraints(constraint)
                        .build()
                WorkManager.getInstance(activity.getApplicationContext())
                    .enqueueUniquePeriodicWork("LocationWorker", ExistingPeriodicWorkPolicy.REPLACE, locationWork)
            } else {
                // Without a token, the worker is cancelled and finished work records are pruned.
                WorkManager.getInstance(activity.getApplicationContext()).cancelUniqueWork("LocationWorker")
                WorkManager.getInstance(activity.getApplicationContext()).pruneWork()
            }
        } else {
            // Other activities are still started, so the background worker exists only while no
            // activity is started.
            WorkManager.getInstance(activity.getApplicationContext()).cancelUniqueWork("LocationWorker")
            WorkManager.getInstance(activity.getApplicationContext()).pruneWork()
        }
        Logger2.debug("Socket", "Activity stop: $activityCount " + activity.getLocalClassName())
    }

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        activityCount++
    }

    override fun onActivityDestroyed(p0: Activity) {
    }

    override fun onActivityPreDestroyed(activity: Activity) {
        super.onActivityPreDestroyed(activity)
    }

    override fun onTerminate() {
        val driversDatabase = databaseManager
        driversDatabase.close()
        super.onTerminate()
    }

    /**
     * Callback when the application go to background or foreground
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        notifyObservers("TRIGGER_APP_ENTERED_FOREGROUND")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        notifyObservers("TRIGGER_APP_ENTERED_BACKGROUND")
    }

    fun setLocationCallbackListener(callback: LocationCallback) {
        // Only stored for callers of getLocationCallbackListener. startLocationUpdates uses
        // activeLocationCallback instead.
        locationCallbackListener = callback
    }

    private fun stopLocationUpdates() {
        // Does nothing when no callback is active.
        activeLocationCallback?.let { callbackToRemove ->
            val fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(applicationContext)
            fusedLocationProviderClient.removeLocationUpdates(callbackToRemove)
            activeLocationCallback = null // Đặt lại để tránh sử dụng lại callback đã bị xóa
        }
    }

    fun clearSession() {
        // Fields are reset first, and some setters write nulls to prefs. resetPreferences then
        // clears prefs as a whole. Clearing observers means no listener hears later triggers.
        token = null
        setRefreshToken(null)
        userBalance = null
        observers.clear()
        statusMap.clear()
        supplierId = null
        supplierName = null
        appEventsLogger = null
        setFirebaseToken(null)
        supplierEmail = null
        isStatusOnline = false
        // Goes through the cityId setter, so it also persists.
        changeCity(null)
        // This triggers updateLocationInterval. With a null status, getLocationInterval falls back
        // to LocationPeriodicWorker.getInterval(), so the worker keeps its current interval.
        supplier = null
        supplierVehicle = null
        TaskState.setTimestamp(0L)
        resetPreferences()
        MoEHelper.getInstance(applicationContext).logoutUser()
        SessionCleaner.clear(applicationContext)
        ChatManager.disconnect()

    }

    // Clears stored preferences but keeps the language and the permission/tooltip flags
    fun resetPreferences() {
        // The language and three flags are read before the clear and written back after it.
        // updateLanguageApp then applies the locale again.
        val currentLanguageCode: String = AppSettings.getLanguage()
        val isShowGrantCamera: Boolean = AppSettings.getBooleanValue("request_camera_permission", false)
        val isShowGrantStorage: Boolean = AppSettings.getBooleanValue("request_sd_card_permission", false)
        val isShowToolTip: Boolean = AppSettings.getBooleanValue("show_statistic_tooltip", false)
        getInstance().getPreferences().getEditor().clear().apply()
        AppSettings.setCurrentLanguage(currentLanguageCode)
        AppSettings.putBooleanValue("show_statistic_tooltip", isShowToolTip)
        AppSettings.putBooleanValue("request_sd_card_permission", isShowGrantStorage)
        AppSettings.putBooleanValue("request_camera_permission", isShowGrantCamera)
        updateLanguageApp()
    }


    /**
     * A duplicate, by equals, is ignored. All observer methods share the App lock.
     */
    @Synchronized
    fun addObserver(observer: ValueChangeListener) {
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    /**
     * Stored in defaultPrefs, so it survives resetPreferences.
     */
    fun didAskLocationPermission(): Boolean = defaultPrefs.getBoolean("did_ask_location_permission", false)

    fun setDidAskLocationPermission(asked: Boolean) {
        defaultPrefs.edit().putBoolean("did_ask_location_permission", asked).apply()
    }

    @Synchronized
    fun removeObserver(observer: ValueChangeListener) {
        observers.remove(observer)
    }

    @Synchronized
    fun notifyObservers(type: String) {
        for (observer in observers) {
            observer.onValueChanged(type, null)
        }
    }

    @Synchronized
    fun notifyObserversWithData(type: String, data: Any?) {
        for (observer in observers) {
            observer.onValueChanged(type, data)
        }
    }

    fun getRetryCount(): Int = retryCount
    private var busyLocationInterval: Long = 0
    /**
     * Wraps lastLocation, or returns null before the first valid position.
     */
    fun getGeoLocation(): GeoLocation? = if (lastLocation != null) GeoLocation(lastLocation!!) else null
    private var retryCount: Int = 0

    override fun getLastLocation(): Location? = lastLocation

    fun getLocationCallbackListener(): LocationCallback? = locationCallbackListener
    private var locationCallbackListener: LocationCallback? = null
    fun getCurrentVehicle(): VehicleX? {
        // Returns the first vehicle whose currentVehicle flag is set. It returns null when there
        // are no vehicles or none is flagged. syncVehicleSelection sets this flag.
        var currentVehicle: VehicleX? = null
        supplierVehicle?.vehicles?.let {
            for (vehicle in it) {
                if (vehicle.currentVehicle) {
                    currentVehicle = vehicle
                    break
                }
            }
        }
        return currentVehicle
    }

    fun getDemandUpdateTime(): Long = demandUpdateTime
    private fun initMoengage() {
        // Builds the SDK config from the AppConfig app id and initialises the default instance.
        // Any push token saved earlier is passed only after that, and the notification channels
        // are then set up.
        if(isMoEngageEnabled() == true){
            val builder = MoEngage.Builder( this, AppConfig.get().getMoEngageAppId() )
                .configureLogs( LogConfig( 5, false ) )
                .configureNotificationMetaData( NotificationConfig( R.mipmap.ic_launcher_round, R.mipmap.ic_launcher_round, R.color.colorPrimary, true, true, false ) )
                .configureFcm( FcmConfig(true))

            val moEngageSdkConfig = builder.build()
            MoEngage.initialiseDefaultInstance( moEngageSdkConfig )

            getPushToken()?.let { MoEFireBaseHelper.getInstance().passPushToken(applicationContext, it) }
            MoEPushHelper.getInstance().setUpNotificationChannels(applicationContext)
        }
    }
    private fun initZendesk() {
        // Runs only with a supplier id, whose value becomes the JWT identity. updateSupplierId
        // calls it again, so it can initialise more than once. The help centre locale is
        // overridden only when both language and country are set.
        if(supplierId != null){
            Logger.setLoggable(false)

            Zendesk.INSTANCE.init(
                this,
                "https://support.example",
                AppConfig.get().getZendeskAppId(),
                AppConfig.get().getZendeskClientId()

            )
            Zendesk.INSTANCE.setIdentity(JwtIdentity(supplierId))

            val currentLanguage: String? = AppSettings.getLanguage()
            val currentCountry: String? = AppSettings.countryCode
            Support.INSTANCE.init(Zendesk.INSTANCE)
            if(currentCountry != null && currentLanguage != null){
                Support.INSTANCE.setHelpCenterLocaleOverride(Locale(currentLanguage, currentCountry))
            }
        }
    }

    private fun setIdentityAppsFlyer() {
        if(isMoEngageEnabled() == true){
            // Sends the id as both unique id and alias. Name and email are sent only when present.
            supplierId?.let {
                MoEHelper.getInstance(applicationContext).setUniqueId(it)
                MoEHelper.getInstance(applicationContext).setAlias(it)
            }
            supplierName?.let { MoEHelper.getInstance(applicationContext).setFullName(it)}
            supplierEmail?.let { MoEHelper.getInstance(applicationContext).setEmail(it)}
        }

    }

    /**
     * Reads the stored flag on each call, not the didDriverUnlocked field. Only code that writes
     * DID_DRIVER_UNLOCK to prefs changes the result.
     */
    fun isDriverUnlocked(): Boolean = prefs.getBoolean("DID_DRIVER_UNLOCK", true)

    fun getAppEventsLogger(): AppEventsLogger? {
        // Created lazily. clearSession nulls it, so the next call after logout makes a new logger.
        appEventsLogger ?: run {
            appEventsLogger = AppEventsLogger.newLogger(this)
        }
        return appEventsLogger
    }
    fun getFirebaseToken(): String? = firebaseToken
    private var appEventsLogger: AppEventsLogger? = null
    // xac loai xe nao duoc chon
    fun getSelectedVehicle(): VehicleX? {
        // Same search as getCurrentVehicle, but on the isSelected flag.
        var currentVehicle : VehicleX? = null
        supplierVehicle?.vehicles?.let{
            for (vehicle in it) {
                if (vehicle.isSelected) {
                    currentVehicle = vehicle
                    break
                }
            }
        }
        return currentVehicle
    }

    fun getIncentiveUpdateTime(): Long = incentiveUpdateTime
    fun getBusyLocationInterval(): Long {
        // RemoteConfig holds seconds; the result is milliseconds. For example, 30 gives 30000. The
        // field keeps the last value read, and each call reads it again.
        busyLocationInterval = RemoteConfig.getLong("driver_trigger_location_interval_busy")

        return busyLocationInterval.times(1000)
    }

    fun getOfflineLocationInterval(): Long {
        // Seconds from RemoteConfig converted to milliseconds, as in getBusyLocationInterval.
        offlineLocationInterval = RemoteConfig.getLong("driver_trigger_location_interval_offline")
        return offlineLocationInterval.times(1000)
    }
    private var offlineLocationInterval: Long = 0

    fun getOnlineLocationInterval(): Long {
        // Seconds from RemoteConfig converted to milliseconds, as in getBusyLocationInterval.
        onlineLocationInterval = RemoteConfig.getLong("driver_trigger_location_interval_online")
        return onlineLocationInterval.times(1000)
    }
    private var onlineLocationInterval: Long = 0

    private var trackingOrderInterval: Long = 0

    /**
     * Read from defaultPrefs, with 0 when never set.
     */
    fun getLastTimeClickedStopAccept(): Long = defaultPrefs.getLong("last_time_clicked_stop_accept", 0L)
    var isAcceptingOrders = true

    /**
     * Lấy về locationCallback đang được update location
     * */
    fun getActiveLocationCallback() = activeLocationCallback
    private var activeLocationCallback: LocationCallback? = null
    fun isIgnoreLocation() = ignoreLocation
    private var ignoreLocation = false
    private var canStart = false
    fun syncVehicleSelection() {
        // Marks the vehicle whose plate equals the supplier's plate as both selected and current,
        // and clears both flags on every other vehicle. The list from map is discarded. If both
        // plates are null, they compare equal and that vehicle is marked.
        val plateNumber = supplier?.plateNumber
        supplierVehicle?.vehicles?.map {
            it.apply {
                isSelected = it.plate_number == plateNumber
                currentVehicle = it.plate_number == plateNumber
            }
        }
        val vehicleInfo = supplier?.vehicleInfo
        // A supplier without vehicle info gets supplierVehicle attached, then setUpCurrentVehicle.
        if(vehicleInfo.isNull()){
            supplier?.vehicleInfo = supplierVehicle
            supplier?.setUpCurrentVehicle()
        }
    }

    fun getCurrentVehicleDescription(): String {
        // Any exception yields an empty string. A null brand is concatenated as the text "null".
        return try {
            val vehicleSelected = getCurrentVehicle()
            val brand = vehicleSelected?.info?.brand
            brand + " - " +
                    "BKS: ${safeText(vehicleSelected?.plate_number)}"
        } catch (exception: Exception){
            exception.printStackTrace()
            ""
        }

    }

    fun getLocationInterval(): Long {
        // Tracking while BUSY uses the tracking interval. Tracking while ONLINE uses the online
        // interval. A null or unknown status returns the worker's current interval, so
        // updateLocationInterval leaves it unchanged.
        return if (orderTrackingActive && supplier?.status == Supplier.STATUS_BUSY) {
            getTrackingOrderInterval()
        } else {
            when (supplier?.status) {
                Supplier.STATUS_OFFLINE -> { getOfflineLocationInterval() }
                Supplier.STATUS_ONLINE -> { getOnlineLocationInterval() }
                Supplier.STATUS_BUSY -> { getBusyLocationInterval() }
                else -> LocationPeriodicWorker.getInterval()
            }
        }
    }

    fun getSelectedVehicleDescription(): String {
        // Same format as getCurrentVehicleDescription, but for the selected vehicle and without a
        // try.
        val vehicleSelected = getSelectedVehicle()
        return vehicleSelected?.info?.brand + " - " +
                "BKS: ${safeText(vehicleSelected?.plate_number)}"
    }

    /**
     * Set by startOrderTracking and cleared by its timer after blockTimeoutMs.
     */
    private var orderTrackingActive = false


    fun getPreferences(): SecurePrefs = prefs
    fun getStatusMap(): HashMap<String, Boolean> = statusMap
    fun startLocationUpdates() {
        try {
            Logger2.debug("locationServiceLifecycle", "onCreate - locationServiceLifecycle ")
            // Nothing is scheduled without fine location permission. Exceptions are printed and
            // swallowed.
            if (ContextCompat.checkSelfPermission(applicationContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //Đảm bảo code này chỉ chạy khi có quyền truy cập vị trí
                stopLocationUpdates()
                // Two calls within 5 s both run their delayed block. The second block removes the
                // first block's callback before registering its own, so one callback ends up
                // active.
                val idleTimeBeforeStartLocation: Long = 5000
                postDelayed(idleTimeBeforeStartLocation) {
                    stopLocationUpdates()
                    // The new callback is stored first, then registered to run on the main looper.
                    setLocationCallBack(LocationStarterLocationResultCallback(this))
                    val callBackToStart = getActiveLocationCallback()
                    callBackToStart?.let {
                        LocationServices
                            .getFusedLocationProviderClient(applicationContext)
                            .requestLocationUpdates(createLocationRequest(),
                                it,
                                applicationContext.mainLooper)
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles each batch by keeping its newest location. It is stored only when both coordinates
     * are valid numbers and non-zero.
     */
    class LocationStarterLocationResultCallback(private val app: App): LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            val res: List<Location?> = locationResult.locations
            val nearsLocation = res.lastOrNull()
            var location: Location? = locationResult.locations.lastOrNull()

            if (location != null) {
                if (location.latitude.isValidNumber() && location.latitude != 0.0 &&
                    location.longitude.isValidNumber() && location.longitude != 0.0
                ) {
                    app.setLastLocation(nearsLocation)
                }

            } else {
                location = locationResult.lastLocation
                if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
                    app.setLastLocation(nearsLocation)
                }
            }

            // Sends only when the reading is newer than the last recorded send and more than the
            // worker interval has passed since it. For example, a last send at 1000000 ms, an
            // interval of 30000 and now 1020000 gives 20000, so nothing is sent.
            val lastLocationTrigger = AppSettings.getLastTimeUpdateLocation()
            val lastTimeUpdateLocation = nearsLocation?.time.orZero()
            if (lastTimeUpdateLocation > lastLocationTrigger &&
                System.currentTimeMillis() - lastLocationTrigger > LocationPeriodicWorker.getInterval()) {
                // Takes a fresh sticky battery intent, so the values below are current.
                app.intent = app.applicationContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                var intent = app.intent
                val status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
                val statusBattery = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL
                intent = app.intent
                val batteryCharged = intent?.getIntExtra(
                    BatteryManager.EXTRA_PLUGGED,
                    -1
                ) ?: -1
                val chargingByUSB = batteryCharged == BatteryManager.BATTERY_PLUGGED_USB
                val chargingByAC = batteryCharged == BatteryManager.BATTERY_PLUGGED_AC
                intent = app.intent
                val levelBattery = (intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1).toFloat()
                intent = app.intent
                val scaleBattery = (intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1).toFloat()
                // For example, level 45 and scale 100 give 45.0. A level of 0 or less is saved as
                // -1f.
                val resBatteryLevel: Float = (levelBattery / scaleBattery) * 100
                AppSettings.saveChargingState(
                    statusBattery,
                    if (chargingByUSB) "usb" else if (chargingByAC) "ac" else "none",
                    if (levelBattery > 0) resBatteryLevel else -1f
                )
                // Uses the app's stored location. This can be an earlier position if the newest
                // one was rejected above. The charging fields are read back from the AppSettings
                // values just saved.
                val location = LocationExtra()
                location.location = app.getLastLocation()
                location.isCharging = AppSettings.isCharging
                location.batteryPercentage = resBatteryLevel.toDouble()
                location.chargeType = AppSettings.chargeType
                val sendCallback: ApiCallback<Unit> = LocationSendCallback(nearsLocation, app, locationResult)
                app.supplierRepository.updateLocation(location, sendCallback)
            }
        }

    }

    /**
     * onStart and onSuccess both record the reading's time, or 0 when it is null, as the last
     * update time that the throttle compares against.
     */
    class LocationSendCallback(private val location: Location?, private val app: App,
                               private val locationResult: LocationResult
    ): ApiCallback<Unit>() {
        override fun onSuccess(result: Unit?) {
            AppSettings.setLastTimeUpdateLocation(location?.time.orZero())
            // These latitude and longitude values mix the stored location and the result's last
            // location. They are used only in the log.
            val cachedLat: Double? = app.getLastLocation()?.latitude
            val cachedLng: Double? = locationResult.lastLocation?.longitude
            val newLat: Double? = locationResult.lastLocation?.latitude
            val newLng: Double? = app.getLastLocation()?.longitude
            val interval = LocationPeriodicWorker.getInterval()
            val myCallBack: LocationCallback? = app.getActiveLocationCallback()
            val callbackHash = myCallBack?.hashCode() ?: 0
            Logger2.debug("locationServiceLifecycle", "Send location success \n" +
                        "lat-long send " + cachedLat + " - " + cachedLng + " " +
                        "last lat-long send " + newLat + " - " + newLng + " " +
                        "interval - " + interval + " " +
                        "\nlocationCallBack: " + callbackHash)
        }

        override fun onStart() {
            AppSettings.setLastTimeUpdateLocation(location?.time.orZero())
        }

        override fun onError(throwable: Throwable): Boolean {
            // When the user is not found, the in-memory token and ids are cleared. The name and
            // email setters also write null to prefs, while token and supplierId are not persisted
            // here. The base class decides the return value.
            if(throwable is NotFoundException && throwable.isUserNotFound()){
                app.token = null
                app.supplierEmail = null
                app.supplierId = null
                app.supplierName = null
            }
            Logger2.debug("locationServiceLifecycle", "Send location fail")
            return super.onError(throwable)
        }
    }

    /**
     * The sticky battery intent, refreshed in onCreate and before each location send.
     */
    private var intent : Intent? = null

    fun startOrderTracking() {
        try {
            // Turns tracking on and recomputes the interval at once. Any earlier timer is
            // cancelled, so each call restarts the 22 s window. CountDownTimer needs a thread with
            // a Looper; otherwise the exception is printed.
            orderTrackingActive = true
            updateLocationInterval()
            if (blockTimer.isNotNull()) {
                blockTimer?.cancel()
                blockTimer = null
            }
            blockTimer = object : CountDownTimer(blockTimeoutMs, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                // When the window ends, tracking is turned off and the status-based interval
                // returns.
                override fun onFinish() {
                    setOrderTrackingActive(false)
                    updateLocationInterval()
                }
            }.start()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Property initialisers run at construction, so this value is set before any
     * startOrderTracking call.
     */
    private val blockTimeoutMs: Long = 22000

    private var timeDriverBlocked: Long = 0
    private var didDriverUnlocked = true
    /**
     * Read from prefs on each call, with 0 when never set.
     */
    fun getTimeDriverBlocked(): Long = prefs.getLong("TIME_DRIVER_BLOCKED", 0L)

    fun updateLanguageApp() {
        // Does nothing when multi-language is off. Otherwise it sets the default locale and
        // updates the resource configuration once both language and country are known.
        if (!AppConfig.isMultiLanguageEnabled()) {
            return
        }
        val language = AppSettings.getLanguage()
        val country = AppSettings.countryCode
        if (country != null && language != null) {
            val config = resources.configuration
            val locale = Locale(language, country)
            Locale.setDefault(locale)
            config.locale = locale
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }

    fun getTrackingOrderInterval(): Long {
        // Seconds from RemoteConfig converted to milliseconds.
        trackingOrderInterval = RemoteConfig.getLong("driver_trigger_location_interval_tracking_order")
        return trackingOrderInterval * 1000
    }

    fun updateLocationInterval() {
        // Called from the supplier setter, onActivityResumed, startOrderTracking and the tracking
        // timer's finish.
        LocationPeriodicWorker.setInterval(getLocationInterval())
    }


    fun updateMoEngageSupplier(supplier: Supplier?) {
        // Each attribute is sent only when present. Tags are joined with commas, so ["a","b","c"]
        // becomes "a,b,c", and an empty list sets an empty string.
        if(isMoEngageEnabled() == true){
            supplier?.id?.let { MoEHelper.getInstance(applicationContext).setUniqueId(it) }
            supplier?.name?.let { MoEHelper.getInstance(applicationContext).setFullName(it) }
            supplier?.email?.let { MoEHelper.getInstance(applicationContext).setEmail(it) }
            supplier?.accountStatus?.let { MoEHelper.getInstance(applicationContext).setUserAttribute("account_status", it) }

            supplier?.extra?.passedAssessment?.let {
                MoEHelper.getInstance(applicationContext).setUserAttribute("pass_assignment", it)
            }

            var tagsValue = ""
            supplier?.tags?.let {
                for ((count, tag) in it.withIndex()) {
                    tagsValue += (if (count < it.size - 1) "${tag}," else tag)
                }
                MoEHelper.getInstance(applicationContext).setUserAttribute("tags", tagsValue)
            }

            supplier?.vehicleType?.let {
                MoEHelper.getInstance(applicationContext).setUserAttribute("vehicle_type", it)
            }

            supplier?.cityId?.let {
                MoEHelper.getInstance(applicationContext).setUserAttribute("current_city", it)
            }

        }
    }

    /**
     * Returns the live list, so changes made by callers are shared.
     */
    fun getPendingIds(): ArrayList<String> = pendingIds


    fun getDriverId(): String? = supplierId

    fun isAutoMapNightStyle(): Boolean = autoMapNightStyle

    fun setAutoMapNightStyle(enabled: Boolean) {
        // Persists under the trigger key that onCreate reads back.
        autoMapNightStyle = enabled
        getPreferences().getEditor().putBoolean(autoMapNightStyleTrigger, enabled).apply()
    }

    // True when a push token was saved by an older app version
    fun isNewAppVersion(): Boolean {
        // savedVersion is -1 when no push token was ever saved, so any session with a token counts
        // as new. For example, saved 134000 and installed 134085 return true.
        val savedVersion = getPreferences().getInt("app_version", -1)
        return token != null && savedVersion < getVersionCode(this)
    }

    fun stopSound(context: Context?) {
        // Only the cached new-order ringtone can be stopped. The context argument is not used.
        try {
            if (ringtone != null) {
                val ringtone = ringtone
                if (ringtone!!.isPlaying) {
                    ringtone.stop()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The name the order screens use for stopping the new-order sound. */
    fun stopRingtone(context: Context?) = stopSound(context)

    fun playNewOrderSound(context: Context) {
        try {
            // The ringtone is created once and reused. If it is playing, it is stopped and started
            // again from the beginning. This sound does not check AppSettings.isSoundEnabled.
            if (ringtone == null) {
                ringtone = RingtoneManager.getRingtone(
                    context, Uri.parse(
                        ContentResolver.SCHEME_ANDROID_RESOURCE
                                + "://" + context.packageName + "/" + R.raw.bee_eater
                    )
                )
            }
            ringtone?.let { ringtone ->
                if(ringtone.isPlaying){
                    ringtone.stop()
                }
                ringtone.play()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun playTaskCompleteSound(context: Context) {
        // Checks the sound setting first. Each call creates a new Ringtone that is not stored, so
        // stopSound cannot stop it.
        if(!AppSettings.isSoundEnabled()) return
        try {
            val ringtone = RingtoneManager.getRingtone(
                context, Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE
                            + "://" + context.packageName + "/" + R.raw.beep_task_complete
                )
            )
            if (ringtone?.isPlaying == true) {
                ringtone.stop()
            }
            ringtone.play()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun savePushToken(pushToken: String?) {
        // The token and the installed version code are saved together, which isNewAppVersion
        // compares against. A non-null token is also passed to MoEngage.
        val editor = getPreferences().getEditor()
        editor.putString("push_token", pushToken)
        editor.putInt("app_version", getVersionCode(this))
        editor.apply()
        pushToken?.let { MoEFireBaseHelper.getInstance().passPushToken(applicationContext, it) }
    }

    fun getUserBalance() :UserBalance? = userBalance

    private var currency: String? = null

    fun setUserBalance(userBalance: UserBalance?) {
        this.userBalance = userBalance
    }

    fun changeCity(cityId: String?) {
        // Persists through the cityId setter.
        this.cityId = cityId
    }

    fun setRetryCount(count: Int) {
        retryCount = count
    }

    fun setLastLocation(location: Location?) {
        // Accepts null, which clears the location that getGeoLocation and location sends use.
        lastLocation = location
    }

    fun setDemandUpdateTime(time: Long) {
        demandUpdateTime = time
        getPreferences().getEditor().putLong("demand_update_time", time).apply()
    }

    fun setDidDriverUnlocked(unlocked: Boolean) {
        // Changes only the field; isDriverUnlocked reads prefs instead.
        didDriverUnlocked = unlocked
    }

    fun setFirebaseToken(token: String?) {
        firebaseToken = token
        prefs.getEditor().putString("supplier_firebase_token", token).apply()
    }

    fun setIncentiveUpdateTime(time: Long) {
        incentiveUpdateTime = time
        getPreferences().getEditor().putLong("incentive_update_time", time).apply()
    }

    fun setLastTimeClickedStopAccept(time: Long) {
        defaultPrefs.edit().putLong("last_time_clicked_stop_accept", time).apply()
    }

    /** The name the order screens use for the same stored time (ms since the epoch). */
    fun setLastStopAcceptTime(time: Long) = setLastTimeClickedStopAccept(time)

    fun setLocationCallBack(locationCallback: LocationCallback?) {
        // Only stores the callback. Registration happens in startLocationUpdates.
        activeLocationCallback = locationCallback
    }


    fun setIgnoreLocation(ignore: Boolean) {
        ignoreLocation = ignore
    }

    fun setEnableSendLocation(enabled: Boolean) {
        // Stored in canStart.
        canStart = enabled
    }

    fun updateSupplierId(id: String?) {
        // Persists the id, then identifies the user again for analytics, MoEngage and Zendesk.
        supplierId = id
        getPreferences().getEditor().putString("supplier_id", id).apply()
        setFirebaseTrack()
        setIdentityAppsFlyer()
        initZendesk()
    }

    fun setOrderTrackingActive(active: Boolean) {
        orderTrackingActive = active
    }


    fun setToken(token: String?) {
        // A null token also clears supplier, which triggers a location-interval update.
        this.token = token
        prefs.getEditor().putString("token", token).apply()
        if (token == null) {
            supplier = null
        }
    }

    fun setRefreshToken(refreshToken: String?) {
        this.refreshToken = refreshToken
        prefs.getEditor().putString("refresh_token", refreshToken).apply()
    }


    fun setTokenExpiry(tokenExpiry: Long) {
        // Same storage as the expiry part of saveToken.
        this.tokenExpiry = tokenExpiry
        prefs.getEditor().putLong("token_exp", tokenExpiry).apply()
    }
}
