/*
 * Obtains one device location for a LocationListener2 through the fused location provider.
 * requestLocation is the entry point. Without fine and coarse permission it asks for them, and a
 * grant in onRequestPermissionsResult calls it again. With permission it starts high-accuracy
 * updates if location is on; otherwise it shows the enable-location dialog once, tracked by the
 * "ask_location_setting" preference, or falls back to the last known location. The shared
 * locationCallback stops updates after its first result, and fetchLastLocation reports even a
 * found last location through getLocationFail. onResume repeats the request on every resume.
 */
package app.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import api.error.NotAcceptableException
import app.analytics.AnalyticsTracker
import app.converter.SecurePrefs
import app.theme.AlertDialogBuilder
import app.util.AndroidUtils
import app.util.DialogHelper
import app.util.LocationUtils
import com.garrefen.library.BaseApplication
import com.garrefen.library.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class LocationFragment : Fragment() {
    private var locationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationPending = false
    private var prefs: SecurePrefs? = null
    private var listener: LocationListener2? = null
    /**
     * One shared instance is both registered and removed by reference, which is what lets
     * stopLocationUpdates and the callback itself end updates.
     */
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            super.onLocationAvailability(locationAvailability)
            // When the provider reports that no fix is available, updates stop and the last known
            // location is tried instead.
            if (!locationAvailability.isLocationAvailable) {
                locationClient?.removeLocationUpdates(this)
                locationPending = false
                fetchLastLocation()
            }
        }

        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // Updates are removed on the first result, so each requestLocation delivers at most
            // one live fix.
            locationClient?.removeLocationUpdates(this)
            locationPending = false
            val location = locationResult.lastLocation
            // A mock fix is reported as a failure carrying a NotAcceptableException; only a
            // non-null, non-mock location reaches onLocationReceived.
            val isMockLocation = LocationUtils.isMockLocation(context, location)
            if (isMockLocation) {
                listener?.getLocationFail(NotAcceptableException("Mock"))
                return
            }
            if (location != null) {
                listener?.onLocationReceived(location)
            }
        }
    }

    private fun requestLocationPermission() {
        // The system prompt is used only while the "ask_location_permission" flag is set or
        // Android says a rationale should be shown. Otherwise, as after the user chose not to be
        // asked again, an alert explains that the permission is needed.
        if (BaseApplication.getInstance()
                .isFlagEnabled("ask_location_permission") || shouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) || shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            // 2218 is the request code that onRequestPermissionsResult matches.
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), 2218
            )
            // The event carries the app's permission list under "city_id" and the user name; the
            // allow and deny events build the same bundle.
            val data = Bundle()
            data.putStringArrayList(
                "city_id",
                BaseApplication.getInstance().permissions?.let { ArrayList<String?>(it) }
            )
            data.putString("user_id", BaseApplication.getInstance().userName)
            AnalyticsTracker.trackEvent("LocPer", "request_location_permission_btn", null, data, true)
            // The flag is cleared after the first prompt, so later prompts depend on the rationale
            // check alone.
            BaseApplication.getInstance().resetFlag("ask_location_permission")
        } else {
            val context = context
            if (context != null) {
                DialogHelper.showAlert(
                    context,
                    getString(R.string.permission_need),
                    getString(R.string.location_action_never_ask)
                )
            }
        }
    }

    /**
     * Fallback for when live updates cannot be used. Every outcome goes to getLocationFail. A
     * non-mock last location is passed as its second argument with the given exception, and a mock
     * one is left out. A null location, a missing client or a thrown exception produces a failure
     * with no location.
     */
    private fun fetchLastLocation(exception: Throwable? = null) {
        try {
            if (locationClient != null) {
                val lastLocation = locationClient!!.lastLocation
                if (lastLocation != null) {
                    // Each branch returns after its own call, skipping the generic (null, null)
                    // failure below.
                    lastLocation.addOnSuccessListener { location: Location? ->
                        if (location != null) {
                            val isMockLocation = LocationUtils.isMockLocation(context, location)
                            if (isMockLocation) {
                                if (listener != null) {
                                    listener!!.getLocationFail(exception);return@addOnSuccessListener
                                }
                            } else {
                                if (listener != null) {
                                    listener!!.getLocationFail(exception, location);return@addOnSuccessListener
                                }
                            }
                        }
                        // Reached when the task yields a null location.
                        val listener = listener
                        listener?.getLocationFail(null, null)
                    }
                    // The result arrives asynchronously, so this return keeps the synchronous
                    // failure below from also being reported.
                    return
                }
            }
            // no last location could be requested, report the failure
            if (listener != null) {
                listener!!.getLocationFail(null, null)
            }
        } catch (e: Exception) {
            if (listener != null) {
                listener!!.getLocationFail(e, null)
            }
        }
    }

    /**
     * Cached from the application settings on first use.
     */
    private fun getPrefs(): SecurePrefs {
        if (prefs == null) {
            prefs = BaseApplication.getInstance().settings
        }
        return prefs!!
    }

    /**
     * Both fine and coarse must be granted; if either is missing, requestLocation takes the
     * permission path.
     */
    private fun hasLocationPermission(): Boolean {
        val context = context
        return context != null && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * A null listener keeps the current one, so onResume and the retry paths reuse the caller's
     * listener.
     */
    fun requestLocation(listener: LocationListener2? = null, allowFailFromSetting: Boolean = true) {
        if (listener != null) {
            this.listener = listener
        }

        if (hasLocationPermission()) {
            if (locationClient == null) locationClient =
                LocationServices.getFusedLocationProviderClient(requireContext())
            // A new request is built on each call: 10 s interval, no faster than 5 s, batched for
            // at most 20 s, at high accuracy. Because the callback removes updates on its first
            // result, only that first fix is used.
            locationRequest = LocationRequest()
            locationRequest!!.setInterval(10000)
            locationRequest!!.setMaxWaitTime(20000)
            locationRequest!!.setFastestInterval(5000)
            locationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            if (AndroidUtils.isLocationEnabled(requireContext())) {
                if (locationRequest != null) {
                    locationClient!!.requestLocationUpdates(
                        locationRequest!!,
                        locationCallback,
                        null
                    )
                }
            } else {
                // Check if GPS is disabled, ask user to turn on GPS
                if ((activity != null) && !getPrefs().getBoolean(
                        "ask_location_setting",
                        false
                    )
                ) { //only ask 1 time.
                    // Shown only until "ask_location_setting" is set, when the user opens the
                    // location settings from it; after that the last known location is used.
                    showLocationSettingsDialog()
                } else {
                    // Location is off and the dialog has already been shown once, so the last
                    // known location is used.
                    fetchLastLocation()
                }
            }
        } else {
            // When allowFailFromSetting is false, as from onResume, a missing permission does
            // nothing and no callback fires.
            if ((activity != null) && (allowFailFromSetting)) {
                requestLocationPermission()
            }
        }
    }

    /**
     * The listener is cleared before updates are removed, so no later result or fallback reaches
     * the old caller.
     */
    fun stopLocationUpdates() {
        listener = null
        if (locationClient != null) {
            locationClient!!.removeLocationUpdates(locationCallback)
        }
    }

    /**
     * Negative reports the last location and finishes the host activity. Positive opens location
     * settings only if location is still off, marks the dialog as shown in that case, and turns
     * Wi-Fi on either way.
     */
    fun showLocationSettingsDialog() {
        val context = context
        if (context != null) {
            DialogHelper.showEnableLocationDialog(context, object : AlertDialogBuilder.DialogListener() {
                override fun onNegative(dialog: AlertDialogBuilder) {
                    super.onNegative(dialog)
                    fetchLastLocation()
                    dialog.dismiss()
                    activity?.finish()
                }

                override fun onPositive(dialog: AlertDialogBuilder) {
                    if (!AndroidUtils.isLocationEnabled(context)) {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivity(intent)
                        // The settings screen gives no result for code 122, so the flag is saved here.
                        getPrefs().getEditor().putBoolean("ask_location_setting", true).apply()
                    }
                    val wifi =
                        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    wifi.isWifiEnabled = true
                    dialog.dismiss()
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Marking the prompt as shown keeps requestLocation from showing the dialog again.
        if (requestCode == 122) {
            val editor = getPrefs().getEditor()
            editor.putBoolean("ask_location_setting", true)
            editor.apply()
            if (listener != null) { //only while a listener is attached: request again if enabled, else fetch the last available location.
                if (resultCode == Activity.RESULT_OK) {
                    requestLocation()
                } else {
                    fetchLastLocation()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that implements the interface becomes the default listener; onDetach clears it.
        if (context is LocationListener2) listener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2218) {
            // Only the first result, fine location, is checked here; requestLocation then checks
            // both permissions again.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation()
                val data = Bundle()
                data.putStringArrayList(
                    "city_id",
                    BaseApplication.getInstance().permissions?.let { ArrayList<String?>(it) }
                )
                data.putString("user_id", BaseApplication.getInstance().userName)
                AnalyticsTracker.trackEvent("LocPer", "allow_btn", null, data, true)
            } else {
                // A denial is reported as a failure with neither an exception nor a location.
                if (listener != null) {
                    listener!!.getLocationFail(null, null)
                }
                val data = Bundle()
                data.putStringArrayList(
                    "city_id",
                    BaseApplication.getInstance().permissions?.let { ArrayList<String?>(it) }
                )
                data.putString("user_id", BaseApplication.getInstance().userName)
                AnalyticsTracker.trackEvent("LocPer", "deny_btn", null, data, true)
            }
        }
    }

    /**
     * Each resume starts a fresh request, retrying after the user returns from settings. It asks
     * for no permission, so a denied request is not asked again as soon as its dialog closes.
     */
    override fun onResume() {
        super.onResume()
        requestLocation(allowFailFromSetting = false)
    }

    /**
     * getLocationFail can carry a usable last known location even though it signals failure.
     */
    interface LocationListener2 {
        fun onLocationReceived(location: Location)
        fun getLocationFail(exception: Throwable? = null, location: Location? = null)
    }
}
