/*
 * Keeps the current list of service providers together with a location and a time stamp that is
 * set on first read. It copies display data from matching providers onto orders, push orders and
 * incentive areas. A target is matched to a provider by comparing its service id with the provider
 * id, and its request items are matched by objectId. The enrich methods read serviceProviders with
 * !!, so updateWithNewServices or addProvider should fill it first. Only location, providers and
 * the time stamp go through the Parcel; mobile, userName and source are not written.
 */
package com.garrefen.library.model

import android.os.Parcel
import android.os.Parcelable

class ListOfServiceProvider : Parcelable {

    var mobile: String? = null
    var userName: String? = null

    var location = GeoLocation()
    var serviceProviders: MutableList<ServiceProvider>? = ArrayList()
    /**
     * The getter replaces any value of zero or less with the current time and stores it, so -1
     * means unset and the first read fixes the value.
     */
    var timeStamp: Long = -1
        get() {
            if (field <= 0L) {
                field = System.currentTimeMillis()
            }
            return field
        }

    var source: String? = null

    /**
     * Comma-joined ids of subscribed providers; for example, subscribed ids 3 and 7 give "3,7".
     * The result is null when the list is null or empty, or when no provider is subscribed.
     */
    val subscribedServicesText: String?
        get() {
            if (serviceProviders != null && serviceProviders!!.size > 0) {
                var result = ""
                for (item in serviceProviders!!) {
                    if (item.isSubscribed) {
                        result += item.id.toString() + ","
                    }
                }
                if (result.isNotEmpty())
                    // Drops the trailing comma that the loop leaves after the last id.
                    result = result.substring(0, result.length - 1)
                else
                    return null
                return result
            }
            return null
        }

    /**
     * Keeps the providers whose isOutDate is false; throws when serviceProviders is null.
     */
    val validServiceProviders: List<ServiceProvider>
        get() {
            val listSpid = ArrayList<ServiceProvider>()
            for (spid in serviceProviders!!) {
                if (!spid.isOutDate()) listSpid.add(spid)
            }
            return listSpid
        }

    constructor()

    /**
     * Reads location, providers and the time stamp in writeToParcel's order; a null location
     * throws.
     */
    protected constructor(`in`: Parcel) {
        location = `in`.readParcelable<GeoLocation>(GeoLocation::class.java.classLoader)!!
        serviceProviders = `in`.createTypedArrayList(ServiceProvider.CREATOR)
        timeStamp = `in`.readLong()
    }

    /**
     * A provider with no rentOrderConfig counts as incomplete; for rental providers this makes
     * enrichProviderForOrderDetail return false before it changes the order.
     */
    private fun needUpdateRentServiceDetail(serviceProvider: ServiceProvider): Boolean {
        return serviceProvider.rentOrderConfig == null
    }

