/*
 * Shows one group order as a map plus a detail fragment, and lets the user accept or continue it.
 * onCreate reads either a parcelled OrderGroup or a bare order id from the intent, titles the
 * toolbar, sets up the bottom button, adds the map fragment and starts loadOrder. loadOrder
 * fetches the order by orderId, wraps it in a new OrderGroup, hands it to groupFragment and
 * recomputes the button; map readiness, onResume and app-wide value events all lead back to it.
 * Accepting asks for confirmation, gets a location from a headless LocationFragment, then calls
 * updateAvailability and maps each error type to its own dialog. Map drawing state is googleMap
 * plus the markers list and routePolyline, which drawRoute and showRouteMarkers replace as a
 * whole.
 */
package com.garrefen.supplier.orderdetail

import app.theme.AlertDialogBuilder
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.garrefen.library.ValueChangeListener
import com.garrefen.library.fragment.MyMapFragment
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.Order
import com.garrefen.library.model.OrderGroup
import com.garrefen.library.model.RouteStop
import com.garrefen.library.widget.AhaButton
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.balance.TopUpActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.appbar.CollapsingToolbarLayout
import data.DataController
import app.dialog.DialogUtils
import api.error.ConflictException
import api.error.ForbiddenException
import api.error.NotAcceptableException
import api.error.NotFoundException
import api.error.PaymentRequiredException
import app.map.MapLocation
import javax.inject.Inject
import app.ui.LocationFragment
import app.ui.MapEventListener
import app.ui.MapLoadListener
import app.network.ApiCallback
import app.util.ErrorDialogs
import app.util.ViewUtils

/**
 * The activity is its own listener for map readiness, map loading, scale gestures, map events and
 * app value changes; most of those callbacks are empty, and only onMapReady, onMapRefresh and
 * onValueChanged lead to a reload.
 */
