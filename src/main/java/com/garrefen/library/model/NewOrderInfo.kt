/*
 * Holds the mutable state of an order being composed: route stops, the candidate service
 * providers, the fee estimates, promo, remarks and payment choice. Almost every method goes
 * through currentService and currentFee, which both look up the same selectedService index in
 * services and fees, so the two lists are read as parallel. Changing the selection through
 * selectService, selectServiceALike, updateFromRoute or updateSelectedService changes which
 * requests and fee every other method sees. Stop 0 is the origin: nationwide totals and per-stop
 * extra requests (pathIndex > 0) refer to later stops, and several methods mutate ServiceRequest
 * objects inside services in place.
 */
package com.garrefen.library.model

import android.graphics.Bitmap
import android.os.Parcelable
import androidx.annotation.Keep
import api.request.AdditionalServiceRequest
import api.request.ItemDescriptionsRequest
import api.request.RouteStopRequest
import api.request.ServiceRequest
import app.util.TextFormatter
import util.formatAmount
import util.isVnMobile
import com.garrefen.library.BaseApplication
import com.garrefen.library.R
import com.garrefen.library.model.order.ItemDescription
import com.garrefen.library.model.payment.Payment
import com.garrefen.library.model.payment.PaymentMethod
import com.garrefen.library.model.reason.EntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import java.io.FileOutputStream

/**
 * selectedService is a position, not an id, and the same position indexes both services and fees.
 * Out-of-range values are tolerated because lookups use getOrNull and yield null. equals and
 * hashCode are written out below over the same twenty constructor fields.
 */
