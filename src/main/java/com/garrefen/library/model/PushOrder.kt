/*
 * Holds one order offer as flat strings. It can be filled from an Order, where the first path stop
 * becomes the pickup and later stops are joined into the destination. It can also be filled from a
 * Bundle or a string map that share the same snake_case keys, or from a Parcel. Currency, distance
 * and the short addresses are private and reached through getters that fall back to raw text when
 * parsing fails. The Order constructor and both bundle readers replace a null currency with empty
 * text, but the Parcel constructor does not.
 */
package com.garrefen.library.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import api.request.ServiceRequest
import app.util.MoneyFormat
import java.util.Currency
import org.json.JSONArray

class PushOrder : Parcelable {
    var serviceId: String? = null
        private set
    var fromAddress: String? = null
        private set
    var totalFee: String? = null
        private set
    private var userId: String? = null
    var userName: String? = null
        private set
    var toAddress: String? = null
        private set
    var id: String? = null
        private set
    private var currency: String? = null
    private var fromShortAddress: String? = null
    private var toShortAddress: String? = null
    private var distance: String? = null
    var remarks: String? = null
        private set
    /**
     * Unlike most fields, this has a public setter. The bundle readers fill it with ServiceRequest
     * objects that carry only an id.
     */
    var requests: List<ServiceRequest>? = null
    /**
     * serviceName and serviceIconUrl are set only by the Parcel constructor or by callers. The
     * Order constructor and the bundle readers leave them alone.
     */
    var serviceName: String? = null
    var serviceIconUrl: String? = null
    /**
     * The Order constructor leaves this null; only the bundle readers and the Parcel constructor
     * fill it.
     */
    var poolId: String? = null
        private set

    constructor() {}

    constructor(order: Order) {
        serviceId = order.serviceId

        // The first stop is the pickup, all later stops are joined into the destination
        val orderPath = order.path!!
        // order.path!! above throws if the path is null. An empty path skips the loop and leaves
        // both ends null.
        val pathLength = orderPath.size
        // With stops A, B, C, fromAddress becomes A and toAddress becomes "B" and then "B, C". A
        // one-stop path leaves toAddress and toShortAddress null.
        for (i in 0 until pathLength) {
            val point = orderPath[i]
            if (i == 0) {
                fromAddress = point.address
                fromShortAddress = point.getShortAddress()
            } else {
                toAddress = if (toAddress == null) {
                    point.address
                } else {
                    toAddress!! + ", " + point.address
                }
                toShortAddress = if (toShortAddress == null) {
                    point.getShortAddress()
                } else {
                    toShortAddress + ", " + point.getShortAddress()
                }
            }
        }

        totalFee = order.totalFee.toString()
        userId = order.userId
        userName = order.userName
        id = order.id
        currency = order.getCurrency()
        distance = order.distance.toString()
        requests = order.requests
        remarks = order.remarks

        // Empty currency makes getCurrency return the raw text, because Currency.getInstance
        // rejects an empty code.
        if (currency == null) {
            currency = ""
        }
    }

    /**
     * Currency should hold an ISO 4217 code such as VND. Currency.getInstance throws for any
     * other value, and the raw currency text is returned instead.
     */
    fun getCurrency(): String {
        // Currency.getInstance throws for an empty, unknown or null code, and the catch handles
        // all three. For example, "VND" gives that currency's symbol for the default locale, "abc"
        // is returned as is, and null gives empty text.
        return try {
            Currency.getInstance(currency).symbol
        } catch (e: Exception) {
            currency ?: ""
        }
    }

    /**
     * Appends "km" to the raw distance text without parsing, so "10.2" gives "10.2km".
     */
    fun getDistance(): String {
        return distance + "km"
    }

    /**
     * Parses distance as a Double and formats it to one decimal through
     * MoneyFormat.formatDecimals. Text that does not parse, such as "10,2", throws and falls back
     * to the raw "10,2km". The result is null only when distance is null.
     */
    val formatedDistance: String?
        get() {
            if (distance == null) {
                return null
            }
            return try {
                MoneyFormat.formatDecimals(distance!!.toDouble(), 1) + "km"
            } catch (e: Exception) {
                getDistance()
            }
        }

    /**
     * Bundle.getString returns null for absent keys, so each key-backed field is overwritten and
     * missing keys clear it. remarks and requests are the exceptions: they change only when their
     * key is present. serviceName and serviceIconUrl are never touched.
     */
    fun getFromBundle(bundle: Bundle) {
        serviceId = bundle.getString("service_id")
        fromAddress = bundle.getString("from_address")
        fromShortAddress = bundle.getString("from_short_address")
        toShortAddress = bundle.getString("to_short_address")
        totalFee = bundle.getString("total_fee")
        userId = bundle.getString("user_id")
        userName = bundle.getString("user_name")
        toAddress = bundle.getString("to_address")
        id = bundle.getString("order_id")
        currency = bundle.getString("currency")
        distance = bundle.getString("distance")
        poolId = bundle.getString("pool_id")

        // Each array element must be an object with an "_id" string, and only that id is kept.
        // requests is replaced with a new list before parsing starts. Unparseable JSON therefore
        // leaves it empty, and a bad element partway through leaves it partly filled, because the
        // exception is swallowed.
        try {
            val requestsStr = bundle.getString("requests")
            if (requestsStr != null) {
                requests = ArrayList()
                val requestsArray = JSONArray(requestsStr)
                val size = requestsArray.length()
                for (i in 0 until size) {
                    val serviceRequest = ServiceRequest()
                    serviceRequest.setObjectIdValue(requestsArray.getJSONObject(i).getString("_id"))
                    (requests as ArrayList<ServiceRequest>).add(serviceRequest)
                }
            }
        } catch (e: Exception) {
        }

        // The containsKey check keeps an earlier remarks value when the key is absent. A key that
        // is present but maps to null still clears it.
        if (bundle.containsKey("remarks")) {
            remarks = bundle.getString("remarks")
        }

        if (currency == null) {
            currency = ""
        }
    }