class GroupOrderDetailActivity : GroupOrderDetailHiltActivity(), OnMapReadyCallback,
    MapLoadListener, ScaleGestureDetector.OnScaleGestureListener, MapEventListener,
    ValueChangeListener {
    /**
     * Id sent to getOrder and updateAvailability, taken from the group's getId() or from the
     * orderIdExtra string; while it is null, loadOrder does nothing.
     */
    private var orderId: String? = null

    /**
     * Replaced by each successful load with a one-order group, or by a matching OrderGroup pushed
     * through handleOrderEvent; its status decides what the bottom button does.
     */
    private var orderGroup: OrderGroup? = null

    /**
     * lateinit, so it must be injected before the loadOrder call at the end of onCreate.
     */
    @Inject
    lateinit var dataController: DataController
    private lateinit var mapFragment: MyMapFragment
    private lateinit var mLocationFragment: LocationFragment
    private lateinit var groupFragment: GroupOrderDetailActivityFragment
    /**
     * Null until onMapReady; drawRoute, showRouteMarkers and moveCameraTo do nothing while it is
     * null, and onResume refreshes only once it is set.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Holds only the dialog from showFinishDialog, so a second call can tell that one is already
     * on screen.
     */
    private var dialog: AlertDialogBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_order_detail)

        //show action bar
        setSupportActionBar(this.findViewById<View?>(R.id.toolbar) as Toolbar?)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setTitle(R.string.order)
        }

        (this.findViewById<View>(R.id.collapseToolbar) as CollapsingToolbarLayout).isTitleEnabled = false
        //fragment
        this.groupFragment = this.supportFragmentManager.findFragmentById(R.id.fgt_order_detail)
                as GroupOrderDetailActivityFragment

        // The group extra wins over orderIdExtra, and both branches end with orderId set from it,
        // so loadOrder has an id either way. For example, an intent carrying only order_ID "X"
        // titles the bar with "X" and leaves orderGroup null until the load returns.
        if (this.intent.hasExtra(groupOrderExtra)) {
            this.orderGroup = this.intent.getParcelableExtra<OrderGroup?>(groupOrderExtra)
            if (this.orderGroup != null) {
                val groupID = this.orderGroup!!.getId()
                if (groupID != null) {
                    val actionBar2 = getSupportActionBar()
                    if (actionBar2 != null) {
                        // The spread passes groupID as the single format argument of the title
                        // string.
                        actionBar2.setTitle(getString(R.string.group_order_with_id, *arrayOf<Any?>(groupID)))
                    }
                }
            }
            this.orderId = this.orderGroup?.getId()
        } else {
            val orderCode = this.intent.getStringExtra(orderIdExtra)
            this.orderId = orderCode
            if (orderCode != null) {
                val actionBar2 = getSupportActionBar()
                if (actionBar2 != null) {
                    actionBar2.setTitle(getString(R.string.group_order_with_id, *arrayOf<Any?>(orderCode)))
                }
            }
        }

        //update button
        this.updateContinueButton()
        //setup map
        this.setupMapFragment()
        // The earlier button update ran before any data arrived, so with only an id the button
        // starts hidden. This load can overlap with the one onMapReady starts through
        // refreshGroupDetail once the map is ready.
        this.loadOrder()
    }

    override fun onDestroy() {
        // Paired with addObserver in onStart, so value events keep reaching onValueChanged from
        // the first start until the activity is destroyed, including while it is stopped.
        App.Companion.getInstance().removeObserver(this)
        super.onDestroy()
    }

    override fun onStart() {
        App.Companion.getInstance().addObserver(this)
        super.onStart()
    }

    /**
     * The listener is set and data refreshed only here, once a map exists for drawing; this starts
     * a second load after the one in onCreate.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        this.mapFragment.setListener(this)
        this.refreshGroupDetail()
    }

    /**
     * Before the map is ready, onMapReady does the refresh, so the first resume does not start
     * another load.
     */
    override fun onResume() {
        if (this.googleMap != null) {
            this.refreshGroupDetail()
        }
        super.onResume()
    }

    /**
     * The fragment transaction is committed, then the scale detector and the async map request are
     * set up on the same instance, with every callback coming back to this activity.
     */
    private fun setupMapFragment() {
        //map fragment
        this.mapFragment = MyMapFragment()
        val ft = this.supportFragmentManager.beginTransaction()
        ft.add(R.id.fgt_order_map, this.mapFragment)
        ft.commit()
        this.mapFragment.createScaleDetector(this, this)
        //async get map
        this.mapFragment.getMapAsyncWithListener(this, this)
    }

    /**
     * These map events need no reaction here; only onMapRefresh below reloads data.
     */
    override fun onMapNotLoaded() {
    }

    override fun onDragStart() {
    }

    override fun onDragEnd() {
    }

    override fun onCameraMoving() {
    }

    override fun onSingleTap() {
    }

    override fun onMapTapped(location: MapLocation) {
    }

    fun onMapIdle() {
    }

    /**
     * Same path as onMapReady: push the cached group, then fetch again.
     */
    fun onMapRefresh() {
        this.refreshGroupDetail()
    }

    fun onMapReleased() {
    }

    fun onMapLoading() {
    }

    fun onMapLoaded() {
    }

    fun onSupportedLoaded(location: MapLocation?) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity, and the item is still passed to super.
        if (item.itemId == android.R.id.home) {
            this.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The status picks the button: "IN PROCESS" or "ACCEPTED" shows continue_text wired to
     * onContinueClicked, "ASSIGNING" shows accept_order wired to onAcceptClicked, and any other
     * status hides it. With no group at all, matched stays false and the button is hidden as well.
     */
    private fun updateContinueButton() {
        var matched = false
        if (this.orderGroup != null) {
            matched = true
            if (this.orderGroup!!.getStatus() == "IN PROCESS" || this.orderGroup!!.getStatus() == "ACCEPTED") {
                this.findViewById<AhaButton?>(R.id.continueBtn)!!.setOnClickListener(
                    View.OnClickListener { view: View? -> this.onContinueClicked(view) })

                this.findViewById<AhaButton?>(R.id.continueBtn)!!.setText(getString(R.string.continue_text))
                //show button
                ViewUtils.show(this.findViewById<AhaButton?>(R.id.continueBtn))
            } else if (this.orderGroup!!.getStatus() == "ASSIGNING") {
                //accept action
                this.findViewById<AhaButton?>(R.id.continueBtn)!!.setOnClickListener(
                    View.OnClickListener { view: View? -> this.onAcceptClicked(view) })

                this.findViewById<AhaButton?>(R.id.continueBtn)!!.setText(getString(R.string.accept_order))
                //show button
                ViewUtils.show(this.findViewById<AhaButton?>(R.id.continueBtn))
            } else {
                //hide
                ViewUtils.hide(this.findViewById<AhaButton?>(R.id.continueBtn))
            }
        }
        if (!matched) {
            //hide
            ViewUtils.hide(this.findViewById<AhaButton?>(R.id.continueBtn))
        }
    }

    private fun showFinishDialog() {
        // Returns early while the dialog is still showing, so repeated rejections do not stack
        // dialogs.
        if (this.dialog != null && this.dialog!!.isShowing()) {
            return
        }
        this.dialog = DialogUtils.showTextDialogWithCallback(
            this,
            this.getString(R.string.can_not_accept_this_order),
            this.getString(R.string.too_many_orders_assigned),
            -1,
            R.string.acknowledge,
            object : AlertDialogBuilder.DialogListener() {
                // Acknowledging the too-many-orders message closes this screen.
                public override fun onConfirm(builder: AlertDialogBuilder?) {
                    super.onConfirm(builder)
                    finish()
                }
            })
    }

    private fun onAcceptClicked(view: View?) {
        // Nothing is sent until the user confirms; only the confirm button goes on to fetch a
        // location.
        DialogUtils.showTextDialog(
            this,
            this.getString(R.string.do_you_confirm),
            this.getString(R.string.message_confirm_get_new_order),
            R.string.action_cancel,
            R.string.accept_order,
            object : AlertDialogBuilder.DialogListener() {
                public override fun onConfirm(builder: AlertDialogBuilder?) {
                    super.onConfirm(builder)
                    // A location is needed because updateAvailability takes the current latitude
                    // and longitude.
                    requestLocationUpdate()
                }
            })
    }

    private fun onContinueClicked(view: View?) {
        // Continue only refreshes the detail fragment; no request is made from here.
        this.groupFragment.refresh()
    }

    private fun requestLocationUpdate() {
        //show loading
        this.showLoading()
        // The location fragment must exist before requestLocation is called on mLocationFragment.
        this.setupLocationFragment()
        this.mLocationFragment.requestLocation(object : LocationFragment.LocationListener2 {
            // A failed fix shows connection_failed with the cause and clears the loading indicator
            // that requestLocationUpdate showed.
            override fun getLocationFail(t: Throwable?, location: Location?) {
                ErrorDialogs.showError(this@GroupOrderDetailActivity, t, R.string.connection_failed)
                //hide loading
                hideLoading()
            }

            override fun onLocationReceived(location: Location) {
                // The status is checked again when the fix arrives, because an event may have
                // replaced orderGroup while the location was pending; the request is sent only
                // while it is still "ASSIGNING".
                if (orderGroup != null && orderGroup!!.getStatus() == "ASSIGNING") {
                    dataController.updateAvailability(
                        orderId!!,
                        location.latitude,
                        location.longitude,
                        false,
                        object : ApiCallback<Unit?>() {
                            // The loading indicator is cleared in the callback's onStart, the same
                            // pattern loadOrder uses.
                            public override fun onStart() {
                                //hide loading
                                hideLoading()
                            }

                            public override fun onSuccess(t: Unit?) {
                                // Reloads this order and tells every observer the status became
                                // "ACCEPTED"; handleOrderEvent ignores that key, so this activity
                                // does not react to its own broadcast.
                                loadOrder()
                                App.Companion.getInstance().notifyObserversWithData("trigger_status_changed", "ACCEPTED")
                            }

                            public override fun onError(error: Throwable): Boolean {
                                // A message containing "Offline" gives the offline notice; any
                                // title other than "Action not allow" is treated as too many
                                // assigned orders and closes the screen through showFinishDialog;
                                // that exact title falls through to the generic error.
                                if (error is NotAcceptableException) {
                                    val msg = error.message
                                    if (msg != null && msg.contains("Offline")) {
                                        DialogUtils.showTextDialog(
                                            this@GroupOrderDetailActivity,
                                            "",
                                            getString(R.string.text_offline_message),
                                            0,
                                            R.string.acknowledge,
                                            null
                                        )
                                    } else if (("Action not allow" != error.title)) {
                                        this@GroupOrderDetailActivity.showFinishDialog()
                                    } else {
                                        ErrorDialogs.showError(
                                            this@GroupOrderDetailActivity,
                                            error,
                                            R.string.connection_failed
                                        )
                                    }
                                } else if (error is PaymentRequiredException) {
                                    // Too little balance offers a top-up; confirming opens
                                    // TopUpActivity and leaves this screen on the back stack.
                                    DialogUtils.showTextDialog(
                                        this@GroupOrderDetailActivity,
                                        this@GroupOrderDetailActivity.getString(R.string.insufficient_balance),
                                        this@GroupOrderDetailActivity.getString(R.string.do_you_want_topup),
                                        R.string.action_later,
                                        R.string.action_top_up,
                                        object : AlertDialogBuilder.DialogListener() {
                                            public override fun onConfirm(builder: AlertDialogBuilder?) {
                                                super.onConfirm(builder)
                                                val intent = Intent(
                                                    this@GroupOrderDetailActivity,
                                                    TopUpActivity::class.java
                                                )
                                                this@GroupOrderDetailActivity.startActivity(intent)
                                            }
                                        })
                                } else if (error is NotFoundException) {
                                    DialogUtils.showTextDialog(
                                        this@GroupOrderDetailActivity,
                                        "",
                                        getString(R.string.not_found),
                                        0,
                                        R.string.acknowledge,
                                        null
                                    )
                                } else if (error is ConflictException) {
                                    // A conflict is shown with the time_out text rather than
                                    // connection_failed.
                                    ErrorDialogs.showError(this@GroupOrderDetailActivity, error, R.string.time_out)
                                } else if (error is ForbiddenException) {
                                    // Only the exact title "IMEI is locked" gets the imei_issue
                                    // message; other forbidden errors show the generic error.
                                    if (("IMEI is locked" == error.title)) {
                                        DialogUtils.showTextDialog(
                                            this@GroupOrderDetailActivity,
                                            "",
                                            getString(R.string.imei_issue),
                                            0,
                                            R.string.acknowledge,
                                            null
                                        )
                                    } else {
                                        ErrorDialogs.showError(
                                            this@GroupOrderDetailActivity,
                                            error,
                                            R.string.connection_failed
                                        )
                                    }
                                } else {
                                    ErrorDialogs.showError(
                                        this@GroupOrderDetailActivity,
                                        error,
                                        R.string.connection_failed
                                    )
                                }
                                // The dialog is shown first, and super still decides the returned
                                // value.
                                return super.onError(error)
                            }
                        })
                }
            }
        }, false)
    }

    private fun setupLocationFragment() {
        val ft = this.supportFragmentManager.beginTransaction()
        // Looked up by tag so repeated accepts reuse one headless fragment instead of adding
        // another each time.
        val fragment = this.supportFragmentManager.findFragmentByTag("LocationFragment")

        if (fragment == null) {
            this.mLocationFragment = LocationFragment()
            // The commit is not applied at once, yet requestLocation is called on this instance
            // right after it returns.
            ft.add(this.mLocationFragment, "LocationFragment").commit()
        } else {
            this.mLocationFragment = fragment as LocationFragment
        }
    }

    private fun refreshGroupDetail() {
        // A cached group is pushed to the fragment first, so something is shown before the fetch;
        // both branches reload.
        if (this.orderGroup != null) {
            this.groupFragment.updateOrderGroup(this.orderGroup)
            this.loadOrder()
        } else {
            this.loadOrder()
        }
    }

    //trigger data change
    override fun onValueChanged(key: String?, value: Any?) {
        // Posting through the button's view queues handleOrderEvent on the UI thread. If the
        // button is missing, the !! throws, the catch swallows it and the event is dropped.
        try {
            val self = this
            //update UI on main thread
            this.findViewById<AhaButton?>(R.id.continueBtn)!!.post(
                Runnable { handleOrderEvent(key, value, self) })
        } catch (e: Exception) {
        }
    }

    //draw polyline
    fun drawRoute(paths: MutableList<LatLng>?) {
        // Without a map or a path list nothing is drawn and the previous route stays.
        if (this.googleMap != null && paths != null) {
            //remove the old one

            if (this.routePolyline != null) {
                // Only one route line is kept: the old one is taken off the map before a new one
                // is added.
                this.routePolyline!!.remove()
                this.routePolyline = null
            }

            //build
            val polylineOptions = PolylineOptions()
            polylineOptions.addAll(paths)
            polylineOptions.color(Color.parseColor("#007cff"))
            // Width is 5dp turned into pixels, so on a screen with density 3.0 it is 15px.
            polylineOptions.width(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    getResources().getDisplayMetrics()
                )
            )
            //add to map
            this.routePolyline = this.googleMap!!.addPolyline(polylineOptions)
        }
    }

    //draw markers
    fun showRouteMarkers(routeStops: ArrayList<RouteStop>) {
        //only draw markers if map is loaded
        if (this.googleMap != null) {
            //remove old makers
            val it: MutableIterator<Marker> = this.markers.iterator()
            // Every old marker is taken off the map before the list is cleared, so none are left
            // behind when the stops change.
            while (it.hasNext()) {
                val marker: Marker = it.next()
                marker.remove()
            }
            //clear markers
            this.markers.clear()
            //loop and add markers to map
            for (i in routeStops.indices) {
                //stop
                val stop = routeStops.get(i)
                //marker option
                val markerOption = MarkerOptions()
                //set icon
                if (stop.type == "PICK UP") {
                    // Only stops typed "PICK UP" get the pickup icon; every other type gets the
                    // dropoff icon.
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pickup_marker))
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dropoff_marker))
                }
                //set position
                if (stop.geoLocation != null) {
                    markerOption.position(stop.geoLocation!!.latLng())
                } else {
                    // A stop with no geoLocation is skipped, so the markers list can be shorter
                    // than routeStops.
                    continue
                }
                //set z-index (optinoal)
                markerOption.zIndex(10f)
                //add to map
                val marker = this.googleMap!!.addMarker(markerOption)
                //add to list
                if (marker != null) {
                    // Only markers the map actually returned are tracked for later removal.
                    this.markers.add(marker)
                }
            }
        }
    }

    //load order
    fun loadOrder() {
        // Shows loading, fetches by id, and on success rebuilds the group; an error shows
        // connection_failed.
        if (this.orderId != null) {
            //show loading
            this.showLoading()
            this.dataController.getOrder(this.orderId!!, object : ApiCallback<Order?>() {
                override fun onStart() {
                    //dismiss loading
                    hideLoading()
                }

                override fun onError(error: Throwable): Boolean {
                    ErrorDialogs.showError(this@GroupOrderDetailActivity, error, R.string.connection_failed)
                    return super.onError(error)
                }

                override fun onSuccess(order: Order?) {
                    if (order != null) {
                        // Each success replaces whatever group came from the intent or an event
                        // with a new OrderGroup that holds only the fetched order.
                        orderGroup = OrderGroup()
                        orderGroup?.addOrder(order)
                        //update order UI
                        groupFragment.updateOrderGroup(orderGroup)
                        //update UI
                        updateContinueButton()
                    }
                }
            })
        }
    }

    /**
     * Double taps get no reaction.
     */
    override fun onDoubleTap() {
    }

    /**
     * Returning true tells the detector the scale event was handled.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        return true
    }

    /**
     * Returning true lets the detector keep sending scale events for this gesture.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
    }

    /**
     * Moves to the point at a fixed 16.5 zoom, without animation; a null point or a missing map is
     * ignored.
     */
    fun moveCameraTo(point: GeoLocation?) {
        if (point != null && this.googleMap != null) {
            this.googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(point.latLng(), 16.5f))
        }
    }

    companion object {
        @JvmField
        var orderIdExtra = "order_ID"
        @JvmField
        var groupOrderExtra = "group_order"

        /**
         * Kept in the companion and given the activity explicitly, so the posted Runnable calls it
         * with the instance captured in onValueChanged.
         */
        private fun handleOrderEvent(
            key: String?,
            value: Any?,
            activity: GroupOrderDetailActivity
        ) {
            if ("trigger_order_update" == key) {
                // A value equal to orderId triggers a full reload. An OrderGroup whose getIds()
                // equals the current group's getId() is adopted as is and only the button is
                // updated, with no request.
                if (value == activity.orderId) {
                    activity.loadOrder()
                } else if (value is OrderGroup) {
                    if (value.getIds() == activity.orderGroup?.getId()) {
                        activity.orderGroup = value
                        activity.updateContinueButton()
                    }
                }
            } else if ("cod_transferred" == key) {
                // Reloads only when some route stop of the current group has getOrderId() equal to
                // the value; with a null group or no stops it does nothing.
                if (value != null && activity.orderGroup?.routeStops?.isNotEmpty() == true && activity.orderGroup?.routeStops?.any { it.getOrderId() == value }  == true) {
                    activity.loadOrder()
                }
            }
        }
    }

    // Markers and route currently drawn on the map
    private val markers = ArrayList<Marker>()
    /**
     * The route currently on the map, or null; drawRoute removes it before drawing a new one.
     */
    private var routePolyline: Polyline? = null
}
