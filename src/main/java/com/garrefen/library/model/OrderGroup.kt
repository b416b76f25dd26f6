/*
 * Groups several orders into one delivery bundle and keeps a single flat list of route stops built
 * from all their paths. Setting orders, updateOrder and the parcel constructor all end in
 * reArrangeRouteStop, which rebuilds routeStops either from a stored optimized stop sequence or by
 * walking each order's path in turn. It fills in stop types, sequence numbers and statuses, then
 * gives each order id a letter in stop order. The other methods read these lists to derive totals,
 * addresses, ids and the current stop. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

import app.util.OrderUtils

class OrderGroup() : Parcelable {

    /**
     * Maps each order id to a one-letter indicator, filled in the order the ids first appear in
     * routeStops.
     */
    private val indicatorMap = HashMap<String, String>()

    var groupId: String? = null

    /**
     * Replaced by addOrder with the incentive points of the order added last.
     */
    var points: Double? = 0.0

    var orders: ArrayList<Order>? = null
        set(value) {
            field = value
            reArrangeRouteStop(optimized)
        }

    var routeStops: ArrayList<RouteStop>? = null

    /**
     * Last optimized stop sequence given to reArrangeRouteStop, which keeps this value when it is
     * passed null.
     */
    private var optimized: List<RouteStop>? = null

    var distance: Double = 0.0

    /**
     * When non-null this overrides the per-order sum in getTotalCOD; it travels through the parcel
     * as -1 when null.
     */
    var maxCOD: Double? = null

    constructor(parcel: Parcel) : this() {
        groupId = parcel.readString()
        // The orders setter already rebuilds route stops here, before the optimized list has been
        // read.
        orders = parcel.createTypedArrayList(Order.CREATOR)
        routeStops = ArrayList<RouteStop>().also { list ->
            parcel.readList(list, RouteStop.Companion.javaClass.classLoader)
        }
        // An empty list read back is turned into null.
        if (routeStops != null && routeStops!!.isEmpty()) {
            routeStops = null
        }

        optimized = ArrayList<RouteStop>().also {
            parcel.readList(it, RouteStop.Companion.javaClass.classLoader)
        }
        if (optimized != null && optimized!!.isEmpty()) {
            optimized = null
        }
        distance = parcel.readDouble()
        maxCOD = parcel.readDouble()
        // A negative value is the -1 that writeToParcel writes for a null maxCOD.
        if (maxCOD!! < 0) {
            maxCOD = null
        }
        // The rebuild after this line clears and refills routeStops, so the list read above is
        // replaced by one derived from orders and optimized.
        points = parcel.readValue(Double::class.java.classLoader) as Double?
        reArrangeRouteStop(optimized)
    }

    /**
     * The letter is 'A' plus the map size, so ids X, Y, X give X=A and Y=B; an id already present
     * keeps its letter.
     */
    private fun addIndicator(orderId: String) {
        if (!indicatorMap.containsKey(orderId)) {
            indicatorMap[orderId] = (CHAR_BEGIN + indicatorMap.size).toChar().toString()
        }
    }

    /**
     * Without clear, existing letters stay and only ids not yet seen get new ones; stops with an
     * empty order id are skipped.
     */
    private fun generateIndicator(clear: Boolean = false) {
        if (clear) {
            indicatorMap.clear()
        }
        routeStops?.forEach { stop ->
            val id = stop.getOrderId()
            if (id.isNotEmpty()) {
                addIndicator(id)
            }
        }
    }

    /**
     * Finds the first order whose id equals the stop's order id and returns that order's own path
     * element at index stop.seq. It returns null when no order matches or seq is out of range, and
     * copies the order status onto a pickup (seq 0).
     */
    private fun matchRouteStop(copyOfOrders: ArrayList<Order>, stop: RouteStop): RouteStop? {

        for (order in copyOfOrders) {
            var rs: RouteStop? = null
            if (order.id == stop.getOrderId()) {
                rs = order.path?.getOrNull(stop.seq)

                if (rs != null && rs.seq == 0) {
                    rs.status = order.status
                }
                return rs
            }
        }
        return null
    }

    /**
     * Appends the order and its whole path to routeStops without rebuilding or re-lettering. Only
     * when orders was null does the setter's rebuild run first, on an empty list.
     */
    fun addOrder(order: Order) {
        if (orders == null) {
            orders = ArrayList()
        }
        orders!!.add(order)
        if (routeStops == null) {
            routeStops = ArrayList()
        }
        if (routeStops != null) {
            routeStops!!.addAll(order.path ?: ArrayList())
        } else {
            routeStops = order.path as ArrayList<RouteStop>?
        }
        points = order.incentiveReward?.incentivePoint
    }

    /**
     * Sums each order's own distance; the distance field is not read or changed.
     */
    fun calculateDistance(): Double {
        var distance = 0.0

        orders?.forEach {
            distance += it.distance
        }

        return distance
    }

    fun countChildIds(): Int {
        return orders?.size ?: 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Skips index 0 of each path and checks every later drop-off. It is true only if each has
     * CANCELLED, FAILED or COMPLETED, and also true when there are no orders.
     */
    fun finishAll(): Boolean {
        orders?.forEach { order ->
            val routeStop = order.path ?: ArrayList()
            for (i in 1 until routeStop.size) {
                val point = routeStop[i]
                if ("DROP OFF" == point.type) {
                    if (point.status == null) {
                        return false
                    }
                    if ("CANCELLED" != point.status && "FAILED" != point.status
                        && "COMPLETED" != point.status
                    ) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Later orders win: the note of the last order with a non-blank note is returned.
     */
    fun getAdminNote(): String? {
        var adminNote: String? = null
        orders?.forEach {
            val note = it.adminNote
            if (note != null && !note.isBlank()) {
                adminNote = it.adminNote
            }
        }
        return adminNote
    }

    /**
     * Joins the order ids of all pickup stops with commas, for example pickups for ids 1 and 2
     * give "1,2".
     */
    fun getChildOrderIds(): String {
        var childId = ""

        orders?.forEach { order ->
            order.path?.forEach { routeStop ->
                if ("PICK UP" == routeStop.type) {
                    childId += if (childId == "") routeStop.getOrderId() else ",${routeStop.getOrderId()}"
                }
            }
        }

        return childId
    }

    /**
     * Takes the first order's currency, falling back to "VND" when there are no orders.
     */
    fun getCurrency(): String {
        orders?.run {
            if (size > 0) {
                return get(0).getCurrency()
            }
        }
        return "VND"
    }

    fun getDriverTotalFee(): Double {
        var total = 0.0
        orders?.forEach { order ->
            total += order.supplierSubTotalPrice
        }
        return total
    }

    fun getDriverTotalPay(): Double {
        var total = 0.0
        orders?.forEach { order ->
            total += order.totalPay
        }
        return total
    }

    /**
     * First stop of the first order; any missing order, path, stop or address yields an empty
     * string.
     */
    fun getFirstAddress(): String {
        orders?.let { orders ->
            val order = orders.firstOrNull() ?: return ""
            val firstPoint = order.path?.let {
                it.firstOrNull()
            } ?: return ""
            val address = firstPoint.address
            return address ?: ""
        }
        return ""
    }

    /**
     * A single order is returned whatever its status. Otherwise it returns the first ACCEPTED
     * order, or the first IN PROCESS order that still has a drop-off with no status, else "".
     */
    fun getId(): String {
        orders?.run {
            if (size == 1) {
                return get(0).id
            }

            forEach {
                if ("ACCEPTED" == it.status) {
                    return it.id
                }
                if ("IN PROCESS" == it.status) {
                    it.path?.firstOrNull { routeStop ->
                        routeStop.status == null && "DROP OFF" == routeStop.type
                    }?.let { _ ->
                        return it.id
                    }
                }
            }
        }
        return ""
    }

    /**
     * Comma-joined order ids in list order, empty when there are none.
     */
    fun getIds(): String {
        var groupId = ""

        orders?.forEach {
            groupId += if (groupId == "") it.id else ",${it.id}"
        }

        return groupId
    }

    fun getLastAddress(): String {
        orders?.let { orders ->
            val order = orders.lastOrNull() ?: return ""
            val lastPoint = order.path?.let {
                it.lastOrNull()
            } ?: return ""

            val address = lastPoint.address
            return address ?: ""
        }
        return ""
    }

    /**
     * The first matching order decides. ACCEPTED returns its first stop, and IN PROCESS returns
     * its first drop-off with no status. An IN PROCESS order must have a path or the !! throws.
     */
    fun getOngoingStopPoint(): RouteStop? {
        orders?.forEach { order ->
            if ("ACCEPTED" == order.status) {
                return order.path?.let { it.getOrNull(0) }
            }

            if ("IN PROCESS" == order.status) {
                order.path!!.forEach { routeStop ->
                    if (routeStop.status == null && routeStop.type == "DROP OFF") {
                        return routeStop
                    }
                }
            }
        }
        return null
    }

    /**
     * Index in the flat routeStops of the first stop that is ACCEPTED, is an IN PROCESS drop-off
     * or has no status, else -1.
     */
    fun getOngoingStopPointPosition(): Int {
        routeStops?.forEachIndexed { index, routeStop ->
            if ("ACCEPTED" == routeStop.status || ("DROP OFF" == routeStop.type && "IN PROCESS" == routeStop.status) || routeStop.status == null) {
                return index
            }
        }
        return -1
    }

    /**
     * Maps a flat index to its order by adding up path sizes. With sizes 3 and 2, indexes 0-2 give
     * the first order, 3-4 the second and 5 null. This follows path order, which routeStops shares
     * only when it was not built from an optimized sequence.
     */
    fun getOrderOfStopPoint(index: Int): Order? {
        orders?.let { orders ->
            var distance = 0
            orders.forEach {
                val size = it.path?.size ?: 0
                distance += size
                if (distance > index) {
                    return it
                }
            }
        }
        return null
    }

    fun getPickupRouteStop(): ArrayList<RouteStop> {
        val stops = ArrayList<RouteStop>()
        // Requires orders to be non-null.
        orders!!.forEach { order ->
            order.path?.forEach {
                if ("PICK UP" == it.type) {
                    stops.add(it)
                }
            }
        }
        return stops
    }

    fun getServiceIconUrl(): String? {
        orders?.run {
            if (isNotEmpty()) {
                return get(0).serviceIconUrl
            }
        }
        return null
    }

    fun getServiceName(): String {
        orders?.let { orders ->
            val order = orders.firstOrNull() ?: return ""
            val name = order.serviceName
            return name ?: ""
        }
        return ""
    }

    /**
     * Scans orders in turn: a same-day order returns its own status, and an ACCEPTED or IN PROCESS
     * one yields "IN PROCESS". If none of these is found it yields "COMPLETED".
     */
    fun getStatus(): String {
        orders?.forEach {
            if (it.isTypeSameDay()) {
                return it.status ?: ""
            }
            if ("ACCEPTED" == it.status || "IN PROCESS" == it.status) {
                return "IN PROCESS"
            }
        }
        return "COMPLETED"
    }

    fun getStopPointAt(index: Int): RouteStop? {
        routeStops?.run {
            if (index < size) {
                return get(index)
            }
        }

        return null
    }

    /**
     * Takes the largest surcharge, not the sum, and gives 0 when none is positive.
     */
    fun getSurcharge(): Double {
        var max = 0.0
        orders?.forEach {
            if (it.surcharge > max) {
                max = it.surcharge
            }
        }
        return max
    }

    /**
     * Per order it prefers a positive maxCod, then a positive totalCOD, then OrderUtils.sumCod.
     * For example maxCod 0 and totalCOD 50 add 50.
     */
    fun getTotalCOD(): Double {
        maxCOD?.let {
            return it
        }

        var maxCod = 0.0
        orders?.forEach {
            val cod = if (it.maxCod > 0) it.maxCod else if (it.totalCOD > 0) it.totalCOD else OrderUtils.sumCod(it)
            maxCod += cod
        }
        return maxCod
    }

    /**
     * A same-day order still ASSIGNING returns half its path size at once, so a path of 4 returns
     * 2 and drops earlier counts. Other same-day orders count their non-cancelled drop-offs. Other
     * orders count every stop after the first, so a path of 3 adds 2.
     */
    fun getTotalPackages(): Int {
        var down = 0
        orders?.forEach {
            if (it.isTypeSameDay()) {
                val orderpath = it.path
                if ("ASSIGNING" == it.status) {
                    return (orderpath?.size ?: 0) / 2
                }
                orderpath?.forEach { stop ->
                    if ("DROP OFF" == stop.type && "CANCELLED" != stop.status) {
                        ++down
                    }
                }
            } else {
                down += (it.path?.size ?: 0) - 1
            }
        }
        return down
    }

    fun getTotalStopPoint(): Int {
        routeStops?.run {
            return size
        }
        return 0
    }

    /**
     * Builds the letters lazily on first use; an unknown id gives "".
     */
    fun orderIndicator(orderId: String): String {
        if (indicatorMap.isEmpty()) generateIndicator()
        return indicatorMap[orderId] ?: ""
    }

    /**
     * First lets every order rearrange its path, then refills routeStops from the optimized
     * sequence when that is non-empty, otherwise from each order's path in turn.
     */
    fun reArrangeRouteStop(optimizedStops: List<RouteStop>?) {
        orders?.let { orders ->
            orders.forEach {
                it.rearrangePathInfo()
            }
        }
        // A null argument keeps the previously stored sequence.
        optimized = optimizedStops ?: optimized
        routeStops = routeStops ?: ArrayList()
        // The same list object is reused, so anyone holding it sees it emptied and refilled.
        routeStops!!.clear()
        orders?.let { orders ->
            optimized?.let { stops ->
                stops.forEach { rs ->
                    val routeStop = matchRouteStop(orders, rs)
                    // The matched stop is the order's own path element, so type, seq and order id
                    // are rewritten on the path itself.
                    routeStop?.let {
                        it.type = if (rs.seq == 0) "PICK UP" else "DROP OFF"
                        it.seq = rs.seq
                        it.setOrderId(rs.getOrderId())
                        routeStops!!.add(it)
                    }
                }
                // An applied optimized route leaves the indicators untouched
                if (stops.isNotEmpty()) {
                    return
                }
            }
            // Holds ids whose stop reads PICKED UP, so that later unstatused drop-offs of the same
            // id in iteration order become IN PROCESS.
            val orderPicked = ArrayList<String>()
            orders.forEach { order ->
                val path = order.path ?: ArrayList()
                for (i in 0 until path.size) {
                    val rs = path[i]
                    // Orders without childIds are tagged directly. Index 0 becomes the pickup
                    // carrying the order status, and every other stop becomes a drop-off with the
                    // order's id.
                    if (order.childIds == null) {
                        rs.type = if (i == 0) "PICK UP" else "DROP OFF"
                        rs.setOrderId(order.id)
                        if (i == 0) {
                            rs.status = order.status
                        }
                    } else if (rs.status == null) {
                        if ("PICK UP" == rs.type) {
                            rs.status = "ACCEPTED"
                        } else if (orderPicked.contains(rs.getOrderId())) {
                            rs.status = "IN PROCESS"
                        }
                    } else if ("PICKED UP" == rs.status) {
                        orderPicked.add(rs.getOrderId())
                    }

                    // The seq is the index within its own path, which matchRouteStop later uses to
                    // find this element.
                    rs.seq = i
                    routeStops!!.add(rs)
                }
            }
        }

        // Letters are reassigned from scratch in the new stop order.
        generateIndicator(true)
    }

    /**
     * Replaces the first order with the same id. It still rebuilds when none matches, and does
     * nothing when orders is null.
     */
    fun updateOrder(order: Order) {
        orders?.let { orders ->
            for (i in 0 until orders.size) {
                if (orders[i].id == order.id) {
                    orders[i] = order
                    break
                }
            }
            reArrangeRouteStop(optimized)
        }
    }

    /**
     * Field order here must match the parcel constructor. writeValue lets a null points value
     * survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupId)
        parcel.writeTypedList(orders)
        parcel.writeList(routeStops)
        parcel.writeList(optimized)
        parcel.writeDouble(distance)
        maxCOD?.let {
            parcel.writeDouble(it)
        } ?: parcel.writeDouble(-1.0)
        parcel.writeValue(points)
    }

    companion object CREATOR : Parcelable.Creator<OrderGroup> {
        // Code of 'A', the first indicator letter
        private const val CHAR_BEGIN = 65

        override fun createFromParcel(parcel: Parcel): OrderGroup {
            return OrderGroup(parcel)
        }

        override fun newArray(size: Int): Array<OrderGroup?> {
            return arrayOfNulls(size)
        }
    }
}
