package app.analytics

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import api.error.NotFoundException
import app.analytics2.AnalyticsManager
import app.config.AppConfig
import com.moengage.core.Properties
import app.util.Logger2
import app.util.TextViewUtils
import com.garrefen.library.BaseApplication
import com.garrefen.library.R
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent
import com.amazonaws.mobileconnectors.pinpoint.internal.event.EventRecorder
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker(mContext: Context) {
    private val context: Context
    private var firebaseAnalytics: FirebaseAnalytics?
    fun initialize(application: Application): AnalyticsTracker {
        // The manager lives in the companion and is created only once, but the global attributes
        // below are added on every call.
        pinpointManager = initPinpointManager(application.getApplicationContext())
        pinpointManager!!.analyticsClient.addGlobalAttribute("platform", "android")
        pinpointManager!!.analyticsClient.addGlobalAttribute("os", Build.VERSION.RELEASE)
        try {
            val info: PackageInfo =
                application.getApplicationContext().getPackageManager().getPackageInfo(
                    application.getApplicationContext().getPackageName(),
                    0
                )
            val version: String? = info.versionName
            // Skipped, with an error logged, if the package info cannot be read.
            pinpointManager!!.analyticsClient.addGlobalAttribute("app_version", version)
        } catch (e: PackageManager.NameNotFoundException) {
            Logger2.error(AnalyticsTracker::class.java.getName(), e.message)
        }
        try {
            val deviceId: String? =
                Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID)
            // Must follow the manager setup, because setDeviceId does nothing while the manager is
            // null.
            setDeviceId(deviceId)
        } catch (e: NotFoundException) {
            e.printStackTrace()
        }
        pinpointManager?.sessionClient?.startSession()
        return this
    }

    /**
     * PreGroup holds app_version, device_id, platform and os. BasicGroup holds those plus user_id
     * and city_id.
     */
    enum class BundleGroup {
        PreGroup,
        BasicGroup
    }

    companion object {
        private var instance: AnalyticsTracker? = null
        private var groupBundles = HashMap<BundleGroup, Bundle>()
        private var pinpointManager: PinpointManager? = null

        // PinpointManager getter.
        fun getPinpointManager(): PinpointManager? {
            return pinpointManager
        }

        // PinpointManager setter.
        fun setPinpointManager(manager: PinpointManager?) {
            pinpointManager = manager
        }

        fun logAppsFlyerEvent(key: String, bundle: Bundle?) {
            if (BaseApplication.getInstance().isDebuggable()) {
                AppsFlyerLib.getInstance().logEvent(
                    BaseApplication.getInstance().getApplicationContext(),
                    key,
                    toMap(bundle)
                )
            }
        }

        /**
         * Entries with null values are dropped; a null bundle gives a null map.
         */
        private fun toMap(bundle: Bundle?): Map<String, Any>? {
            if (bundle != null) {
                val params: MutableMap<String, Any> = HashMap()
                for (key in bundle.keySet()) {
                    val value: Any? = bundle.get(key)
                    if (value != null) {
                        params[key] = value
                    }
                }
                return params
            }
            return null
        }

        private fun createEvent(eventName: String): AnalyticsEvent {
            val event: AnalyticsEvent

            // Over-long event names are truncated
            if (eventName.length > 50) {
                Logger2.error("Tracking", "Length of event string should be <= 50 chars")
                event = getPinpointManager()!!.analyticsClient
                    .createEvent(eventName.substring(0, 49))
            } else {
                event = getPinpointManager()!!.analyticsClient.createEvent(eventName)
            }
            return event
        }

        // Create or get a PinpointManager instance.
        private fun initPinpointManager(context: Context): PinpointManager {
            if (getPinpointManager() == null) {
                // Initialize the AWS Mobile Client
                val awsConfig = AWSConfiguration(context)
                EventRecorder.setClippedEventLength(50)
                // The mobile client is initialized before the configuration is built, because the
                // configuration takes the client instance.
                AWSMobileClient.getInstance().initialize(
                    context,
                    awsConfig,
                    AuthStateCallback()
                )
                val pinpointConfig = PinpointConfiguration(
                    context,
                    AWSMobileClient.getInstance(),
                    awsConfig
                )
                setPinpointManager(PinpointManager(pinpointConfig))
            }
            return getPinpointManager()!!
        }

        fun getActionName(resources: Resources, resId: Int): String {
            // Throws Resources.NotFoundException for an id with no resource name.
            // "com.app:id/btn_ok" gives "btn_ok", and a name without "/" is returned whole.
            val fullName = resources.getResourceName(resId)
            val maxMember: String = fullName.substring(fullName.lastIndexOf("/") + 1)
            return maxMember
        }

        /**
         * Rebuilds both groups on every call, even when the instance exists, so calling again
         * refreshes user_id, city_id and device_id.
         */
        fun getOrCreateInstance(context: Context): AnalyticsTracker {
            if (instance == null) {
                instance = AnalyticsTracker(context)
            }
            var deviceId: String? = null
            var appVersion: String? = null
            try {
                // Any failure leaves device_id null instead of aborting setup.
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            val preBundle = Bundle()
            preBundle.putString("app_version", appVersion)
            preBundle.putString("device_id", deviceId)
            preBundle.putString("platform", "android")
            preBundle.putString("os", Build.VERSION.RELEASE)
            groupBundles[BundleGroup.PreGroup] = preBundle
            val commonBundle = Bundle()
            commonBundle.putString("user_id", BaseApplication.getInstance().getUserName())
            val permission: List<String>? = BaseApplication.getInstance().getPermissions()
            commonBundle.putString(
                "city_id",
                if (permission != null) permission.joinToString(",", "[", "]") else null
            )
            // Copied after user_id and city_id are set; the keys do not overlap, so BasicGroup
            // holds all six keys.
            commonBundle.putAll(preBundle)
            groupBundles[BundleGroup.BasicGroup] = commonBundle
            return instance!!
        }

        // Sends a ViewId in the form of an ViewEvent to pinpoint
        // @param category   the Category of View eg(Screen), (Menu), (Action)
        // @param view       the View whose ID is sent
        // @param bundleGroup   A group of extras to be attached to the view event
        fun trackViewEvent(category: String, view: View, bundleGroup: BundleGroup? = null) {
            // A view without a resource id makes this throw.
            val maxMember: String = view.getResources().getResourceName(view.getId())
            val action = maxMember.substring(maxMember.lastIndexOf("/") + 1)
            sendEvent(category, action, null, null, bundleGroup)
        }

        // Sends a key and value in the form of an event to pinpoint
        // @param category The event category (eg: Screen, Menu, Action),
        // @param action   The event action (ie: BottomSheet, MenuItems, ClickButton)
        fun trackEvent(category: String, action: String) {
            sendEvent(category, action, null, null, null)
        }

        // Sends a key, value and optional value in the form of an event to pinpoint
        // @param category The event category (eg: Screen, Menu, Action),
        // @param action   The event action (ie: BottomSheet, MenuItems, ClickButton),
        // @param label    an optional label
        fun trackEvent(category: String, action: String, label: String?) {
            sendEvent(category, action, label, null, null)
        }

        // Sends a key, value with extras and optional value in the form of an event to pinpoint
        // @param category The event category (eg: Screen, Menu, Action),
        // @param action   The event action (ie: BottomSheet, MenuItems, ClickButton),
        // @param label   The event label e.g Network name
        // @param bundle   a bundle object containing other extra values such as the method name.
        fun trackEvent(
            category: String,
            action: String?,
            label: String? = null,
            bundle: Bundle?
        ) {
            sendEvent(category, action, label, bundle, null)
        }

        // Utility method to send the event to aws pinpoint service
        // @param category The event category (eg: Screen, Menu, Action),
        // @param action   The event action (ie: BottomSheet, MenuItems, ClickButton),
        // @param value    The event label e.g Network name, only used together with an action
        // @param extras   an extras object containing other extra values such as the method name.
        // @param bundleGroup   a group of extras to be attached to the event
        // The event also goes to Firebase analytics, and to MoEngage and AppsFlyer when enabled
        fun sendEvent(
            category: String,
            action: String?,
            value: String?,
            extras: Bundle?,
            bundleGroup: BundleGroup?
        ) {
            val sb = StringBuilder()
            sb.append(category)
            // Builds category_action_value. For example, ("Action", "ClickButton", "Wifi") gives
            // "Action_ClickButton_Wifi". When action is null, value is dropped as well, so
            // ("Screen", null, "x") gives "Screen".
            sb.append(if (action != null) "_$action" + (if (value != null) "_$value" else "") else "")
            val event = sb.toString()
            // A given extras Bundle is written into directly, so the caller's Bundle gains the
            // group keys, user_id and city_id.
            val bundle = extras ?: Bundle()
            if (bundleGroup != null) {
                // Group keys overwrite extras keys of the same name. The groups are empty until
                // getOrCreateInstance has filled them.
                bundle.putAll(groupBundles[bundleGroup])
            }
            // Always replaced with the current user name, even over a user_id from extras or a
            // group.
            bundle.putString(
                "user_id",
                BaseApplication.getInstance().getUserName()
            )
            // A city_id already present, from extras or the BasicGroup, is kept. Permissions
            // ["1","2"] give "[1,2]", an empty list gives "[]", and a null list gives null.
            if (!bundle.containsKey("city_id")) {
                val permission: List<String>? = BaseApplication.getInstance().getPermissions()

                bundle.putString(
                    "city_id",
                    if (permission != null) permission.joinToString(
                        ",",
                        "[",
                        "]"
                    ) else null
                )
            }
            // Checked before any sending, so getOrCreateInstance must run first. Firebase receives
            // the event before Pinpoint does.
            if (instance == null) {
                throw IllegalStateException("Analytics is not initialized")
            } else {
                instance?.firebaseAnalytics?.logEvent(event, bundle)
            }
            val analyticsEvent: AnalyticsEvent = createEvent(event)
            val params = Properties()
            for (keys in bundle.keySet()) {
                Logger2.debug("Tracking", "event: $event: $keys -> " + bundle[keys])
                // Every value is sent as text, so a null city_id is recorded as "null".
                analyticsEvent.addAttribute(keys, "${bundle[keys]}")
                params.addAttribute(keys, bundle[keys])
            }
            getPinpointManager()?.analyticsClient?.recordEvent(analyticsEvent)
            // Log the event to Pinpoint.
            getPinpointManager()?.analyticsClient?.submitEvents()
            val useMoEngage = BaseApplication.getInstance().useMoEngage()
            if (useMoEngage) {
                // The !! cannot fail here, because a null instance has already thrown above.
                AnalyticsManager.getInstance(instance!!.context.getApplicationContext())
                    .trackEvent(event, params)
            }
            if (BaseApplication.getInstance().isDebuggable()) {
                logAppsFlyerEvent(event, bundle)
            }
        }

        // Sends a key and value in the form of an event to pinpoint
        // @param category The event category (eg: Screen, Menu, Action),
        // @param action   The event action (ie: BottomSheet, MenuItems, ClickButton),
        // @param value    an optional value e.g network
        // @param extras   an extras object containing other extra values such as the method name.
        // @param hasSet   not used
        fun trackEvent(
            category: String,
            action: String?,
            value: String?,
            extras: Bundle?,
            hasSet: Boolean
        ) {
            sendEvent(category, action, value, extras, null)
        }

        // The callers' other names for the sendEvent forms above.
        fun logEvent(category: String, action: String?, label: String?, bundle: Bundle? = null) =
            sendEvent(category, action, label, bundle, null)

        fun logEventWithBundle(category: String, action: String?, label: String?, bundle: Bundle?) =
            sendEvent(category, action, label, bundle, null)

        fun logEventWithParams(category: String, action: String?, label: String?, bundle: Bundle?) =
            sendEvent(category, action, label, bundle, null)

        fun trackEventWithBundle(category: String, action: String?, label: String?, bundle: Bundle?) =
            sendEvent(category, action, label, bundle, null)

        fun logBundleEvent(category: String, action: String?, label: String?, bundle: Bundle?) =
            sendEvent(category, action, label, bundle, null)

        fun track(category: String, action: String?, label: String?, bundle: Bundle?) =
            sendEvent(category, action, label, bundle, null)

        fun trackEventWithLabel(category: String, action: String?, label: String?) =
            sendEvent(category, action, label, null, null)

        fun logScreen(screenName: String) = trackScreen(screenName)

        // Track a screen on the current application
        // @param screenName the name of the screen going to be trackedd
        fun trackScreen(screenName: String) {
            trackScreen(screenName, null)
        }

        fun trackScreen(screenName: String, bundleGroup: BundleGroup?) {
            // "Home" becomes the event "Screen_Home", with no action or value appended.
            val screenNameFormat = String.format("Screen_%s", screenName)
            sendEvent(screenNameFormat, null, null, null, bundleGroup)
        }

        // Track a screen on the current application
        // @param screenName the name of the screen going to be trackedd
        // @param hasSet not used
        fun trackScreen(screenName: String, hasSet: Boolean) {
            trackScreen(screenName, null)
        }

        // Sets or updates the deviceId attribute against the endpoint.
        // @param deviceId , represents the device id
        fun setDeviceId(deviceId: String?) {
            if (getPinpointManager() != null) {
                getPinpointManager()!!.analyticsClient.addGlobalAttribute("device_id", deviceId)
            }
        }

        // Sets or updates the userId attribute against the endpoint.
        // @param userId , represents the user id
        fun setUserId(userId: String?) {
            if (getPinpointManager() != null) {
                // Only a non-empty id is added as user_id; null or empty removes it.
                if (!TextViewUtils.isNullOrEmpty(userId)) {
                    getPinpointManager()!!.analyticsClient.addGlobalAttribute("user_id", userId)
                } else {
                    getPinpointManager()!!.analyticsClient.removeGlobalAttribute("user_id")
                }
            }
        }

        // Logs the result of the AWS mobile client initialization.
        private class AuthStateCallback : Callback<UserStateDetails> {
            override fun onResult(userStateDetails: UserStateDetails) {
                Logger2.debug("amazonaws", userStateDetails.userState.toString())
            }

            override fun onError(e: Exception) {
                Logger2.debug("amazonaws", e.message)
            }
        }
    }

    init {
        context = mContext
        // Taken on construction, so every event logged through instance reaches Firebase.
        firebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
        // AppsFlyer is initialized and started only in debuggable builds, matching the check in
        // logAppsFlyerEvent.
        if (BaseApplication.getInstance().isDebuggable()) {
            AppsFlyerLib.getInstance()
                .init(AppConfig.Companion.getInstance().appsFlyerDevKey, null, mContext.getApplicationContext())
            AppsFlyerLib.getInstance().setAppInviteOneLink(mContext.getString(R.string.appsflyer_onelink_id))
            AppsFlyerLib.getInstance().start(BaseApplication.getInstance())
        }
    }
}