    /**
     * Follows the same key mapping, request parsing and remarks rule as getFromBundle, but reads
     * from a string map whose missing keys look up as null.
     */
    fun getFromData(bundle: Map<String, String>) {
        serviceId = bundle["service_id"]
        fromAddress = bundle["from_address"]
        fromShortAddress = bundle["from_short_address"]
        toShortAddress = bundle["to_short_address"]
        totalFee = bundle["total_fee"]
        userId = bundle["user_id"]
        userName = bundle["user_name"]
        toAddress = bundle["to_address"]
        id = bundle["order_id"]
        currency = bundle["currency"]
        distance = bundle["distance"]
        poolId = bundle["pool_id"]

        try {
            val requestsStr = bundle["requests"]
            if (requestsStr != null) {
                requests = ArrayList()
                val requestsArray = JSONArray(requestsStr)
                val size = requestsArray.length()
                for (i in 0 until size) {
                    val serviceRequest = ServiceRequest()
                    serviceRequest.setObjectIdValue(requestsArray.getJSONObject(i).getString("_id"))
                    (requests as ArrayList<ServiceRequest>).add(serviceRequest)
                }
            }
        } catch (e: Exception) {
        }

        if (bundle.containsKey("remarks")) {
            remarks = bundle["remarks"]
        }

        if (currency == null) {
            currency = ""
        }
    }

    /**
     * Builds a new two-element list each call, order id first and pool id second, and either may
     * be null. For the mock order this gives [ABCDEF, null].
     */
    val poolIds: ArrayList<String?>
        get() {
            val poolIds = ArrayList<String?>()
            poolIds.add(id)
            poolIds.add(poolId)
            return poolIds
        }

    /**
     * Returns the text before the first comma, so "1 Example Street, District 1" gives "1 Example
     * Street". If there is no comma, or the comma is at index 0, it falls back to
     * fromShortAddress.
     */
    val shortFromAddress: String?
        get() {
            if (fromAddress != null) {
                val i = fromAddress!!.indexOf(",")
                if (i > 0) {
                    return fromAddress!!.substring(0, i)
                }
            }
            return fromShortAddress
        }

    /**
     * Applies the same rule to toAddress. Because the Order constructor joins stops with ", ", a
     * multi-stop destination returns only the part before the first comma.
     */
    val shortToAddress: String?
        get() {
            if (toAddress != null) {
                val i = toAddress!!.indexOf(",")
                if (i > 0) {
                    return toAddress!!.substring(0, i)
                }
            }
            return toShortAddress
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the Parcel constructor exactly. A null requests list is written
     * by writeTypedList and reads back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceId)
        dest.writeString(fromAddress)
        dest.writeString(totalFee)
        dest.writeString(userId)
        dest.writeString(userName)
        dest.writeString(toAddress)
        dest.writeString(id)
        dest.writeString(currency)
        dest.writeString(fromShortAddress)
        dest.writeString(toShortAddress)
        dest.writeString(distance)
        dest.writeString(remarks)
        dest.writeTypedList(requests)
        dest.writeString(serviceName)
        dest.writeString(serviceIconUrl)
        dest.writeString(poolId)
    }

    /**
     * Reads fields in writeToParcel's order. The currency is not normalised on this path, so it
     * may stay null, and getCurrency then returns empty text.
     */
    protected constructor(`in`: Parcel) {
        serviceId = `in`.readString()
        fromAddress = `in`.readString()
        totalFee = `in`.readString()
        userId = `in`.readString()
        userName = `in`.readString()
        toAddress = `in`.readString()
        id = `in`.readString()
        currency = `in`.readString()
        fromShortAddress = `in`.readString()
        toShortAddress = `in`.readString()
        distance = `in`.readString()
        remarks = `in`.readString()
        requests = `in`.createTypedArrayList(ServiceRequest.CREATOR)
        serviceName = `in`.readString()
        serviceIconUrl = `in`.readString()
        poolId = `in`.readString()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PushOrder> = object : Parcelable.Creator<PushOrder> {
            override fun createFromParcel(source: Parcel): PushOrder {
                return PushOrder(source)
            }

            override fun newArray(size: Int): Array<PushOrder?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds a fixed sample order with no short addresses, requests or pool id. The
         * short-address getters still work on it through the commas in its addresses. The return
         * type is nullable, but this always returns an object.
         */
        fun createMockObject(): PushOrder? {
            val order = PushOrder()
            order.serviceId = "SGN-BIKE"
            order.fromAddress = "1 Example Street, District 1"
            order.toAddress = "2 Sample Road, District 10"
            order.totalFee = "100000"
            order.userId = "84900000000"
            order.userName = "Test User"
            order.id = "ABCDEF"
            order.currency = "VND"
            order.distance = "10.2"
            return order
        }
    }

}
