/*
 * Drives the screen where a supplier answers an incoming order before a countdown runs out. start
 * stores the request and loads the orders. On success the view gets the orders, the countdown and,
 * when possible, the road distance to the first stop. accept, dismiss, and a tick that reaches
 * zero each set a status and put the view into loading. That status is sent only once
 * onLocationReceived supplies a position, so onLocationReceived must come after one of them. A
 * successful reply opens an accepted order, or for a time-out of an online supplier stores a block
 * time 31 seconds ahead.
 */
package com.garrefen.supplier.receiveorder

import com.garrefen.library.api.response.OSRMResponse
import com.garrefen.library.extension.orFalse
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.Order
import com.garrefen.supplier.App
import api.DataController
import app.dialog.AppSettings
import app.network.ApiCallback
import java.util.Calendar

class ReceiveOrderPresenter(val view: ReceiveOrderView, private val dataController: DataController) {

    /**
     * Assigned only in the success callback of loadOrders, so reading it before the first load
     * succeeds throws.
     */
    lateinit var orders: List<Order>
    lateinit var orderId: String
    /**
     * Remaining seconds shown to the user; start sets it and each tick lowers it by one.
     */
    private var countdown = 0
    private var title: String? = null
    private var subtitle: String? = null
    private var status: String? = null
    private var location: GeoLocation? = null
    private lateinit var notifyId: String

    fun accept() {
        status = "ACCEPTED"
        view.onStatusChanged()
        view.setLoading(true)
    }

    fun onLocationReceived(location: GeoLocation) {
        this.location = location
        view.setLoading(false)
        sendAcceptResponse()
    }

    fun dismiss() {
        status = "DISMISSED"
        view.onStatusChanged()
        view.setLoading(true)
    }

    /**
     * Decrements before showing, so a countdown of 30 shows 29 on the first call. Every call at or
     * below zero raises the time-out status again.
     */
    fun tick() {
        countdown--
        view.updateCountdown(countdown)
        if (countdown <= 0) {
            status = "TIME_OUT"
            view.onStatusChanged()
            view.setLoading(true)
        }
    }

    fun start(orderId: String, countdown: Int, title: String?, subtitle: String?, notifyId: String) {
        this.orderId = orderId
        this.title = title
        this.subtitle = subtitle
        this.countdown = countdown
        this.notifyId = notifyId
        loadOrders()
    }

    /**
     * Runs only for the first order while it is ASSIGNING, has a service id, has a first stop with
     * a known position, and the device has a last location. The route's meters are shown as
     * kilometres, so 2500 m shows 2.5.
     */
    private fun updateDistanceToPickup() {
        val order = orders.firstOrNull() ?: return
        if (order.status != "ASSIGNING" || order.serviceId == null) return
        val firstStop = order.path?.firstOrNull() ?: return
        // Out-of-range coordinates mark a stop without a known position
        if (firstStop.lat == -91.0 || firstStop.lng == -181.0) return
        if (App.instance.lastLocation == null) return
        dataController.getOsrmRoute(order.serviceId!!, App.instance.lastLocation!!.latitude, App.instance.lastLocation!!.longitude, firstStop.lat, firstStop.lng, object : ApiCallback<OSRMResponse?>() {
            override fun onStart() {
            }

            override fun onSuccess(result: OSRMResponse?) {
                result?.routes?.firstOrNull()?.let {
                    it.distance.let { meters ->
                        view.showDistanceKm(meters / 1000.0)
                    }
                }
            }
        })

    }

    private fun loadOrders() {
        view.setLoading(true)
        dataController.getOrders(orderId, object : ApiCallback<List<Order>?>() {
            override fun onSuccess(result: List<Order>?) {
                // A null result becomes an empty list, so later reads of orders never see null.
                orders = result ?: ArrayList()
                view.showOrders(orders as ArrayList<Order>, title, subtitle)
                view.showCountdown(countdown)
                view.updateCountdown(countdown)
                updateDistanceToPickup()
            }

            override fun onError(error: Throwable): Boolean {
                view.showError(error as Exception)
                // A failed load leaves nothing to answer, so accepting is switched off.
                view.setAcceptEnabled(false)
                return true
            }

            override fun onStart() {
                view.setLoading(false)
            }
        })
    }

    /**
     * Sends the current status with notifyId, orderId and the stored location. Nothing is sent
     * while status is still null, and location must already be set.
     */
    private fun sendAcceptResponse() {
        view.setLoading(true)
        status?.let {
            dataController.bookRide(notifyId, orderId, it, location!!.latitude, location!!.longitude, object : ApiCallback<Unit?>() {
                override fun onSuccess(result: Unit?) {
                    if ("ACCEPTED" == status) {
                        view.openOrderDetail(orderId)
                    }
                    // On a time-out, an online supplier is blocked: the stored block time is now
                    // plus 31 seconds in epoch milliseconds, and the unlock flag is cleared both
                    // in settings and on App.
                    if (status == "TIME_OUT") {
                        val profile = App.instance.supplier
                        if (profile?.isOnline().orFalse()) {
                            val calendar = Calendar.getInstance()
                            calendar.add(Calendar.SECOND, 31)
                            AppSettings.putBooleanValue("DID_DRIVER_UNLOCK", false)
                            AppSettings.putLongValue("TIME_DRIVER_BLOCKED", calendar.time.time)
                            App.instance.setDidDriverUnlocked(false)
                        }
                    }
                    // Reached after any successful reply, whatever the status was.
                    view.setAcceptEnabled(true)
                }

                override fun onError(error: Throwable): Boolean {
                    view.showError(error as Exception)
                    view.setAcceptEnabled(false)
                    return true
                }

                override fun onStart() {
                    view.setLoading(false)
                }
            })
        }
    }

    companion object
}