@Keep
@Parcelize
data class NewOrderInfo(
    var fees: List<EstimateFeeDetail>? = null,
    var selectedService: Int = 0,
    var services: List<ServiceProvider>? = ArrayList(),
    var routeStops: ArrayList<RouteStop> = ArrayList(),
    var time: Long = 0,
    var timeFrame: TimeFrame? = null,
    var promoCode: String? = null,
    var remarks: InputObject? = null,
    var paymentMethod: PaymentMethod? = null,
    var payment: Payment? = null,
    var openNextScreen: Boolean = false,
    var suggestedPromo: Boolean? = null,
    var routeStopSnapshot: String? = null,
    var fareAlertCode: String? = null,
    var packageDetails: ArrayList<ItemDescription>? = null,
    var draftOrderId: String? = null,
    var userType: String? = null,
    var defaultPODPaymentMethod: Payment? = null,
    var allowedVehicles: List<String>? = null,
    var reuseOrderEntryPoint: EntryPoint? = null,
) : Parcelable {

    /**
     * Delegates only to clearCODIfNeed, so its effect follows that method's service condition.
     */
    fun clearDataIfNeed() {
        clearCODIfNeed()
    }


    /**
     * Unchecks each transfer-COD request of the current service unless it is also a
     * payment-on-delivery request, which keeps its checked state; without a current service
     * nothing changes.
     */
    fun unselectTransferCod() {
        currentService?.requests?.let {
            for(request in it) {
                if(request.transferCod) {
                    if(!request.isEpaymentOnDelivery()) {
                        request.setChecked(false)
                    }
                }
            }
        }
    }

    /**
     * A truck order needs package details, an estimate for the selected service and a non-empty
     * currency on it; any one missing yields false.
     */
    fun canCreateTruckOrder(): Boolean {
        if(packageDetails.isNullOrEmpty()) return false

        val fee = currentFee
        val currency = fee?.getCurrency()

        if(fee == null || currency == null || currency.isEmpty()) return false

        return true
    }

    /**
     * Valid nationwide paths. Every stop after the first one must be a valid nationwide stop.
     *
     * @return true when all those stops are valid and there is more than 1 stop
     */
    fun isValidNWPath(): Boolean {
        // validCount counts every stop, the origin included, while only stops after index 0 are
        // checked. Three stops with the last two valid give 3 > 1, so true. A lone origin gives 1,
        // so false.
        var validCount = 0

        routeStops.forEachIndexed { index, routeStop ->
            if(index > 0) {
                // This return is non-local: it exits isValidNWPath with false at the first invalid
                // later stop, not just the current lambda.
                if (!routeStop.isValidNWStop()) return false
            }
            validCount += 1
        }

        return validCount > 1
    }

    /**
     * Generate a list of RouteStopRequest.
     *
     * @return a list of RouteStopRequest
     */
    fun generateStopsForNewOrder(): List<RouteStopRequest> {
        // Stops without a location are skipped, but request.pathIndex is still compared against
        // the stop's index in routeStops. COD is clamped at zero and truncated: 12500.7 becomes
        // 12500, and -5 becomes 0.
        val payloadStops = java.util.ArrayList<RouteStopRequest>()
        routeStops.forEachIndexed { index, it ->
            val geoLocation = it.getLocation() ?: return@forEachIndexed
            val payloadStop = RouteStopRequest(
                it.address,
                it.getShortAddress(),
                geoLocation.latitude,
                geoLocation.longitude,
                it.name,
                it.mobile,
                it.cod.coerceAtLeast(0.0).toInt(),
                itemValue = it.itemValue?.toLong(),
                addressLevel = it.level
            )
            // Apartment number and building are only sent when the current service has a
            // quantity-selectable request bound to this stop's index. Otherwise they are left out
            // of the payload, even when the stop has them.
            currentService?.requests?.forEach { request ->
                if (request.pathIndex == index) {
                    //optional quantity
                    if (request.isQuantitySelectable()) {
                        val aptNumber = it.aptNumber
                        if (!aptNumber.isNullOrEmpty()) {
                            payloadStop.setAptNumber(aptNumber)
                        }
                        val building = it.building
                        if (!building.isNullOrEmpty()) {
                            payloadStop.setBuilding(building)
                        }
                    }
                }
            }
            if (it.itemDescriptions.isNullOrEmpty().not()) {
                val payLoadItemDescriptions = mutableListOf<ItemDescriptionsRequest>()
                it.itemDescriptions?.forEach { item ->
                    if (item.group.isNullOrEmpty()) item.group = "other"
                    if (item.code.isNullOrEmpty()) item.code = "other"
                    payLoadItemDescriptions.add(ItemDescriptionsRequest(item.code, item.keyword, item.group))
                }
                payloadStop.setItemDescriptions(payLoadItemDescriptions)
                // The free-text description is only attached when the structured list is
                // non-empty.
                payloadStop.setItemDescription(it.itemDescription)
            }

            payloadStops.add(payloadStop)

        }
        return payloadStops
    }

    /**
     * Returns false when there is no current service.
     */
    fun hasTransferCodRequestSelected(): Boolean {
        return currentService?.hasTransferCodRequestSelected() == true
    }

    /**
     * Needs both vehicle selection allowed on the current service and a non-empty alternative
     * list; no current service gives false.
     */
    fun canShowAlternativeVehicles(): Boolean {
        return currentService?.isSelectVehicleAllowed == true && !currentService?.alternativeVehicles.isNullOrEmpty()
    }

    fun hasEstimatedFee(): Boolean {
        return currentFee != null
    }

    /**
     * A stop's item value counts only when that stop has no positive COD, and totalCOD is then
     * added. Stop A with cod 100 and itemValue 300 contributes 100 through totalCOD. Stop B with
     * cod 0 and itemValue 200 contributes 200. The total is 300, and negative values count as 0.
     */
    val totalItemValue: Double
        get() {
            val totalItemValue = (routeStops?.sumOf {
                if (it.cod > 0) {
                    0.0
                } else {
                    if (it.itemValue ?: 0.0 > 0) it.itemValue ?: 0.0 else 0.0
                }
            } ?: 0.0) + totalCOD
            return totalItemValue
        }

    /**
     * Whether POD is allowed
     */
    fun isAllowPOD(): Boolean {
        // Returns true in every case, so POD availability in unSelectInvalidRequest is decided by
        // its other conditions.
        return true
    }

    fun validStopPoint(): Int {
        var validStopPoint = 0
        for (routeStop in routeStops) {
            if(routeStop.isValidRouteStop()) validStopPoint++
        }
        return validStopPoint
    }

    /**
     * Needs a current service, fewer stops than its maxStopPoints, and every existing stop valid.
     * With max 5 and three stops it is true only if all three pass isValidRouteStop.
     */
    fun canAddStopPoint(): Boolean {
        val currentService = currentService ?: return false
        val validStopPoint = routeStops.count { it.isValidRouteStop() }
        return routeStops.size < currentService.maxStopPoints && validStopPoint == routeStops.size
    }

    /**
     * Returns null rather than an empty string when the positive COD total is zero.
     */
    fun getTotalCODString(prefix: String): String? {
        val total = this.totalCOD
        return if (total > 0) prefix + formatAmount(total) else null
    }

    /**
     * Looks the service up by id rather than using the selection. It collects quantity-selectable
     * requests bound to a delivery stop, and a missing objectId is sent as "". An unknown id gives
     * an empty list.
     */
    fun getD2DRequests(id: String?) : List<AdditionalServiceRequest> {
        val requests = mutableListOf<AdditionalServiceRequest>()
        services?.firstOrNull { it.id == id }?.requests?.let {
            for(rq in it) {
                if(rq.isQuantitySelectable() && rq.pathIndex > 0)
                    requests.add(AdditionalServiceRequest(id = rq.objectId ?: "", price = rq.price, pathIndex = rq.pathIndex))
            }
        }
        return requests
    }

    /**
     * True as soon as any stop holds a create-order response whose error text is non-empty.
     */
    fun hasError(): Boolean {
        for(i in 0 until routeStops.size) {
            val response = routeStops[i].createOrderResponse
            if(response != null && !response.error.isNullOrEmpty()) return true
        }
        return false
    }

    /**
     * Exact id match, first match wins; when nothing matches, the previous selection is kept.
     */
    fun selectService(id: String?) {
        if (services == null) return
        for (i in services!!.indices) {
            if (id == services!![i].id) {
                selectedService = i
                break
            }
        }
    }

    /**
     * Substring match on the id, first hit wins; an empty serviceId matches the first service
     * because every string contains "".
     */
    fun selectServiceALike(serviceId: String) {
        services?.let {
            for (i in it.indices) {
                if (it[i].id.contains(serviceId)) {
                    selectedService = i
                    break
                }
            }
        }
    }

    /**
     * A null route changes nothing. Stops are replaced only when the route has stops and
     * realRouteStopCount is positive.
     */
    fun updateFromRoute(route: Route?) {
        if(route == null) return
        if (!route.getRouteStops().isNullOrEmpty() && route.realRouteStopCount > 0) {
            this.routeStops = route.getRouteStops() as ArrayList<RouteStop>
        }
        // A blank coupon keeps the existing promoCode instead of clearing it.
        if (route.couponCode.isNullOrBlank().not()) {
            this.promoCode = route.couponCode
        }
        // Because matching continues past a hit, the last service with the route's provider id
        // wins, unlike selectService, which keeps the first.
        if(!services.isNullOrEmpty()) {
            services?.forEachIndexed { index, serviceProvider ->
                if(route.serviceProvider?.id == serviceProvider.id) {
                    selectedService = index
                    // This return leaves only the current iteration, so the remark, photos and
                    // time below are still applied when the route's service matches one in
                    // services.
                    return@forEachIndexed
                }
            }
        }
        // Reuses an existing remarks object so that photos already stored on it are kept when only
        // the text changes.
        route.remark?.let {
            if (remarks == null) remarks = InputObject(it) else remarks?.input = it
        }
        route.photos?.let {
            if (remarks == null) remarks = InputObject(array = it as ArrayList<String>) else remarks?.array = it as ArrayList<String>
        }

        // time is overwritten in every case, unlike the stops and promo above, which are kept when
        // the route lacks them.
        time = route.getTime()
    }

    /**
     * For a non-truck service, allowedVehicles becomes the default vehicles followed by the
     * alternatives. For a truck service, the previous value stays. With no current service, the
     * list becomes empty.
     */
    fun setAllowedVehicles() {
        currentService?.let {
            if (!it.isTruck()) {
                val vehicles = it.defaultVehicles
                vehicles.addAll(it.alternativeVehicles)
                allowedVehicles = vehicles
            }
        } ?: run {
            allowedVehicles = emptyList()
        }
    }

    /**
     * Null when fees is null or shorter than selectedService, for example before any estimate
     * arrives.
     */
    val currentFee: EstimateFeeDetail?
        /**
         * Get current fee details
         *
         * @return return EstimateFeeDetail if have or return null.
         */
        get() = fees?.getOrNull(selectedService)

    /**
     * Return the delivery option request of the current service.
     * A selected one with a path index is preferred.
     * @return ServiceRequest
     */
    val d2dRequest: ServiceRequest?
        get() {
            if(currentService?.hasD2DOption() != true)
                return null
            // value is overwritten by each delivery option, so without a stop-bound
            // quantity-selectable match, the last delivery option in list order is returned.
            var value: ServiceRequest? = null
            currentService?.requests?.let {
                for (rq in it) {
                    if (rq.isDeliveryOption()) {
                        value = rq
                        if (rq.isQuantitySelectable() && rq.pathIndex > 0) {
                            return rq
                        }
                    }
                }
            }
            return value
        }

    /**
     * Clear data when remove path order.
     */
    fun clearRoute() {
        // Keep the first route stop
        val fromStop = routeStops[0]
        // Clear building and aptNumber
        for (i in routeStops.indices) {
            // routeStops[0] read above needs a non-empty list. The loop nulls building and
            // aptNumber on every stop, the kept origin included, before the list is emptied.
            val it = routeStops[i]
            it.building = null
            it.aptNumber = null
        }
        // Clearing and re-adding keeps the same list instance, now holding only the origin.
        routeStops.clear()
        routeStops.add(fromStop)
        // clear selected extra service requests
        clearExtraService()
        // Clear fees
        fees = null
        // Clear time
        timeFrame = null
        time = 0

        // clear suggestedPromo
        suggestedPromo = null
        promoCode = null
        fareAlertCode = null

        draftOrderId = null
    }

    /**
     * Unselect all additional service request
     */
    fun clearExtraService() {
        // The current service's delivery options are first reduced to one. Then every request of
        // every service, not only the current one, is unchecked and unbound (pathIndex -1) and has
        // its tier and option fields cleared.
        clearD2DOptionsIfNeed()
        services?.forEach { it.requests?.forEach {request ->
            request.setChecked(false)
            request.pathIndex = -1
            request.setTier(null)
            request.tierCode = null
            request.optionCode = null
            request.optionDetail = null
        } }
    }

    /**
     * Reset d2d options of the current service, keeping only the first one.
     */
    private fun clearD2DOptionsIfNeed() {
        // Collects all delivery-option requests, removes them, and re-appends the first one at the
        // end, unbound and unchecked. For example, [A, D1, B, D2] becomes [A, B, D1].
        val d2dRequests = mutableListOf<ServiceRequest>()
        currentService?.requests?.let {
            for(rq in it) {
                if(rq.isDeliveryOption()) {
                    d2dRequests.add(rq)
                }
            }
        }
        currentService?.requests?.removeAll(d2dRequests)
        if(d2dRequests.size > 0) {
            val d2dRequest = d2dRequests[0]
            d2dRequest.pathIndex = -1
            d2dRequest.setChecked(false)
            currentService?.requests?.add(d2dRequest)
        }
    }

    /**
     * Joins each stop's geoLocation text with "; "; an empty route gives an empty string.
     */
    val pathText: String?
        get() = routeStops.joinToString("; ") { routeStop: RouteStop -> routeStop.geoLocation.toString() }

    val currentService: ServiceProvider?
        get() = services?.getOrNull(selectedService)

    val paymentMethodOrDefault: PaymentMethod
        get() = paymentMethod ?: PaymentMethod.CASH

    /**
     * Appends an empty stop on each call, without checking whether the list already has one.
     */
    fun initRouteStops() {
        routeStops.add(RouteStop())
    }

    fun clearCODIfNeed() {
        // Clearing happens only when the service is NATIONWIDE or its maxCOD is exactly 0.0. With
        // no current service, both comparisons see null and the method returns without changes.
        // Item values are cleared together with COD.
        if (currentService?.deliveryType != "NATIONWIDE" && currentService?.maxCOD != 0.0) return
        routeStops.forEach {
            it.cod = 0.0
            it.itemValue = null
        }
    }

    /**
     * Concatenates each stop's text, the service id and promoCode; a null promoCode is appended as
     * the text "null".
     */
    override fun toString(): String {
        var value = ""
        for (s in routeStops) {
            value += s
        }
        value += currentService?.id ?: ""
        value += promoCode
        return value
    }

    val nWBalanceAsString: String
        /**
         * Get the Nationwide balance of the first stop with a positive balance
         *
         * @return the balance with currency, or "0"
         */
        get() {
            // Unlike the totals below, the origin stop is also considered here. "0" is returned
            // when no stop has a positive balance or its text is null.
            val nwFee = routeStops.firstOrNull { (it.nwFee?.totalBalance ?: 0.0) > 0.0 }
            return nwFee?.nwFee?.totalBalanceWithCurrency ?: "0"
        }

    val nWTotalDiscount: Double
        /**
         * Get total discount
         *
         * @return Double
         */
        get() {
            // Sums nwFee discounts over stops after the origin, and a stop without nwFee adds 0.
            // nWTotalFee, nWTotalPrice and nWTotalPay below follow the same pattern for their own
            // fields.
            var result = 0.0
            routeStops.forEachIndexed { index, it ->
                if (index > 0) {
                    result += it.nwFee?.discount ?: 0.0
                }
            }
            return result
        }

    val nWTotalFee: Double
        get() {
            var result = 0.0
            routeStops.forEachIndexed { index, it ->
                if (index > 0) {
                    result += it.nwFee?.totalFee ?: 0.0
                }
            }
            return result
        }

    val nWTotalPrice: Double
        /**
         * Return total price of all stops after the first one
         */
        get() {
            var result = 0.0
            routeStops.forEachIndexed { index, it ->
                if (index > 0) {
                    result += it.nwFee?.totalPrice ?: 0.0
                }
            }
            return result
        }

    val nWTotalPay: Double
        /**
         * Return total pay of all stops after the first one
         */
        get() {
            var result = 0.0
            routeStops.forEachIndexed { index, it ->
                if (index > 0) {
                    result += it.nwFee?.totalPay ?: 0.0
                }
            }
            return result
        }

    /**
     * The flags are checked in order. currentParent returns every service. relativeParent returns
     * the services sharing the current service's parentId, the current one included. With neither
     * flag, only the current service is returned. The last two give an empty list without a
     * current service.
     */
    fun getServicesRequestBy(currentParent: Boolean, relativeParent: Boolean): MutableList<ServiceProvider> {
        val relatedServices = mutableListOf<ServiceProvider>()
        if (currentParent) {
            services?.let {
                for (ele in it) {
                    relatedServices.add(ele)
                }
            }
            return relatedServices
        }
        if (relativeParent) {
            currentService?.let { currentService ->
                services?.let {
                    for (ele in it) {
                        if (currentService.parentId == ele.parentId) {
                            relatedServices.add(ele)
                        }
                    }
                }
            }
            return relatedServices
        }
        currentService?.let {
            relatedServices.add(it)
        }
        return relatedServices
    }

    val totalCOD: Double
        get() {
            // Only positive COD amounts are added: stops with 0, 150 and -20 give 150.
            return routeStops?.sumOf { if (it.cod > 0) it.cod else 0.0 } ?: 0.0
        }

    /**
     * Stops without nwFee are ignored. The result is true only if at least one stop has nwFee and
     * every such fee reports isPostpaid true; a null flag counts as false. With no fees at all, it
     * is false.
     */
    fun nwIsPostPaid(): Boolean {
        // check all paths are postpaid
        var isPostpaid: Boolean? = null
        routeStops.forEach {
            it.nwFee?.let { fee ->
                isPostpaid = (fee.isPostpaid == true) && (isPostpaid ?: true)
            }
        }
        return isPostpaid ?: false
    }

    /**
     * Same accumulation as nwIsPostPaid, applied to isChildAccount.
     */
    fun nwIsChildAccount(): Boolean {
        // check all paths are child account
        var isChildAccount: Boolean? = null
        routeStops.forEach {
            it.nwFee?.let { fee ->
                isChildAccount = (fee.isChildAccount == true) && (isChildAccount ?: true)
            }
        }
        return isChildAccount ?: false
    }

    val deliveryTotalItemValue: Double
        get() {
            // Unlike totalItemValue, this counts each stop's positive item value regardless of COD
            // and adds no COD.
            return routeStops.sumOf {
                if ((it.itemValue ?: 0.0) > 0) {
                    it.itemValue ?: 0.0
                } else {
                    0.0
                }
            }
        }

    /**
     * Empty or missing messages add nothing, so the result is true only when some stop after the
     * origin carries non-empty promo error text.
     */
    fun hasNWPromoError(): Boolean {
        var result = ""
        routeStops.forEachIndexed { index, it ->
            if (index > 0) {
                result += it.nwFee?.promoErrorMessage ?: ""
            }
        }
        return result.isNotEmpty()
    }

    /**
     * Two valid stops are needed, or one if any service, not only the current one, does not
     * require a destination. A null or empty services list always gives false.
     */
    fun enoughPathInfo(): Boolean {
        var minNeedRouteStop = 2

        services?.let {
            it.forEach {
                if (!it.requireTo()) minNeedRouteStop = 1
            }
        }

        val validRoutes = routeStops.filter {
            it.isValidRouteStop()
        }
        return validRoutes.size >= minNeedRouteStop && services != null  && services!!.isNotEmpty()
    }

    fun allowCashByRecipient(): Boolean {
        // One destination is allowed only when the route has exactly two stops. No current service
        // also counts as no POD selected.
        val stopQuantity = routeStops.size - 1
        // Cash by recipient is allowed for a single stop point without POD selected
        return if (stopQuantity == 1 && currentService?.hasPODSelected() != true) {
            true
        } else false
    }

    /**
     * Picks the provider by id, or the first one when the id is null or empty; an unknown id
     * leaves everything unchanged. Each enabled request matching an input by objectId copies that
     * input's value, count, tier and option fields.
     */
    fun updateSelectedService(stopQty: Int = routeStops.size, serviceId: String?, serviceReq: List<ServiceRequest>?, isAutoSelect: Boolean = true) {

        var serviceProvider: ServiceProvider? = null
        if(serviceId.isNullOrEmpty()) {
            serviceProvider = services?.getOrNull(0)
        }else{
            serviceProvider = services?.firstOrNull { it.id == serviceId }
        }
        if (serviceProvider != null) {
            selectedService = services?.indexOf(serviceProvider) ?: 0
            val reqs = ArrayList<ServiceRequest>()

            serviceProvider.requests?.let { requestes ->
                val reqsE2E = requestes
                reqsE2E.forEach {
                    if(serviceReq != null) {
                        serviceReq.forEach { input ->
                            if(input.objectId == it.objectId && it.isEnabled() == true) {
                                it.value = input.value
                                it.setNum(input.getNum())
                                it.tierCode = input.tierCode
                                it.optionCode = input.optionCode
                                it.optionDetail = input.optionDetail

                                // With isAutoSelect false, the checked state follows whether the
                                // input is quantity-selectable.
                                if(isAutoSelect) {
                                    it.setChecked(true)
                                } else {
                                    it.setChecked(input.isQuantitySelectable())
                                }

                                // When the same objectId appears in several inputs, the request is
                                // moved along. With R unbound and inputs for stops 1 and 2, the
                                // first input sets R.pathIndex to 1. The second sees 1 > 0, so a
                                // checked clone taken before the overwrite is queued, and R moves
                                // to stop 2 with that input's price.
                                if (it.pathIndex > 0) {
                                    val copy = it.clone()
                                    it.pathIndex = input.pathIndex
                                    it.price = input.price
                                    copy.setChecked(true)
                                    reqs.add(copy)
                                } else {
                                    it.pathIndex = input.pathIndex
                                }
                            }
                        }
                    }
                }
            }

            // Each destination index from 1 to stopQty - 1 with no input entry gets an unchecked
            // clone of the service's delivery request. When serviceReq is null, addNew stays false
            // and nothing is queued.
            if(serviceProvider.hasD2DOption() && stopQty > 1) {
                // Auto add D2D option
                for (i in 1 until stopQty) {
                    var addNew = false

                    if(serviceReq != null) {
                        //check exist for each stop
                        val exists = serviceReq.filter {
                            it.pathIndex == i
                        }
                        addNew = exists.isEmpty()
                    }
                    if(addNew) {
                        val copy = serviceProvider.d2DServiceRequest?.clone()
                        if(copy != null) {
                            copy.pathIndex = i
                            copy.setChecked(false)
                            reqs.add(copy)
                        }
                    }
                }
            }

            // A queued request is added only if no request of any kind already has its pathIndex.
            // Because requests grows during the loop, a second queued entry for the same index is
            // dropped.
            reqs.forEach { reqCloned ->
                if(serviceProvider.requests?.none { it.pathIndex == reqCloned.pathIndex } == true) {
                    serviceProvider.requests?.add(reqCloned)
                }
            }
        }
    }

    /**
     * Only delivery options bound to a stop; unbound ones (pathIndex -1 or 0) are left out.
     */
    val allD2dRequest: List<ServiceRequest>
        get() {
            val routes = mutableListOf<ServiceRequest>()
            currentService?.requests?.let {
                for(rq in it) {
                    if(rq.isDeliveryOption() && rq.pathIndex > 0) routes.add(rq)
                }
            }
            return routes
        }

    /**
     * Any quantity-selectable request bound to a stop, not only delivery options, and regardless
     * of whether it is checked.
     */
    val currentD2dRequest: List<ServiceRequest>
        get() {
            val routes = mutableListOf<ServiceRequest>()
            currentService?.requests?.let {
                for(rq in it) {
                    if(rq.isQuantitySelectable() && rq.pathIndex > 0) routes.add(rq)
                }
            }
            return routes
        }

    /**
     * Each request of the current service is run through every check below, so a later check can
     * uncheck it too. A message is returned only when a payment-on-delivery request was unchecked;
     * otherwise the result is null.
     */
    fun unSelectInvalidRequest(): String? {
        currentService?.let {
            currentService?.requests?.let {
                var inValidMessage: String? = null
                for (ele in it) {
                            // Send SMS needs exactly one destination whose mobile passes
                            // isVnMobile.
                            if (ele.isSendSms() && (routeStops.size != 2 || !routeStops[1].mobile.isVnMobile())) ele.setChecked(false)

                    // The destination count passed is routeStops.size - 1, so the origin is
                    // excluded.
                    if (ele.isCodInsurance() && !ele.isCodInsuranceAvailable(routeStops.size - 1)) ele.setChecked(false)

                    // Disable insurance for trucks when item value is required and the total item value is empty
                    if (currentService?.deliveryType == "TRUCK" && ele.isCodInsurance() && currentService?.isItemValueRequired() == true && totalItemValue <= 0.0) ele.setChecked(false)

                    // POD is not allowed when unavailable for the stops and COD, or when transfer COD is selected
                    if (ele.isEpaymentOnDelivery() && (!isAllowPOD() || !ele.isEpaymentOnDeliveryAvailable(
                                    routeStops.size - 1, totalCOD
                            ) || hasTransferCodRequestSelected()) && ele.isQuantitySelectable()) {
                        ele.setChecked(false)
                        inValidMessage = BaseApplication.getInstance().getString(R.string.pod_not_allowed)
                    }

                    val fee = currentFee
                    // Without a fee estimate, the distance limit is not applied.
                    if (fee != null && fee.distance > ele.getMaxDistanceKm()) ele.setChecked(false)
                }

                return inValidMessage
            }
            return null
        }
        return null
    }

    /**
     * Switches cash-by-recipient to BALANCE when POD is selected and returns the explanation; in
     * all other cases nothing changes and the result is null.
     */
    fun unSelectInvalidPaymentMethod(): String?{
        currentService?.let {
            if (it.hasPODSelected() && paymentMethod == PaymentMethod.CASH_BY_RECIPIENT) {
                paymentMethod = PaymentMethod.BALANCE
                return BaseApplication.getInstance().getString(R.string.pod_invalid_payment_method)
            }
        }
        return null
    }

    fun getPathItemDescriptionText(): String {
        val itemDescriptions = mutableListOf<String?>()

        routeStops.forEach {

            // A stop's structured descriptions take precedence, and the free text is only split
            // when that list is empty. Duplicates are removed across all stops, keeping first-seen
            // order.
            if (it.itemDescriptions.isNullOrEmpty()) {
                val descriptionTemp = it.itemDescription
                if (!descriptionTemp.isNullOrEmpty()) {
                    // Parts are not trimmed, so "Food, Books" yields "Food" and " Books", and the
                    // latter is not a duplicate of "Books".
                    descriptionTemp.split(",").forEach { description ->
                        if (itemDescriptions.contains(description).not()) {
                            itemDescriptions.add(description)
                        }
                    }
                }
            } else {
                it.itemDescriptions?.forEach { value ->
                    if (itemDescriptions.contains(value.keyword).not()) {
                        itemDescriptions.add(value.keyword)
                    }
                }
            }

        }
        return TextFormatter.capitalize(itemDescriptions.joinToString(separator = ", "))
    }

    /**
     * Compares only the stop count with maxStopPoints, unlike canAddStopPoint, which also requires
     * every stop to be valid.
     */
    fun shouldEnableAddStopPoint(): Boolean {
        if(!services.isNullOrEmpty()) {
            val selected = services?.getOrNull(selectedService)
            if(selected != null) {
                return (selected.maxStopPoints > routeStops?.size ?: 0)
            }
        }
        return false
    }

    fun updateSnapshot(bitmap: Bitmap?, path: String) {
        // The file path is assigned inside the launched coroutine, so right after this call
        // routeStopSnapshot can still hold its previous value. The write goes to
        // "<path>/routestopsnapshot.jpg" as JPEG at quality 80 on the IO dispatcher.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    routeStopSnapshot = path + "/routestopsnapshot.jpg"
                    val fOut = FileOutputStream(routeStopSnapshot!!)
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 80, fOut)
                    fOut.close()
                    // The bitmap is recycled after writing, so the caller must not draw it
                    // afterwards. Write failures are caught and ignored, with the path already
                    // set.
                    bitmap?.recycle()
                } catch (ex: Exception) {
                }

            }
        }
    }

    /**
     * Same filter as currentD2dRequest, mapped to request payloads, with "" for a missing
     * objectId; the checked state is not consulted.
     */
    fun getSelectedD2DRequests(): List<AdditionalServiceRequest> {
        val routes = mutableListOf<AdditionalServiceRequest>()
        currentService?.requests?.let {
            for(rq in it) {
                if(rq.isQuantitySelectable() && rq.pathIndex > 0)
                    routes.add(AdditionalServiceRequest(id = rq.objectId ?: "", price = rq.price, pathIndex = rq.pathIndex))
            }
        }

        return routes
    }

    /**
     * Compares the same twenty fields as the constructor, in declaration order, so a new
     * constructor field must be added here too.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewOrderInfo) return false

        if (fees != other.fees) return false
        if (selectedService != other.selectedService) return false
        if (services != other.services) return false
        if (routeStops != other.routeStops) return false
        if (time != other.time) return false
        if (timeFrame != other.timeFrame) return false
        if (promoCode != other.promoCode) return false
        if (remarks != other.remarks) return false
        if (paymentMethod != other.paymentMethod) return false
        if (payment != other.payment) return false
        if (openNextScreen != other.openNextScreen) return false
        if (suggestedPromo != other.suggestedPromo) return false
        if (routeStopSnapshot != other.routeStopSnapshot) return false
        if (fareAlertCode != other.fareAlertCode) return false
        if (packageDetails != other.packageDetails) return false
        if (draftOrderId != other.draftOrderId) return false
        if (userType != other.userType) return false
        if (defaultPODPaymentMethod != other.defaultPODPaymentMethod) return false
        if (allowedVehicles != other.allowedVehicles) return false
        if (reuseOrderEntryPoint != other.reuseOrderEntryPoint) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals with multiplier 31, and null fields contribute 0.
        // Since all fields are mutable, changing one after storing the object in a hash-based set
        // or map changes its hash.
        var result = fees?.hashCode() ?: 0
        result = 31 * result + selectedService
        result = 31 * result + (services?.hashCode() ?: 0)
        result = 31 * result + routeStops.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + (timeFrame?.hashCode() ?: 0)
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        result = 31 * result + (remarks?.hashCode() ?: 0)
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (payment?.hashCode() ?: 0)
        result = 31 * result + (if (openNextScreen) 1 else 0)
        result = 31 * result + (suggestedPromo?.hashCode() ?: 0)
        result = 31 * result + (routeStopSnapshot?.hashCode() ?: 0)
        result = 31 * result + (fareAlertCode?.hashCode() ?: 0)
        result = 31 * result + (packageDetails?.hashCode() ?: 0)
        result = 31 * result + (draftOrderId?.hashCode() ?: 0)
        result = 31 * result + (userType?.hashCode() ?: 0)
        result = 31 * result + (defaultPODPaymentMethod?.hashCode() ?: 0)
        result = 31 * result + (allowedVehicles?.hashCode() ?: 0)
        result = 31 * result + (reuseOrderEntryPoint?.hashCode() ?: 0)
        return result
    }
}
