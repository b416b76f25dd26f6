/*
 * A full-screen dialog fragment that shows a map with a pin view and lets the user pan it, so the
 * camera target can be turned into an address. It acts as the LocationView for a
 * LocationPresenterImpl created in onCreateView. It forwards map readiness, own-location fixes,
 * debounced camera moves, button clicks, back presses and permission results to the presenter. The
 * presenter in turn moves the camera, toggles the pin, confirm button and my-location layer, and
 * fills the address text. The map is attached in onStart, so onMapReady always finds the presenter
 * in place. The result leaves through AddressListener: the resolved address on confirm, null on
 * cancel.
 */
package app.location.picker

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.R
import app.analytics.AnalyticsTracker
import app.api.GarrefenApi
import app.util.Logger

import com.garrefen.library.fragment.MyMapFragment
import com.garrefen.library.model.GeoAddress
import com.garrefen.library.model.GeoLocation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener
import com.google.android.gms.maps.GoogleMap.OnMyLocationChangeListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

import java.lang.ref.WeakReference

import javax.inject.Inject

class LocationPickerDialog : HiltFragmentBase(), LocationView, OnMapReadyCallback,
    View.OnClickListener, OnMyLocationChangeListener,
    OnCameraChangeListener {
    private var pinView: View? = null
    private var cancelButton: View? = null
    private var confirmButton: View? = null
    private var addressText: TextView? = null
    private var mapFragment: MyMapFragment? = null
    private var googleMap: GoogleMap? = null
    private var presenter: LocationPresenter? = null
    private var addressListener: AddressListener? = null
    /**
     * Debounces camera changes into one delayed report; it holds this dialog only weakly.
     */
    private val handler = MapHandler(this)
    /**
     * Read from the arguments in onStart. When set, onMapReady geocodes it directly instead of
     * starting the permission and own-location flow.
     */
    private var initialLocation: GeoLocation? = null
    /**
     * Passed to the presenter as its permissionDenied flag. When true and location permission is
     * missing, the presenter skips the request and uses its default location.
     */
    private var skipLocation = false
    /**
     * Driven by the presenter: false while fetchAddress sets up a request, true once the request's
     * onStart runs. While false, camera moves are not reported.
     */
    private var cameraMoveEnabled = false

    @Inject
    lateinit var dataController: GarrefenApi

    /**
     * True if either fine or coarse location is granted; false while the fragment is not attached
     * to an activity.
     */
    private val hasLocationPermission: Boolean
        get() {
            if (activity != null) {

                return (ContextCompat.checkSelfPermission(
                    activity!!,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED || ContextCompat
                    .checkSelfPermission(
                        activity!!,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED)
            }
            return false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Back is routed to the presenter's cancel instead of the default dismiss. That way the
        // listener receives null before dismissView closes the dialog.
        return object : Dialog(requireContext(), theme) {

            @SuppressLint("MissingSuperCall")
            override fun onBackPressed() {
                presenter!!.onCancel()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_location_picker, container, false)
        this.confirmButton = view.findViewById(R.id.confirm)
        this.addressText = view.findViewById(R.id.address_text)
        this.cancelButton = view.findViewById(R.id.cancel)
        this.pinView = view.findViewById(R.id.pin)
        // Each button is wired only if the layout contains it.
        if (confirmButton != null) {
            confirmButton!!.setOnClickListener(this)
        }
        if (cancelButton != null) {
            cancelButton!!.setOnClickListener(this)
        }

        // Built here, after injection has set dataController. Map callbacks that use the presenter
        // only arrive after onStart has attached the map.
        presenter = LocationPresenterImpl(this, dataController)
        return view
    }

    /**
     * Runs from MapHandler once the camera has been still for 500 ms. It asks the presenter to
     * geocode the camera target and logs the same coordinates.
     */
    private fun reportDragLocation() {
        if (googleMap != null) {
            presenter!!.onLocationUpdated(GeoLocation(googleMap!!.cameraPosition.target))
            val bundle = Bundle()
            bundle.putDouble("lat", googleMap!!.cameraPosition.target.latitude)
            bundle.putDouble("lng", googleMap!!.cameraPosition.target.longitude)
            AnalyticsTracker.trackEvent("NewOrder", "drag_pin_location", null, bundle)
        }
    }

    /**
     * Registers both map listeners before starting the presenter. A preset location goes straight
     * to geocoding; otherwise the presenter chooses between showing the user's location,
     * requesting permission and using its default.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        this.googleMap!!.setOnMyLocationChangeListener(this)
        this.googleMap!!.setOnCameraChangeListener(this)
        if (initialLocation != null) {
            presenter!!.onLocationPicked(initialLocation)
        } else {
            presenter!!.onMapReady(hasLocationPermission, skipLocation)
        }
    }

    /**
     * The presenter turns the my-location layer off on each fix, so usually only the first fix is
     * geocoded.
     */
    override fun onMyLocationChange(location: Location) {
        presenter!!.onMyLocationChanged(GeoLocation(location))
    }

    /**
     * Each change cancels the pending report and, if moves are enabled, schedules a new one 500 ms
     * out, so only the resting position is reported. For example, changes at 0, 200 and 400 ms
     * give one report at about 900 ms. While moves are disabled, a pending report is dropped and
     * nothing is scheduled.
     */
    override fun onCameraChange(cameraPosition: CameraPosition) {
        Logger.debug("Dev", "On camera moved: ")
        if (handler.hasMessages(MapHandler.SIZE_LIMIT)) {
            handler.removeMessages(MapHandler.SIZE_LIMIT)
        }
        if (cameraMoveEnabled) {
            handler.sendEmptyMessageDelayed(MapHandler.SIZE_LIMIT, 500)
        }
    }

    // Reports the pin location once the camera has stopped moving for a moment
    class MapHandler(dialog: LocationPickerDialog?) : Handler() {
        /**
         * Weak, so a delayed message does not keep a closed dialog alive; once the dialog is gone
         * the message does nothing.
         */
        private val dialogRef: WeakReference<LocationPickerDialog?> = WeakReference(dialog)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SIZE_LIMIT && dialogRef.get() != null) {
                dialogRef.get()!!.reportDragLocation()
            }
        }

        companion object {
            /**
             * The message code for the delayed report; handleMessage ignores any other code.
             */
            const val SIZE_LIMIT = 12
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancel -> presenter!!.onCancel()
            // The presenter passes the last resolved address to the listener and dismisses. The
            // coordinates logged afterwards are read from googleMap with !!, so this assumes the
            // map is ready.
            R.id.confirm -> {
                presenter!!.onConfirm()
                val bundle = Bundle()
                bundle.putDouble("lat", googleMap!!.cameraPosition.target.latitude)
                bundle.putDouble("lng", googleMap!!.cameraPosition.target.longitude)
                bundle.putString("address", addressText!!.text.toString())
                AnalyticsTracker.trackEvent("NewOrder", "drag_pin_location_confirm", null, bundle)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Makes the window fill the screen with a transparent background, so only the layout's own
        // views show.
        if (dialog != null && dialog.window != null) {
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            dialog.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
        }
        // Arguments are read again on every start.
        val bundle = arguments
        if (bundle != null) {
            initialLocation = bundle.getParcelable(ARG_LOCATION)
            skipLocation = bundle.getBoolean(ARG_SKIP_LOCATION)
        }
        // Each start puts a new map fragment into map_container. Its getMapAsync leads to
        // onMapReady, so the presenter's start-up sequence runs again after a restart.
        mapFragment = MyMapFragment()
        childFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment!!).commit()
        if (mapFragment != null) {
            mapFragment!!.getMapAsync(this)
        }
    }

    /**
     * Delivers the confirmed address, or null on cancel, only if a listener is set.
     */
    override fun showAddress(address: GeoAddress?) {
        if (addressListener != null) {
            addressListener!!.onAddressResolved(address)
        }
    }

    override fun disableMyLocation() {
        // The map's my-location setter requires location permission, so the layer is left alone
        // without it.
        if (hasLocationPermission) {
            googleMap!!.isMyLocationEnabled = false
        }
    }

    override fun setCameraMoveEnabled(enable: Boolean) {
        Logger.debug("Dev", "Camera move enable: $enable")
        cameraMoveEnabled = enable
    }

    /**
     * Only fine location is requested. The answer arrives in onRequestPermissionsResult under
     * request code 122.
     */
    override fun requestLocationPermission() {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            MY_PERMISSION_REQUEST_LOCATION
        )
    }

    override fun setConfirmEnabled(enable: Boolean) {
        confirmButton!!.isEnabled = enable
    }

    override fun showError(error: Throwable) {
        if (activity != null) {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_LONG).show()
        }
    }

    fun setAddressListener(listener: AddressListener?) {
        addressListener = listener
    }

    interface AddressListener {
        fun onAddressResolved(address: GeoAddress?)
    }

    override fun enableMyLocation() {
        if (hasLocationPermission) {
            googleMap!!.isMyLocationEnabled = true
        }
    }

    override fun dismissView() {
        if (activity != null && !requireActivity().isFinishing) {
            dismiss()
        }
    }

    /**
     * A grant turns the my-location layer on, and its first fix then drives geocoding. A denial,
     * or an empty result as when the request is interrupted, makes the presenter geocode its
     * default location.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            MY_PERMISSION_REQUEST_LOCATION -> {

                if (grantResults.size > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    presenter!!.onPermissionResult(true)
                } else {
                    presenter!!.onPermissionResult(false)
                }
                return
            }
        }
    }

    override fun setPinVisible(visible: Boolean) {
        // INVISIBLE keeps the pin's space in the layout.
        pinView!!.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun moveCameraTo(location: GeoLocation?) {
        // Does nothing for a null location or before the map is ready. Otherwise the camera jumps
        // without animation to DEFAULT_ZOOM.
        if (location != null && googleMap != null) {
            googleMap!!.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(location.latitude, location.longitude), DEFAULT_ZOOM
                )
            )
        }
    }

    override fun showAddressText(address: String?) {
        // Null or empty text hides the view instead of leaving a blank line.
        if (address != null && !address.isEmpty()) {
            addressText!!.visibility = View.VISIBLE
            addressText!!.text = address
        } else {
            addressText!!.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Argument keys written by newInstance and read back in onStart.
         */
        var ARG_LOCATION = "location"
            private set
        var ARG_SKIP_LOCATION = "skip_location"
            private set
        private const val DEFAULT_ZOOM = 15f
        private const val MY_PERMISSION_REQUEST_LOCATION = 122

        /**
         * The start options go into the arguments; the listener is set on the instance itself.
         */
        fun newInstance(
            initialLocation: GeoLocation?,
            skipLocation: Boolean,
            listener: AddressListener?
        ): LocationPickerDialog {
            val dialog = LocationPickerDialog()
            val bundle = Bundle()
            bundle.putParcelable(ARG_LOCATION, initialLocation)
            bundle.putBoolean(ARG_SKIP_LOCATION, skipLocation)
            dialog.arguments = bundle
            dialog.setAddressListener(listener)
            return dialog
        }
    }
}