    /**
     * Removes a provider that has the same id, stamps the new one with the current time and
     * appends it. Re-adding a provider therefore moves it to the end of the list.
     */
    fun addProvider(provider: ServiceProvider) {
        if (serviceProviders == null) {
            serviceProviders = ArrayList()
        }
        var index = -1
        var i = 0
        val size = serviceProviders!!.size
        while (i < size) {
            if (serviceProviders!![i].id == provider.id) {
                index = i
                break
            }
            i++
        }
        provider.time = System.currentTimeMillis()
        if (index >= 0) {
            serviceProviders!!.removeAt(index)
        }
        serviceProviders!!.add(provider)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the type exactly; returns an empty list when no providers are held.
     */
    fun getServiceProviders(type: String): List<ServiceProvider> {
        val result = ArrayList<ServiceProvider>()
        if (serviceProviders != null) {
            for (serviceProvider in serviceProviders!!) {
                if (type == serviceProvider.type) {
                    result.add(serviceProvider)
                }
            }
        }
        return result
    }

    /**
     * Takes the passed list itself as the provider list, then marks subscriptions. With
     * subscribedIds null every provider becomes subscribed; otherwise only the listed ids do. For
     * example, ids ["2"] with providers 1 and 2 leaves 1 unsubscribed and 2 subscribed. A null
     * list is still assigned, then throws inside the try, and the exception is only printed.
     */
    fun updateWithNewServices(serviceProviders: MutableList<ServiceProvider>?, subscribedIds: List<String>?) {
        try {
            this.serviceProviders = serviceProviders
            for (provider in serviceProviders!!) {
                if (subscribedIds != null && !subscribedIds.contains(provider.id)) {
                    provider.isSubscribed = false
                    continue
                }
                provider.isSubscribed = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the first provider whose id equals order.serviceId. It copies the name, icons, flags,
     * tooltip and the provider onto the order, then fills each order request and each path stop's
     * special requests from the provider request with the same objectId. Returns false when no
     * provider matches, when a rental provider lacks rentOrderConfig, or when anything throws.
     * Otherwise it returns true unless the provider is out of date.
     */
    fun enrichProviderForOrderDetail(order: Order): Boolean {
        try {
            for (sp in serviceProviders!!) {
                if (order.serviceId == sp.id) {
                    if (sp.deliveryType == "RENTAL") {
                        if (needUpdateRentServiceDetail(sp)) {
                            return false
                        }
                    }
                    order.serviceName = sp.getName()
                    order.serviceIconUrl = sp.getIconUrl()
                    order.serviceMapIconUrl = sp.getMapIconUrl()
                    order.isRequireTo = sp.requireTo()
                    order.setCanResubmit(sp.canResubmit())
                    order.tooltip = sp.tooltip
                    order.provider = sp
                    val requests = order.requests
                    if (requests != null && requests.size > 0) {
                        val requestList = sp.requests
                        for (left in requests) {
                            for (right in requestList!!) {
                                if (left.objectId == right.objectId) {
                                    left.name = right.getLocalizedName()
                                    left.setLocalizedName(right.getDisplayName())
                                    left.iconUrl = right.iconUrl
                                    left.type = right.type
                                    left.description = right.displayDescription
                                    left.localizedSupplierDescription = right.getSupplierDescription()
                                    left.deliveryOption = right.deliveryOption
                                    left.descriptionUrl = right.descriptionUrl
                                    // The checked state comes from the order's own pathIndex: 0
                                    // unchecks the item, and 1 or more checks it.
                                    left.setChecked(left.pathIndex > 0)
                                    left.supplierDescriptionUrl = right.supplierDescriptionUrl
                                    left.tierList = right.tierList
                                    left.options = right.options
                                    left.extraInfo = right.extraInfo
                                    break
                                }
                            }
                        }
                    }
                    // A null path throws here and the catch returns false, but the order fields
                    // set above stay changed.
                    for (stop in order.path!!) {
                        if (stop.getSpecialRequest() != null) {
                            val requestList = sp.requests
                            for (left in stop.getSpecialRequest()!!) {
                                for (right in requestList!!) {
                                    if (left.objectId == right.objectId) {
                                        left.name = right.getLocalizedName()
                                        left.setLocalizedName(right.getDisplayName())
                                        left.iconUrl = right.iconUrl
                                        left.type = right.type
                                        left.description = right.displayDescription
                                        left.localizedSupplierDescription = right.getSupplierDescription()
                                        left.deliveryOption = right.deliveryOption
                                        left.descriptionUrl = right.descriptionUrl
                                        left.setChecked(left.pathIndex > 0)
                                        left.supplierDescriptionUrl = right.supplierDescriptionUrl
                                        left.tierList = right.tierList
                                        left.options = right.options
                                        break
                                    }

                                }
                            }
                        }
                    }
                    order.requests = requests
                    return !sp.isOutDate()
                }
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Enriches every order whose service is found and returns the result for the first such order.
     * The result is false when no order matches.
     */
    fun enrichProvider(orders: ListOfOrders): Boolean {
        // Unlike enrichProviderForOrderDetail, this version also copies originalPrice and skips
        // the map icon and the rental check. It has no try/catch, so a null path or a null
        // provider request list throws to the caller.
        var orderList = orders.orders
        if (orderList == null) orderList = ArrayList()
        var result: Boolean? = null
        for (order in orderList) {
            for (sp in serviceProviders!!) {
                if (order.serviceId == sp.id) {
                    order.serviceName = sp.getName()
                    order.serviceIconUrl = sp.getIconUrl()
                    order.isRequireTo = sp.requireTo()
                    order.tooltip = sp.tooltip
                    order.setCanResubmit(sp.canResubmit())
                    order.provider = sp
                    val requests = order.requests
                    if (requests != null && requests.isNotEmpty()) {
                        val requestList = sp.requests
                        for (left in requests) {
                            for (right in requestList!!) {
                                if (left.objectId == right.objectId) {
                                    left.name = right.getLocalizedName()
                                    left.setLocalizedName(right.getDisplayName())
                                    left.iconUrl = right.iconUrl
                                    left.type = right.type
                                    left.description = right.displayDescription
                                    left.localizedSupplierDescription = right.getSupplierDescription()
                                    left.originalPrice = right.originalPrice
                                    left.deliveryOption = right.deliveryOption
                                    left.descriptionUrl = right.descriptionUrl
                                    left.supplierDescriptionUrl = right.supplierDescriptionUrl
                                    left.setChecked(left.pathIndex > 0)
                                    left.tierList = right.tierList
                                    left.options = right.options
                                    break
                                }
                            }

                        }
                        order.requests = requests
                    }
                    for (stop in order.path!!) {
                        if (stop.getSpecialRequest() != null) {
                            val requestList = sp.requests
                            for (left in stop.getSpecialRequest()!!) {
                                for (right in requestList!!) {
                                    if (left.objectId == right.objectId) {
                                        left.name = right.getLocalizedName()
                                        left.setLocalizedName(right.getDisplayName())
                                        left.iconUrl = right.iconUrl
                                        left.type = right.type
                                        left.description = right.displayDescription
                                        left.localizedSupplierDescription = right.getSupplierDescription()
                                        left.deliveryOption = right.deliveryOption
                                        left.descriptionUrl = right.descriptionUrl
                                        left.setChecked(left.pathIndex > 0)
                                        left.supplierDescriptionUrl = right.supplierDescriptionUrl
                                        left.tierList = right.tierList
                                        left.options = right.options
                                        break
                                    }
                                }
                            }
                        }
                    }
                    // Only the first matched order sets the result; for example, order A with a
                    // current provider followed by order B with an out-of-date provider gives
                    // true.
                    if (result == null) result = !sp.isOutDate()
                    // Stops at the first provider with this id, so later providers with the same
                    // id are ignored.
                    break
                }
            }
        }
        // A null orders list is replaced by an empty one.
        orders.orders = orderList

        return result ?: false
    }

    /**
     * Reading timeStamp goes through its getter, so an unset stamp is replaced by the current time
     * before it is written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(location, flags)
        dest.writeTypedList(serviceProviders)
        dest.writeLong(timeStamp)
    }

    /**
     * For a push order, this copies only the requests, the name and the icon, and it also takes
     * itemPrice from the provider. Returns false when no provider matches; otherwise it returns
     * whether the provider is still current.
     */
    fun enrichProvider(order: PushOrder): Boolean {
        for (sp in serviceProviders!!) {
            if (order.serviceId == sp.id) {
                val leftRequests = order.requests
                val rightRequests = sp.requests
                if (leftRequests != null) {
                    for (left in leftRequests) {
                        // When the order has requests, a matched provider whose requests are null
                        // throws here.
                        for (right in rightRequests!!) {
                            if (left.objectId == right.objectId) {
                                left.name = right.getLocalizedName()
                                left.setLocalizedName(right.getDisplayName())
                                left.iconUrl = right.iconUrl
                                left.type = right.type
                                left.itemPrice = right.itemPrice
                                left.originalPrice = right.originalPrice
                                left.deliveryOption = right.deliveryOption
                                left.descriptionUrl = right.descriptionUrl
                                left.setChecked(left.pathIndex > 0)
                                left.supplierDescriptionUrl = right.supplierDescriptionUrl
                                left.tierList = right.tierList
                                left.options = right.options
                                break
                            }
                        }
                    }
                }
                order.requests = leftRequests
                order.serviceName = sp.getName()
                order.serviceIconUrl = sp.getIconUrl()
                return !sp.isOutDate()
            }
        }
        return false
    }

    /**
     * Gives each surge the locale-based name of the first provider with the same service id; a
     * surge with no match keeps its name. A null argument returns at once, but a null surges list
     * inside it throws.
     */
    fun enrichProvider(surges: IncentiveAreas?) {
        if (surges == null) return
        var i = 0
        val imax = surges.surges!!.size
        while (i < imax) {
            val left = surges.surges!![i]
            var j = 0
            val jmax = serviceProviders!!.size
            while (j < jmax) {
                val right = serviceProviders!![j]
                if (left.serviceId == right.id) {
                    left.serviceName = right.getNameBaseOnLocale()
                    break
                }
                j++
            }
            i++
        }
        surges.surges = surges.surges
    }

    companion object {
        /**
         * Used as both latitude and longitude of the location that GeoLocationForFilter builds.
         */
        const val LAT_LNG_FILTER_ID = 300.0

        @JvmField
        val CREATOR: Parcelable.Creator<ListOfServiceProvider> = object : Parcelable.Creator<ListOfServiceProvider> {
            override fun createFromParcel(`in`: Parcel): ListOfServiceProvider {
                return ListOfServiceProvider(`in`)
            }

            override fun newArray(size: Int): Array<ListOfServiceProvider?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds a new GeoLocation on each call.
         */
        fun GeoLocationForFilter(): GeoLocation {
            return GeoLocation(ListOfServiceProvider.LAT_LNG_FILTER_ID, ListOfServiceProvider.LAT_LNG_FILTER_ID)
        }
    }
}
