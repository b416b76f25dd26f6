/*
 * Sends the order operations of the supplier side to the server and keeps a local cache in step
 * with the replies. Most public methods build a private subclass of NetworkBoundResource with the
 * caller's ApiCallback and call load(). In each subclass, createCall chooses the endpoint, and
 * convertCallResult and saveCallResult add provider, payment and recipient data and write to
 * CacheManager. A few methods return LiveData from the aliased NetworkResource instead, and one
 * returns a PagingSource for the assigning list. All tasks reach apiService, db and appExecutors
 * through their repository reference. They also share two payment-method lists held on the
 * repository and the provider table that several tasks read and write back.
 */
package app.location

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.error.ApiException
import app.model.Country
import app.network.ApiCallback
import app.network.AppExecutors
import app.network.TaskResult
import app.repository.NetworkBoundResource as NetworkResource
import app.repository.NetworkState
import app.repository.Resource
import app.util.Logger2
import app.util.TextViewUtils
import com.garrefen.library.BaseApplication
import com.garrefen.library.api.response.DataResponse
import com.garrefen.library.api.response.PaymentResponse
import com.garrefen.library.cache.CacheManager
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.ListOfOrders
import com.garrefen.library.model.ListOfServiceProvider
import com.garrefen.library.model.Order
import com.garrefen.library.model.Rate
import com.garrefen.library.model.RecipientInfo
import com.garrefen.library.model.ServiceProvider
import com.garrefen.library.model.order.OrderRequestBody
import com.garrefen.library.model.order.OrdersWithHidden
import com.garrefen.library.model.payment.Payment
import com.garrefen.library.model.payment.PaymentData
import com.garrefen.library.model.store.StoreItem
import com.garrefen.library.model.supplier.CODPaymentRequest
import com.garrefen.library.model.supplier.CallLogBody
import com.garrefen.library.model.supplier.CancelReason
import com.garrefen.library.model.supplier.ItemDescription
import com.garrefen.library.model.supplier.ItemDescriptionRequest
import com.garrefen.library.model.supplier.OrderIdList
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * One injected instance is shared, so orderPayments and ridePayments act as in-memory caches that
 * every task of this class reads and fills.
 */
@Singleton
open class OrderRepository @Inject constructor(
    val apiService: OrderApi,
    private val appExecutors: AppExecutors,
    private val db: CacheManager
) {
    /**
     * Payment methods for orders, where null means not yet loaded. The list, order and ids tasks
     * fill it from the payment DAO, and loadOrderPayments fills it from the network. Entries are
     * matched to an order by comparing each code with the order's paymentMethod value, ignoring
     * case.
     */
    var orderPayments: List<Payment>? = null
    /**
     * Filled only by loadRidePayments from the network and never written to the db, so it starts
     * empty again after each process start.
     */
    private var ridePayments: List<Payment>? = null

    /**
     * Sends the given map as the fields of a supplier ticket without changing it; sendFeedback
     * builds such a map.
     */
    fun postComplaint(
        options: Map<String, String>,
        callback: ApiCallback<Unit>?
    ) {
        FeedbackTask(
            callback,
            this,
            options,
            appExecutors
        ).load()
    }

    /**
     * Sends the completion request for the order. isTurbo picks a JSON-body endpoint that carries
     * only id, position and tips. The other path sends the session token and every form field.
     */
    fun createOrder(
        order_id: String,
        contactTime: String?,
        assignState: String?,
        items: String?,
        tips: String?,
        latitude: Double,
        longitude: Double,
        isTurbo: Boolean,
        serviceId: String?,
        callback: ApiCallback<Unit>?
    ) {
        CreateOrderTask(
            callback,
            order_id,
            this,
            isTurbo,
            latitude,
            longitude,
            tips,
            contactTime,
            assignState,
            items,
            serviceId,
            appExecutors,
        ).load()
    }

    /**
     * Reports a pickup at the given position through UpdateLocationTask; isTurbo picks the body
     * endpoint or the form endpoint.
     */
    fun submitLocation(
        id: String,
        latitude: Double,
        longitude: Double,
        extra: String?,
        isTurbo: Boolean,
        callback: ApiCallback<Unit>?
    ) {
        UpdateLocationTask(
            callback,
            isTurbo,
            this,
            id,
            latitude,
            longitude,
            extra,
            appExecutors,
        ).load()
    }

    /**
     * Posts the current position for the order as a plain order_id, lat and lng map, with no local
     * side effects.
     */
    fun reportLocation(
        id: String,
        latitude: Double,
        longitude: Double,
        callback: ApiCallback<Unit>?
    ) {
        OrderLocationTask(
            callback,
            id,
            latitude,
            longitude,
            this,
            appExecutors,
        ).load()
    }

    /**
     * Reports that the order failed. reason, note, code and extra are optional, and info is turned
     * into a JSON string before it is sent.
     */
    fun submitOrderRequest(
        order_id: String,
        reason: String?,
        info: JSONObject?,
        note: String?,
        latitude: Double,
        longitude: Double,
        code: String?,
        extra: String?,
        callback: ApiCallback<Unit>?
    ) {
        OrderFailTask(
            callback,
            code,
            this,
            order_id,
            reason,
            note,
            info,
            latitude,
            longitude,
            extra,
            appExecutors,
        ).load()
    }

    /**
     * Loads the country list from the server each time; the result is passed straight through.
     */
    fun getSupplierList(callback: ApiCallback<List<Country>>?) {
        CountryTask(
            callback,
            this,
            appExecutors,
        ).load()
    }

    /**
     * Attaches service provider data to each order in place. The server is asked only for
     * providers missing from the cached list. Every request runs synchronously with execute(), so
     * callers must not be on the main thread; the paging source calls this inside Dispatchers.IO.
     */
    fun enrichOrdersWithProviders(response: List<Order>) {
        val serviceProviders = ListOfServiceProvider()
        var needUpdate = false
        // Starts from every cached provider; when the DAO returns null the list keeps its initial
        // contents.
        db.getServiceProviderDao().getAll()?.let {
            serviceProviders.serviceProviders = it.toMutableList()
        }
        // Ids already looked up during this call, so a repeated order id causes no second request,
        // even when the first lookup failed.
        val orderWithNoProvider = ArrayList<String>()
        for (order in response) {
            // A false result means no known provider matched this order, and only then is the
            // server asked.
            if (!serviceProviders.enrichProviderForOrderDetail(order)) {
                if (orderWithNoProvider.contains(order.id)) continue

                val call = apiService.getServiceDetail(order.serviceId)
                try {
                    val serviceProviderResponse = TaskResult(call.execute())
                    if (serviceProviderResponse.hasError()) {
                        // Rethrowing sends server-reported errors into the same catch as transport
                        // errors, where they are logged and the order stays without a provider.
                        throw serviceProviderResponse.error!!
                    }
                    serviceProviderResponse.data?.let {
                        serviceProviders.addProvider(it)
                    }
                    // The second pass now finds the provider that was just added and copies its
                    // data onto the order.
                    serviceProviders.enrichProviderForOrderDetail(order)
                    needUpdate = true
                } catch (e: Throwable) {
                    Logger2.error("orderGetServiceProvider", e.message)
                }
                orderWithNoProvider.add(order.id)
            }
        }
        // The full list, old and new entries together, is written back only when a lookup returned
        // without error. If all orders match cached providers, no write happens.
        if (needUpdate) db.getServiceProviderDao().insertAll(serviceProviders.serviceProviders)
    }

    /**
     * Reports the status answer to a notification about the order, together with the current
     * position.
     */
    fun updateNotifyStatus(
        notifyId: String,
        orderId: String,
        status: String,
        latitude: Double,
        longitude: Double,
        callback: ApiCallback<Unit>?
    ) {
        NotifyTask(
            callback,
            this,
            notifyId,
            orderId,
            status,
            latitude,
            longitude,
            appExecutors,
        ).load()
    }

    /**
     * Submits a rating; RateTask then may file a feedback ticket and always removes the order id
     * from the stored id list.
     */
    fun submitRate(
        rate: Rate,
        callback: ApiCallback<Unit>?
    ) {
        RateTask(
            callback,
            rate,
            this,
            appExecutors,
        ).load()
    }

    /**
     * Sends a cash-on-delivery payment update; the request object is passed unchanged to
     * updatePodMethod.
     */
    fun submitCodPayment(
        payment: CODPaymentRequest,
        callback: ApiCallback<Unit>?
    ) {
        CodPaymentTask(
            callback,
            this,
            payment,
            appExecutors,
        ).load()
    }

    /**
     * Returns LiveData for a payment request. processResponse passes the body through, and no
     * saveCallResult is overridden, so only the base behavior applies.
     */
    fun submitPayment(paymentData: PaymentData, paymentFor: String): LiveData<Resource<PaymentResponse>> {
        return object : NetworkResource<PaymentResponse, PaymentResponse>(appExecutors){
            override fun createCall(): LiveData<TaskResult<PaymentResponse>> = apiService.payOrder(paymentData, paymentFor)

            override fun processResponse(response: TaskResult<PaymentResponse>): PaymentResponse? = response.data
        }.asLiveData()
    }

    /**
     * Notifies the server that the package was returned, with the position taken from location and
     * podInfo sent as text.
     */
    fun submitPod(
        orderId: String,
        location: GeoLocation,
        podInfo: String,
        callback: ApiCallback<Unit>?
    ) {
        PodTask(
            callback,
            this,
            orderId,
            location,
            podInfo,
            appExecutors,
        ).load()
    }

    /**
     * Sends the accept request for the order at the given position; isTurbo picks the body
     * endpoint or the token form endpoint.
     */
    fun sendArrival(
        id: String,
        latitude: Double,
        longitude: Double,
        isTurbo: Boolean,
        callback: ApiCallback<Unit>?
    ) {
        ArrivalTask(
            callback,
            isTurbo,
            this,
            id,
            latitude,
            longitude,
            appExecutors,
        ).load()
    }

    /**
     * Posts a call log record exactly as built by the caller.
     */
    fun sendCallLog(
        callLogBody: CallLogBody,
        callback: ApiCallback<Unit>?
    ) {
        CallLogTask(
            callback,
            this,
            callLogBody,
            appExecutors,
        ).load()
    }

    /**
     * Loads one page of assigning orders together with the hidden-order data. It always goes to
     * the server, and OrdersHiddenTask stores nothing.
     */
    fun fetchOrdersWithHidden(
        size: Int,
        page: Int,
        sort: String?,
        params: String?,
        ignore: String?,
        callback: ApiCallback<ListOfOrders>?
    ) {
        OrdersHiddenTask(
            callback,
            this,
            size,
            page,
            sort,
            params,
            ignore,
            appExecutors,
        ).load()
    }

    /**
     * Builds a new source on every call, as the Paging library needs a fresh PagingSource after
     * each invalidation. ignore carries the hidden-order map between pages, and network receives
     * the loading, success and error states.
     */
    fun orderAssigningListPaging(
        sort: String?,
        params: String?,
        ignore: MutableStateFlow<Map<String, Int>?>?,
        network: MutableStateFlow<NetworkState?>?
    ): PagingSource<Int, Order> {
        return OrderPagingSource(
            network,
            ignore,
            this,
            sort,
            params,
        )
    }

    /**
     * Cancels the order; an index of 0 or more targets one part by appending a dash and the index
     * to the id.
     */
    fun cancelOrder(
        order: Order,
        index: Int,
        detail: String?,
        data: String?,
        callback: ApiCallback<Unit>?
    ) {
        CancelOrderTask(
            callback,
            this,
            order,
            index,
            detail,
            data,
            appExecutors,
        ).load()
    }

    /**
     * Cancels with a structured reason; CancelWithReasonTask picks the payload type and the
     * endpoint from that reason.
     */
    fun cancelOrderWithReason(
        order: Order,
        index: Int,
        userId: String?,
        cancelReason: CancelReason,
        callback: ApiCallback<Unit>?
    ) {
        CancelWithReasonTask(
            callback,
            this,
            order,
            index,
            cancelReason,
            userId,
            appExecutors,
        ).load()
    }

    /**
     * Loads one order detail and, in OrderDetailTask, adds provider data, a payment method and
     * out-of-stock items; it is open so subclasses can replace it.
     */
    open fun fetchOrderDetail(
        orderId: String,
        supplierId: String?,
        callback: ApiCallback<Order>?
    ) {
        OrderDetailTask(
            callback,
            this,
            supplierId,
            orderId,
            appExecutors,
        ).load()
    }

    /**
     * Loads a page of orders. With offset 0, OrderListTask also reads the first page from the
     * notification cache.
     */
    open fun fetchOrders(
        limit: Int,
        offset: Int,
        sort: String?,
        callback: ApiCallback<ListOfOrders>?
    ) {
        OrderListTask(
            callback,
            this,
            limit,
            offset,
            sort,
            appExecutors,
        ).load()
    }

    /**
     * orderIds is sent to the server as one string, unchanged, so the caller decides how the ids
     * are joined.
     */
    fun fetchOrdersByIds(
        orderIds: String,
        supplierId: String?,
        callback: ApiCallback<List<Order>>?
    ) {
        OrdersByIdTask(
            callback,
            this,
            supplierId,
            orderIds,
            appExecutors,
        ).load()
    }

    /**
     * Returns a call that has not run yet, so callers can execute it synchronously; it is open for
     * overriding.
     */
    open fun fetchPaymentList(
        type: String
    ): Call<DataResponse<List<Payment>>> {
        return apiService.getPaymentMethodsCall(type)
    }

    /**
     * Tries the in-memory list first; mapPaymentMethod returning true means the order's method was
     * found, so no request is made. Otherwise the order list of payment methods is fetched
     * synchronously, kept in memory and in the db, and mapped again. A null order skips the first
     * check and only refreshes the list.
     */
    protected fun loadOrderPayments(order: Order?) {
        if (order != null && order.mapPaymentMethod(orderPayments ?: emptyList())) {
            return
        }
        val call = fetchPaymentList("order")
        try {
            val response = call.execute()
            // A failed response leaves the earlier in-memory list as it was.
            if (response.isSuccessful) {
                orderPayments = response.body()?.data
                // An empty or null result is not written, so the db keeps its earlier payment
                // rows.
                if (!orderPayments.isNullOrEmpty()) {
                    db.getPaymentDao().insertAll(orderPayments!!)
                }
                order?.mapPaymentMethod(orderPayments ?: emptyList())
            }
        } catch (e: Exception) {
            // Transport and parse errors are printed and swallowed, and the order is left without
            // a payment detail.
            e.printStackTrace()
        }
    }

    /**
     * Same flow as loadOrderPayments, but it uses the ride list, needs a non-null order and never
     * writes to the db.
     */
    protected fun loadRidePayments(order: Order) {
        if (order.mapPaymentMethod(ridePayments ?: emptyList())) {
            return
        }
        val call = fetchPaymentList("ride")
        try {
            val response = call.execute()
            if (response.isSuccessful) {
                ridePayments = response.body()?.data
                order.mapPaymentMethod(ridePayments ?: emptyList())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Like submitPayment, but saveCallResult first stores the returned payment methods in the
     * payment DAO.
     */
    fun getPayments(paymentFor: String): LiveData<Resource<DataResponse<List<Payment>>>> {
        return object : NetworkResource<DataResponse<List<Payment>>, DataResponse<List<Payment>>>(
            appExecutors
        ){
            override fun createCall(): LiveData<TaskResult<DataResponse<List<Payment>>>> = apiService.getPaymentMethods(paymentFor)

            override fun processResponse(response: TaskResult<DataResponse<List<Payment>>>): DataResponse<List<Payment>>? = response.data

            override fun saveCallResult(item: DataResponse<List<Payment>>) {
                item?.data?.let {
                    db.getPaymentDao().insertAll(it)
                }
                // Called after the DAO write so the base class's own save step still runs.
                super.saveCallResult(item)
            }
        }.asLiveData()
    }

    /**
     * Posts the item description request and reports only success or failure, since the result
     * type is Unit.
     */
    fun getItemDescription(request: ItemDescriptionRequest): LiveData<Resource<Unit>> {
        return object : NetworkResource<Unit, Unit>(appExecutors){
            override fun createCall(): LiveData<TaskResult<Unit>> = apiService.submitItemsDescription(request)

            override fun processResponse(response: TaskResult<Unit>): Unit? = response.data
        }.asLiveData()
    }

    /**
     * Reads the item descriptions of one order using the current session token.
     */
    fun getOrderItemDescription(orderId: String): LiveData<Resource<ItemDescription>> {
        return object : NetworkResource<ItemDescription, ItemDescription>(appExecutors){
            override fun createCall(): LiveData<TaskResult<ItemDescription>> = apiService.getItemsDescription(BaseApplication.getInstance().token, orderId)

            override fun processResponse(response: TaskResult<ItemDescription>): ItemDescription? = response.data
        }.asLiveData()
    }

    /**
     * Optional fields that are null are left out of the map rather than sent empty, while token,
     * subject and type are always set. The map then goes through postComplaint.
     */
    fun sendFeedback(
        subject: String,
        description: String?,
        comment: String?,
        type: String,
        orderId: String?,
        serviceId: String?,
        callback: ApiCallback<Unit>?
    ) {
        val map = HashMap<String, String>()
        orderId?.let { map["order_id"] = it }
        comment?.let { map["comment"] = it }
        serviceId?.let { map["service_id"] = it }
        map["token"] = BaseApplication.getInstance().token
        map["subject"] = subject
        description?.let { map["description"] = it }
        map["type"] = type
        postComplaint(
            map,
            callback
        )
    }

    /**
     * Observes one order detail as LiveData. Unlike fetchOrderDetail, it adds no provider, payment
     * or stock data.
     */
    fun getOrder(orderId: String): LiveData<Resource<Order>> {
        return object : NetworkResource<Order, Order>(appExecutors){
            override fun createCall(): LiveData<TaskResult<Order>> = apiService.observeOrderDetail(orderId)

            override fun processResponse(response: TaskResult<Order>): Order? = response.data
        }.asLiveData()
    }

    /**
     * Completes an order and then records its id in the stored id list that RateTask later trims.
     */
    private class CreateOrderTask(
        callback: ApiCallback<Unit>?,
        private val orderId:String,
        private val repository: OrderRepository,
        private val isTurbo:Boolean,
        private val latitude:Double,
        private val longitude:Double,
        private val tips:String?,
        private val contactTime:String?,
        private val assignState:String?,
        private val items:String?,
        private val serviceId:String?,
        appExecutors: AppExecutors
    ): NetworkBoundResource<Unit, Unit>(appExecutors, callback){
        /**
         * The turbo path sends only id, position and tips. items, assignState, contactTime and
         * serviceId are used only by the form endpoint.
         */
        override fun createCall(): Call<Unit> {
            return if(isTurbo){
                repository.apiService.completeOrder(OrderRequestBody(orderId= orderId, lat = latitude, lng = longitude, tips = tips))
            } else{
                repository.apiService.completeOrderLegacy(BaseApplication.getInstance().token, orderId, items, assignState, contactTime, tips, serviceId, latitude, longitude)
            }
        }

        /**
         * Only ids without a dash are recorded; the cancel tasks build ids of single parts in the
         * form id-index.
         */
        override fun convertCallResult(item: Unit): Unit {
            if(!orderId.contains("-")){
                // Only the first row found under the fixed key is used. When there is none, a new
                // OrderIdList is created, and insert writes it back either way.
                val ratedOrderId = repository.db.getOrderIdListDao().findByIdLike("ABCDEF")
                val ratedOrderIdModel:OrderIdList = if(!ratedOrderId.isNullOrEmpty()) ratedOrderId[0] else OrderIdList()
                ratedOrderIdModel.updateOrderId(orderId)
                repository.db.getOrderIdListDao().insert(ratedOrderIdModel)
            }
            return item
        }
    }

    /**
     * Does not use createCall. fetchFromNetwork runs two synchronous requests on the network
     * executor: first the service detail, then the cancel. The cancel response goes to
     * processResponse, and convertCallResult stores the provider that was fetched.
     */
    private class CancelOrderTask(
        private val callback: ApiCallback<Unit>?,
        private val repository: OrderRepository,
        private val order:Order,
        private val index:Int,
        private val code:String?,
        private val data:String?,
        appExecutors: AppExecutors
    ): NetworkBoundResource<Unit, Unit>(appExecutors, callback){

        /**
         * Set on the network thread by the service lookup and inserted in convertCallResult; it
         * stays null when the lookup returns no body.
         */
        private var serviceProvider:ServiceProvider? = null

        /**
         * Returns null, which fetchFromNetwork below never uses.
         */
        override fun createCall(): Call<Unit>? = null

        override fun fetchFromNetwork(data: Unit?) {
            repository.appExecutors.networkIO().execute {
                // async task from network
                try{
                    // load service
                    val call = repository.apiService.getServiceDetail(order.serviceId)
                    val response = call.execute()
                    serviceProvider = response.body()
                    Logger2.debug("NetworkBoundResource", response.toString())

                    // For example, order X1 with index 2 sends X1-2, and index -1 sends X1
                    // unchanged.
                    val orderId = StringBuilder(order.id)
                    if (index >= 0) {
                        orderId.append("-").append(index)
                    }
                    val cancelResponse = repository.apiService.orderCancel(
                        BaseApplication.getInstance().token,
                        orderId.toString(),
                        code,
                        "",
                        this.data
                    ).execute()
                    // The raw response is logged before it is handed on.
                    Logger2.debug("NetworkBoundResource", cancelResponse.toString())
                    processResponse(TaskResult<Unit>(cancelResponse))
                } catch (e: IOException) {
                    callback?.let { cb ->
                        repository.appExecutors.mainThread().execute { notifyCancelError(cb, e) }
                    }
                }
            }
        }

        override fun convertCallResult(item: Unit): Unit {
            repository.db.getServiceProviderDao().insert(serviceProvider)
            return item
        }

        /**
         * Runs on the main executor, posted there from the network thread.
         */
        private fun notifyCancelError(
            callback: ApiCallback<Unit>,
            e:IOException
        ) {
            callback.onError(e)
            callback.onStart()
        }
    }

    /**
     * Cancels with a reason object. The reason flags choose a payload type and a JSON info object,
     * and the order kind and that type pick one of three endpoints. Like CancelOrderTask, it first
     * fetches the service detail and stores it in convertCallResult.
     */
    private class CancelWithReasonTask(
        private val callback: ApiCallback<Unit>?,
        private val repository: OrderRepository,
        private val order:Order,
        private val index:Int,
        private val cancelReason: CancelReason,
        private val userId:String?,
        appExecutors: AppExecutors
    ): NetworkBoundResource<Unit, Unit>(appExecutors, callback){
        private var serviceProvider:ServiceProvider? = null

        override fun createCall(): Call<Unit>? = null

        override fun fetchFromNetwork(data: Unit?) {
            repository.appExecutors.networkIO().execute{
                // async task from network
                try{
                    // load service
                    val call = repository.apiService.getServiceDetail(order.serviceId)
                    val response = call.execute()
                    serviceProvider = response.body()
                    Logger2.debug("NetworkBoundResource",response.toString())
                    // load data
                    var type = ""
                    val orderId = StringBuilder(order.id)
                    if(index>=0){
                        orderId.append("-").append(index)
                    }

                    // Collects the extra fields for the chosen type; the rental path sends it as
                    // an object and the info path sends it as a string.
                    val info =  JSONObject()
                    // A free-text note is added for every type whenever other is set.
                    cancelReason.other?.let {
                        info.put("note",it)
                    }

                    val cancelResponse: Response<*>
                    // The checks run in priority order, so a reason needing both time and location
                    // gets only the time fields. For example, a location reason gives type address
                    // with note if set, address, lat, lng, and extra if an image exists.
                    if(cancelReason.reason.requireTime()) {
                        info.put("expected_time", cancelReason.from_time)
                        if(cancelReason.imageUrl != null){
                            info.put("extra", cancelReason.imageUrl)
                        }
                        type = "time"
                    } else if (cancelReason.reason.requireLocation() ){
                        info.put("address",cancelReason.address)
                        info.put("lat",cancelReason.lat)
                        info.put("lng",cancelReason.lng)
                        if(cancelReason.imageUrl != null){
                            info.put("extra", cancelReason.imageUrl)
                        }
                        type = "address"
                    } else if(cancelReason.reason.requireUpload() || cancelReason.reason.requirePhoto()){
                        info.put("url",cancelReason.imageUrl)
                        type = "photo"
                    } else if(cancelReason.reason.requireInputDesc()){
                        type = "note"
                    }

                    // Rental orders always use the body endpoint, even with an empty type, and
                    // userId is sent in the comment field.
                    if (order.isRental()) {
                        cancelResponse = repository.apiService.cancelRentalOrder(
                            OrderRequestBody(
                                orderId = orderId.toString(),
                                pocType = type,
                                imageUrl = cancelReason.imageUrl,
                                pocInfo = info,
                                code = cancelReason.reason.code,
                                comment = userId
                            )
                        ).execute()
                    } else {
                        cancelResponse =
                            if (type.isBlank()) {
                                repository.apiService.orderCancel(
                                    BaseApplication.getInstance().token,
                                    orderId.toString(),
                                    userId,
                                    cancelReason.reason.code,
                                    cancelReason.imageUrl
                                ).execute()
                            } else {
                                // Typed reasons send the type and the serialized info alongside
                                // the reason code and image.
                                repository.apiService.cancelOrderWithInfo(
                                    BaseApplication.getInstance().token,
                                    orderId.toString(),
                                    userId,
                                    cancelReason.imageUrl,
                                    type,
                                    info.toString(),
                                    cancelReason.reason.code
                                ).execute()
                            }
                    }
                    Logger2.debug("NetworkBoundResource",cancelResponse.toString())
                    // Both branches feed one response into the base result handling, so success or
                    // error reaches the callback the same way.
                    processResponse(TaskResult<Unit>(cancelResponse))
                } catch (e:IOException){
                    // Only IOException is caught; the callback receives it on the main executor.
                    callback?.let { cb ->
                        repository.appExecutors.mainThread().execute {
                            notifyCancelError(cb, e)
                        }
                    }
                }
            }
        }

        /**
         * Stores the provider fetched in fetchFromNetwork once the cancel succeeds.
         */
        override fun convertCallResult(item: Unit): Unit {
            repository.db.getServiceProviderDao().insert(serviceProvider)
            return item
        }

        private fun notifyCancelError(
            callback: ApiCallback<Unit>,
            e:IOException
        ) {
            callback.onError(e)
            callback.onStart()
        }
    }

    /**
     * Reports a package return with the position and proof text through the token form endpoint.
     */
    private class PodTask(
        callback: ApiCallback<Unit>?,
        private val repository: OrderRepository,
        private val orderId:String,
        private val location:GeoLocation,
        private val podInfo:String,
        appExecutors: AppExecutors
    ): NetworkBoundResource<Unit, Unit>(appExecutors, callback){
        override fun createCall(): Call<Unit> = repository.apiService.notifyPackageReturn(
            BaseApplication.getInstance().token,
            orderId,
            location.latitude,
            location.longitude,
            podInfo
        )

        override fun convertCallResult(item: Unit): Unit = item
    }

    /**
     * Sends the cash-on-delivery request object as it is and returns the Unit result.
     */
    private class CodPaymentTask(
        callback: ApiCallback<Unit>?,
        private val repository: OrderRepository,
        private val payment:CODPaymentRequest,
        appExecutors: AppExecutors
    ): NetworkBoundResource<Unit, Unit>(appExecutors, callback){
        override fun createCall(): Call<Unit> = repository.apiService.updatePodMethod(payment)

        override fun convertCallResult(item: Unit): Unit = item
    }

    /**
     * Submits a rating, then starts two follow-ups on background executors without waiting for
     * them.
     */
    private class RateTask(
        callback: ApiCallback<Unit>?,
        private val rate:Rate,
        private val repository: OrderRepository,
        appExecutors: AppExecutors
    ): NetworkBoundResource<Unit, Unit>(appExecutors, callback){

        /**
         * The comment and token are put in the form map only when present, so null values are
         * never sent.
         */
        override fun createCall(): Call<Unit> {
            val user = HashMap<String, String>()
            rate.comment?.let {
                user["comment"] = it
            }
            val session = BaseApplication.getInstance().token
            if (session != null) {
                user["token"] = session
            }

            return repository.apiService.rateUser(
                rate.rate,
                rate.orderId,
                user
            )
        }

        override fun convertCallResult(item: Unit): Unit {
            // A feedback ticket is filed only for ratings below 5 that have a non-empty user
            // comment. For example, rate 4 with a comment sends one, and rate 5 never does. It is
            // queued on the network executor, and the method returns at once.
            if (rate.rate < 5 && rate.userComment != null && rate.userComment!!.isNotEmpty()) {
                repository.appExecutors.networkIO().execute {
                    sendBadRatingFeedback(
                        rate,
                        repository
                    )
                }
            }
            // Removal from the stored id list runs on the disk executor for every successful
            // rating, whatever the score.
            repository.appExecutors.diskIO().execute{
                removeRatedOrderId(
                    repository,
                    rate
                )
            }
            return item
        }

        /**
         * Builds the ticket text; the pool line appears only when poolId is set. For example, rate
         * 2, poolId 7 and comment slow give a description of Rating: 2, then PoolId: #7, then
         * slow, on three lines.
         */
        private fun sendBadRatingFeedback(
            rate:Rate,
            repository: OrderRepository
        ) {
            val title = "Supplier: BAD RATING - ${rate.badReview}"
            val description = StringBuilder("Rating: ${rate.rate}")
                .append(
                    if (rate.poolId == null) "" else "\nPoolId: #${rate.poolId}"
                ).append("\n${rate.userComment}")
            val map = HashMap<String, String>()
            // A missing orderId is sent as an empty string.
            map["order_id"] = rate.orderId ?: ""
            map["token"] = BaseApplication.getInstance().token
            map["subject"] = title
            map["description"] = description.toString()
            map["type"] = "driver_bad_rating"
            try {
                repository.apiService.createSupplierTicket(map).execute()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Undoes what CreateOrderTask recorded. It removes the rated id from the first row under
         * the same fixed key and writes that row back, and does nothing when there is no row or no
         * orderId.
         */
        private fun removeRatedOrderId(
            repository: OrderRepository,
            rate:Rate
        ) {
            val ratedOrderIdModels = repository.db.getOrderIdListDao().findByIdLike("ABCDEF")
            if (ratedOrderIdModels == null || ratedOrderIdModels.isEmpty()) return
            rate.orderId?.let {
                ratedOrderIdModels[0].removeOrderId(it)
                repository.db.getOrderIdListDao().insert(ratedOrderIdModels[0])
            }
        }
    }

    /**
     * Reports a pickup; the turbo path sends a body and the other path sends the token form, both
     * with optional extra.
     */
    private class UpdateLocationTask(
        callback: ApiCallback<Unit>?,
        private val isTurbo:Boolean,
        private val repository: OrderRepository,
        private val orderId:String,
        private val latitude:Double,
        private val longitude:Double,
        private val extra:String?,
        appExecutors: AppExecutors
    ): NetworkBoundResource<Unit, Unit>(appExecutors, callback){
        override fun createCall(): Call<Unit> {
            return if(isTurbo){
                repository.apiService.pickupOrder(OrderRequestBody(orderId= orderId, lat = latitude, lng = longitude, extra = extra))
            } else{
                repository.apiService.pickupOrderLegacy(BaseApplication.getInstance().token, orderId, latitude, longitude, extra)
            }
        }

        override fun convertCallResult(item: Unit): Unit = item
    }

    /**
     * Posts position updates; the map mixes a String id with Double coordinates and is built fresh
     * for each call.
     */
    private class OrderLocationTask(
        callback: ApiCallback<Unit>?,
        private val orderId:String,
        private val latitude:Double,
        private val longitude:Double,
        private val repository: OrderRepository,
        appExecutors: AppExecutors
    ): NetworkBoundResource<Unit, Unit>(appExecutors, callback){
        override fun createCall(): Call<Unit> {
            val params = hashMapOf("order_id" to orderId, "lat" to latitude, "lng" to longitude)
            return repository.apiService.updateOrderLocation(params)
        }

        override fun convertCallResult(item: Unit): Unit = item
    }

    /**
     * Reports a failed order with its reason fields and position through the token form endpoint.
     */
    private class OrderFailTask(
        callback: ApiCallback<Unit>?,
        private val code:String?,
        private val repository: OrderRepository,
        private val orderId:String,
        private val reason:String?,
        private val note:String?,
        private val info:JSONObject?,
        private val latitude:Double,
        private val longitude:Double,
        private val extra:String?,
        appExecutors: AppExecutors
    ): NetworkBoundResource<Unit, Unit>(appExecutors, callback){
        override fun createCall(): Call<Unit> {
            // Logs the failure code and the thread that createCall runs on.
            Logger2.debug(
                "OrderRepository",
                "orderFail - code: $code, \n currentThread: ${Thread.currentThread().name} "
            )
            // info is turned into a JSON string here, and null stays null.
            return repository.apiService.orderFail(
                BaseApplication.getInstance().token,
                orderId,
                reason,
                note,
                info?.toString(),
                latitude,
                longitude,
                code,
                extra
            )
        }

        override fun convertCallResult(item: Unit): Unit = item
    }

    /**
     * Fetches countries without any conversion or caching.
     */
    private class CountryTask(
        callback: ApiCallback<List<Country>>?,
        private val repository: OrderRepository,
        appExecutors: AppExecutors
    ): NetworkBoundResource<List<Country>, List<Country>>(appExecutors, callback){
        override fun createCall(): Call<List<Country>> = repository.apiService.getCountries()

        override fun convertCallResult(item: List<Country>): List<Country> = item
    }

    /**
     * Sends the notification status callback with token, ids and position.
     */
    private class NotifyTask(
        callback: ApiCallback<Unit>?,
        private val repository: OrderRepository,
        private val notifyId:String,
        private val orderId:String,
        private val status:String,
        private val latitude:Double,
        private val longitude:Double,
        appExecutors: AppExecutors
    ): NetworkBoundResource<Unit, Unit>(appExecutors, callback){

        /**
         * All six values are passed positionally in this order.
         */
        override fun createCall(): Call<Unit> = repository.apiService.notifyOrderCallback(
            BaseApplication.getInstance().token,
            notifyId,
            orderId,
            status,
            latitude,
            longitude
        )

        override fun convertCallResult(item: Unit): Unit = item
    }

    /**
     * Loads the order list. The first page is read from the notification cache with providers
     * attached, and the network is always asked as well. Server orders are enriched with payment
     * detail and providers, drop-off contacts are saved as recipients, and orders and new
     * providers are written to the db.
     */
    private class OrderListTask(
        callback: ApiCallback<ListOfOrders>?,
        private val repository: OrderRepository,
        private val limit:Int,
        private val offset:Int,
        private val status:String?,
        appExecutors: AppExecutors
    ): NetworkBoundResource<ListOfOrders, List<Order>>(appExecutors, callback){

        /**
         * Filled by loadFromDb when offset is 0 and reused in convertCallResult. For other offsets
         * it stays null until convertCallResult builds it.
         */
        private var serviceProviders: ListOfServiceProvider? = null

        /**
         * Always true, so the server is asked whatever the cache held.
         */
        override fun shouldFetch(data: ListOfOrders?): Boolean = true

        /**
         * For the first page, rows come from the notification DAO, filtered by status when one is
         * given. Cached providers are attached to them. Later pages use the base implementation.
         */
        override fun loadFromDb(): ListOfOrders? {
            val result:ListOfOrders?
            if (offset == 0) {
                val providers = repository.db.getServiceProviderDao().getAll()

                val data =
                    if (status == null) {
                        repository.db.getNotificationDao().getOrders(
                            limit,
                            offset
                        )
                    } else {
                        repository.db.getNotificationDao().getByStatus(
                            status,
                            limit,
                            offset
                        )
                    }
                result = ListOfOrders()
                result.orders = data?.toMutableList()
                // When the provider DAO returns null, serviceProviders stays null and the cached
                // orders get no provider data.
                providers?.let {
                    val services = ListOfServiceProvider()
                    serviceProviders = services
                    services.serviceProviders = it.toMutableList()
                    services.enrichProvider(result)
                }
            } else {
                result = super.loadFromDb()
            }
            return result
        }

        override fun createCall(): Call<List<Order>> {
            val info = HashMap<String, String>()
            info["fields"] =
                "tracking_link,path,service_id,total_fee,request_fee,total_pay,total_price,currency,status,_id,order_time,distance,store_id,surge_rate,distance_fee,stop_fee,special_request_price,vat_fee,item_fee,item_discount,item_vat_fee,discount,partner_fee,partner_discount,user_main_account,user_bonus_account,supplier_id,store_name,surcharge,requests,supplier_payment_response_transid,notify_package_return,return_time,group_id,child_ids,max_cod,supplier_subtotal_price,accept_time,create_time,complete_time,pay_by_balance,pay_by_cash,commission_fee,liability,collect_cash_for_aha,supplier_special_request_price,supplier_stoppoint_price,supplier_distance_price,supplier_total_price,supplier_total_price_before_accept,hours_of_rental,child_rent_ids,booking_description"
            // Spaces in status become plus signs, so a b is sent as a+b; other characters are sent
            // unchanged.
            status?.let {
                info["status"] = it.replace(" ", "+")
            }

            return repository.apiService.listOrders(
                BaseApplication.getInstance().token,
                limit,
                offset,
                info
            )
        }

        /**
         * Everything runs in one try, so an exception stops the rest of the enrichment and saving.
         * data is still returned with the orders it holds, even if some were not enriched.
         */
        override fun convertCallResult(item: List<Order>): ListOfOrders {
            val data = ListOfOrders()
            var updateProvider = false
            try{
               data.orders = item?.toMutableList()
                // Needed when loadFromDb took the base path for an offset above 0 and so never
                // built the list.
                if(serviceProviders == null){
                    val serviceProviders = ListOfServiceProvider()
                    this.serviceProviders = serviceProviders
                    repository.db.getServiceProviderDao().getAll()?.let {
                        serviceProviders.serviceProviders = it.toMutableList()
                    }
                }

                // Payments are read from the db only once; later pages reuse the in-memory list.
                if (repository.orderPayments == null) {
                    repository.orderPayments = repository.db.getPaymentDao().getAll()
                }

                val processedOrders = ArrayList<String>()
                val orders = data.orders ?: arrayListOf()
                for (order in orders) {
                    // Every payment is checked, so if several codes match, ignoring case, the last
                    // match wins.
                    repository.orderPayments?.forEach {
                        if (it.code.equals(order.paymentMethod?.value, true)) {
                            order.paymentDetail = it
                        }
                    }

                    // processedOrders prevents a second provider request for an order id that
                    // appears twice in the same response.
                    if (!serviceProviders!!.enrichProviderForOrderDetail(order) && !processedOrders.contains(order.id)) {
                        val call = repository.apiService.getServiceDetail(order.serviceId)
                        try{
                            val serviceProviderResponse = TaskResult(call.execute())
                            if (serviceProviderResponse.hasError()) {
                                throw serviceProviderResponse.error!!
                            }
                            serviceProviderResponse.data?.let {
                                serviceProviders?.addProvider(it)
                            }
                            serviceProviders?.enrichProviderForOrderDetail(order)
                            updateProvider = true
                        } catch (e: Throwable) {
                            Logger2.error("orderGetServiceProvider", e.message)
                        }
                        processedOrders.add(order.id)
                    }
                    // the first stop is skipped, only the drop-off stops are kept as recipients
                    val path = order.path ?: arrayListOf()
                    // For example, a path with three stops adds stops 1 and 2 if their mobile is
                    // set, while a path with one stop adds none.
                    for (index in 1 until path.size) {
                        val stop = path[index]
                        if(!TextViewUtils.isNullOrEmpty(stop.mobile)){
                            val recent = RecipientInfo()
                            recent.cloneFrom(stop)
                            repository.db.getRecipientDao().insert(recent)
                        }
                    }
                }

                // Every page is stored here, not only the first one.
                repository.db.getNotificationDao().insertAll(orders)
                if(updateProvider){
                    repository.db.getServiceProviderDao().insertAll(serviceProviders!!.serviceProviders)
                }
            } catch (e:Exception){
                e.printStackTrace()
            }
            return data
        }

        /**
         * Writes the raw server list only for the first page and only when limit is above 1; empty
         * or null lists are skipped.
         */
        override fun saveCallResult(item: List<Order>) {
            if (!item.isNullOrEmpty() && offset == 0 && limit > 1) {
                repository.db.getNotificationDao().insertAll(item)
            }
        }
    }

    /**
     * Loads one order detail. loadFromDb prepares the provider and payment lists, and
     * convertCallResult uses them to fill in provider data, the payment method and out-of-stock
     * items. saveCallResult then stores the order in the notification DAO.
     */
    private class OrderDetailTask(
        callback: ApiCallback<Order>?,
        private val repository: OrderRepository,
        private val supplierId:String?,
        private val orderId:String,
        appExecutors: AppExecutors
    ): NetworkBoundResource<Order, Order>(appExecutors, callback){

        private var serviceProviders: ListOfServiceProvider? = null

        /**
         * Any exception during these reads makes the method return null rather than fail.
         */
        override fun loadFromDb(): Order? {
            var order:Order? = null
            try{
                val serviceProviders = ListOfServiceProvider()
                // Assigned before any read that could throw, so a failed read still leaves an
                // empty list for convertCallResult.
                this.serviceProviders = serviceProviders
                repository.db.getServiceProviderDao().getAll()?.let {
                    serviceProviders.serviceProviders = it.toMutableList()
                }
                if (repository.orderPayments == null) {
                    repository.orderPayments = repository.db.getPaymentDao().getAll()
                }
                order = super.loadFromDb()
            } catch (e:Exception){
                // a failed cache read leaves the order empty
            }
            return order
        }

        override fun createCall(): Call<Order> {
            // A non-empty supplierId selects the user detail endpoint; null or empty uses the
            // plain detail endpoint.
            if (!supplierId.isNullOrEmpty()) {
                return repository.apiService.getUserOrderDetail(orderId, supplierId, HashMap())
            } else {
                return repository.apiService.getOrderDetailCall(orderId, HashMap())
            }
        }

        override fun convertCallResult(item: Order): Order? {
            var updateProvider = false
            item?.let { order ->
                val serviceProviders = serviceProviders!!
                // The server is asked only when no cached provider matches the order's service.
                if(!serviceProviders.enrichProviderForOrderDetail(order)){
                    val call = repository.apiService.getServiceDetail(order.serviceId)
                    try {
                        val serviceProviderResponse = TaskResult(call.execute())
                        if (serviceProviderResponse.hasError()) {
                            throw serviceProviderResponse.error!!
                        } else{
                            val provider = serviceProviderResponse.data
                            provider?.let {
                                serviceProviders.addProvider(it)
                            }
                            // These fields are copied from the provider, so a null provider sets
                            // them to null.
                            order.serviceName = provider?.getName()
                            order.serviceIconUrl = provider?.getIconUrl()
                            order.serviceMapIconUrl = provider?.getMapIconUrl()
                            order.tooltip = provider?.tooltip
                            val requests = order.requests
                            requests?.map {
                                provider?.enRichRequest(it)
                            }
                            order.requests = requests
                            order.provider = provider
                            updateProvider = true
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        Logger2.error("orderGetServiceProvider", e.message)
                    }
                }
            }
            // New providers are saved only after a lookup returned without error.
            if(updateProvider){
                repository.db.getServiceProviderDao().insertAll(serviceProviders!!.serviceProviders)
            }
            // Rides are matched against the ride payments; every other order, including a null
            // item, uses the order payments.
            if(item != null && item.isRide()){
                repository.loadRidePayments(item)
            } else{
                repository.loadOrderPayments(item)
            }
            item?.let {
                // Runs last, after the provider and payment data are on the order.
                fixOutOfStockItems(it)
            }
            return item
        }

        /**
         * Stores the fetched order in the notification DAO after the base save.
         */
        override fun saveCallResult(item: Order) {
            super.saveCallResult(item)
            item?.let {
                repository.db.getNotificationDao().insert(it)
            }
        }

        /**
         * Applies only to store orders (store id above 0) that list out-of-stock ids. Each id is
         * checked against whole items first, then against their customization options. For
         * example, ids 5 and 9 with item A of id 5 and item B holding option 9 give
         * outOfStockItems A and B, and option 9 is marked on B.
         */
        fun fixOutOfStockItems(order: Order) {
            if (order.getStoreId() > 0 && !order.outOfStockItemIds.isNullOrEmpty()) {
                order.outOfStockItemIds?.let { outOfStockItemIds ->
                    val outOfStockItems = ArrayList<StoreItem>(outOfStockItemIds.size)
                    val orderItems = order.items ?: ArrayList()
                    for (outOfStockItemId in outOfStockItemIds) {
                        for (item in orderItems) {
                            // This break ends the item scan for the id, so only the first item
                            // with that store id is added.
                            if (outOfStockItemId == item.storeItemId) {
                                outOfStockItems.add(item)
                                break
                            }
                            item.customizations?.let { customizations ->
                                out@ for (customization in customizations) {
                                    for (storeItemOption in customization.getOptions()) {
                                        if (outOfStockItemId == storeItemOption.getId()) {
                                            // An item that is out of stock as a whole gets no
                                            // option marks.
                                            if (!outOfStockItemIds.contains(item.storeItemId)) {
                                                item.addOutOfStockOption(storeItemOption)
                                                // The contains check adds each item only once, even
                                                // if several of its options run out.
                                                if (!outOfStockItems.contains(item)) {
                                                    outOfStockItems.add(item)
                                                }
                                            }
                                            // Stops scanning this item's customizations after the
                                            // first matching option; the scan then continues with
                                            // later items.
                                            break@out
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Replaced with a new list on every call, so an empty result clears earlier
                    // entries.
                    order.outOfStockItems = outOfStockItems
                }
            }
        }
    }

    /**
     * Loads several orders by id and enriches each with payment detail and provider data, then
     * stores them in the notification DAO.
     */
    private class OrdersByIdTask(
        callback: ApiCallback<List<Order>>?,
        private val repository: OrderRepository,
        private val supplierId:String?,
        private val orderIds:String,
        appExecutors: AppExecutors
    ): NetworkBoundResource<List<Order>, List<Order>>(appExecutors, callback){

        private var serviceProviders: ListOfServiceProvider? = null

        /**
         * Prepares the provider and payment lists that convertCallResult needs before the base
         * cache read.
         */
        override fun loadFromDb(): List<Order>? {
            val serviceProviders = ListOfServiceProvider()
            this.serviceProviders = serviceProviders
            repository.db.getServiceProviderDao().getAll()?.let {
                serviceProviders.serviceProviders = it.toMutableList()
            }
            if (repository.orderPayments == null) {
                repository.orderPayments = repository.db.getPaymentDao().getAll()
            }
            return super.loadFromDb()
        }

        override fun createCall(): Call<List<Order>> {
            // Holds only the optional user_id, so the map stays empty when supplierId is null.
            val info = HashMap<String, String>(1)
            supplierId?.let {
                info["user_id"] = it
            }
            return repository.apiService.getOrdersByIds(
                BaseApplication.getInstance().token,
                orderIds,
                info
            )
        }

        override fun convertCallResult(item: List<Order>): List<Order> {
            var updateProvider = false
            for (order in item) {
                // Every payment is checked, so the last code match, ignoring case, sets
                // paymentDetail.
                repository.orderPayments?.forEach {
                    if (it.code.equals(order.paymentMethod?.value, true)) {
                        order.paymentDetail = it
                    }
                }

                // A failed lookup is logged, and that order keeps only what the cached list gave
                // it.
                if (!serviceProviders!!.enrichProviderForOrderDetail(order)) {
                    val call = repository.apiService.getServiceDetail(order.serviceId)
                    try {
                        val serviceProviderResponse = TaskResult(call.execute())
                        if (serviceProviderResponse.hasError()) {
                            throw serviceProviderResponse.error!!
                        }
                        val provider = serviceProviderResponse.data
                        provider?.let {
                            serviceProviders!!.addProvider(it)
                        }
                        order.serviceName = provider?.getName()
                        order.serviceIconUrl = provider?.getIconUrl()
                        order.serviceMapIconUrl = provider?.getMapIconUrl()
                        order.tooltip = provider?.tooltip
                        val requests = order.requests
                        requests?.forEach {
                            provider?.enRichRequest(it)
                        }
                        order.requests = requests
                        order.provider = provider
                        updateProvider = true
                    } catch (e: Throwable) {
                        Logger2.error("orderGetServiceProvider", e.message)
                    }
                }
            }
            // All providers are written back only when at least one lookup returned without error.
            if (updateProvider) {
                repository.db.getServiceProviderDao().insertAll(serviceProviders!!.serviceProviders)
            }
            return item
        }

        /**
         * Runs the base save first, then stores every order in the notification DAO.
         */
        override fun saveCallResult(item: List<Order>) {
            super.saveCallResult(item)
            repository.db.getNotificationDao().insertAll(item)
        }
    }

    /**
     * Posts a supplier ticket from the form map and, for one fixed type, records the complaint
     * time.
     */
    private class FeedbackTask(
        callback: ApiCallback<Unit>?,
        private val repository: OrderRepository,
        private val info:Map<String,String>,
        appExecutors: AppExecutors
    ): NetworkBoundResource<Unit, Unit>(appExecutors, callback){

        override fun createCall(): Call<Unit> = repository.apiService.createSupplierTicket(info)

        /**
         * Only complaints of that one fixed type record the time. The base saveCallResult is not
         * called.
         */
        override fun saveCallResult(item: Unit) {
            if ("lala_app_complain" == info["type"]) {
                repository.db.markComplainTime()
            }
        }

        override fun convertCallResult(item: Unit): Unit = item
    }

    /**
     * Posts a call log body with no conversion.
     */
    private class CallLogTask(
        callback: ApiCallback<Unit>?,
        private val repository: OrderRepository,
        private val callLogBody: CallLogBody,
        appExecutors: AppExecutors
    ): NetworkBoundResource<Unit, Unit>(appExecutors, callback){

        override fun createCall(): Call<Unit> = repository.apiService.addCallLog(callLogBody)

        override fun convertCallResult(item: Unit): Unit = item
    }

    /**
     * Pages the assigning orders with a key that grows by loadSize. After each load, the server's
     * hidden-order map goes into ignore so the next page can send it back. Loading, success and
     * error states go to network.
     */
    class OrderPagingSource(
        private val network: MutableStateFlow<NetworkState?>?,
        private val ignore: MutableStateFlow<Map<String, Int>?>?,
        private val repository: OrderRepository,
        private val sort: String?,
        private val params: String?
    ): PagingSource<Int, Order>(){
        /**
         * Each load runs the request on the IO dispatcher, stores the hidden map, adds providers
         * on the IO dispatcher, and then returns the page.
         */
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Order> {
            return try{
                network?.emit(NetworkState.loading())
                // The key is the value returned as nextKey, and null means the first load.
                val page = params.key ?: 0
                // On a first-page load, the hidden map is set to null with a compare-and-set loop.
                // A refresh then sends no hidden parameters, even if another writer changed the
                // value in between.
                if(page == 0){
                    if(ignore != null){
                        var oldValue: Map<String, Int>?
                        do {
                            oldValue = ignore.value
                        } while (!ignore.compareAndSet(oldValue, null))
                    }
                }
                val limit = params.loadSize
                val response = withContext(Dispatchers.IO){
                    repository.apiService.getAssigningOrders(
                        BaseApplication.getInstance().token,
                        limit,
                        page,
                        sort,
                        this@OrderPagingSource.params,
                        buildHiddenParams()
                    )
                }

                // The server's hidden map replaces the old one and is sent with the next page
                // through buildHiddenParams.
                ignore?.emit(response.hiddenOrders)
                // For example, with loadSize 20 and page 0, a count of 20 gives a next key of 20,
                // and a count of 12 ends the paging. The key grows by loadSize, so the value sent
                // as page acts as an offset.
                val nextPageKey = if (response.count == limit) page + params.loadSize else null
                val listData = response.orders
                withContext(Dispatchers.IO){
                    // Enrichment makes synchronous calls, so it also runs on the IO dispatcher
                    // before success is reported.
                    repository.enrichOrdersWithProviders(listData)
                }
                network?.emit(NetworkState.success())
                LoadResult.Page(
                    listData,
                    prevKey = null,
                    nextKey = nextPageKey
                )
            } catch (e:Exception){
                Logger2.log("MorganLog","exception: ${e.message}")
                // A cancellation is not sent to network as an error state, but both paths return
                // LoadResult.Error.
                if(e !is CancellationException){
                    network?.emit(NetworkState.error(ApiException.parseHttpException(e)))
                }
                LoadResult.Error(ApiException.parseHttpException(e))
            }
        }

        /**
         * Uses the page nearest the anchor: its prevKey plus pageSize, or else its nextKey minus
         * pageSize. Pages here always have a null prevKey, so with a nextKey of 40 and a pageSize
         * of 20 the refresh key is 20. With no anchor the result is null.
         */
        override fun getRefreshKey(state: PagingState<Int, Order>): Int? {
            return state.anchorPosition?.let { anchorPosition ->
                val anchorPage = state.closestPageToPosition(anchorPosition)
                anchorPage?.prevKey?.plus(state.config.pageSize)
                    ?: anchorPage?.nextKey?.minus(state.config.pageSize)
            }
        }

        /**
         * Turns the current hidden map into a JSON object string, so a map of a to 1 gives
         * {"a":1}. A null map, or a failed conversion, gives null.
         */
        private fun buildHiddenParams(): String? {
            var hiddenParams:String? = null
            ignore?.value?.let {
                try{
                    hiddenParams = JSONObject(it).toString()
                } catch (e:Exception){
                    e.printStackTrace()
                }
            }
            return hiddenParams
        }
    }

    /**
     * Loads one page of assigning orders with a callback instead of paging. Provider data is added
     * and the hidden map and total count are copied into a ListOfOrders.
     */
    private class OrdersHiddenTask(
        callback: ApiCallback<ListOfOrders>?,
        private val repository: OrderRepository,
        private val limit:Int,
        private val offset:Int,
        private val status:String?,
        private val orderType:String?,
        private val hiddenParams:String?,
        appExecutors: AppExecutors
    ): NetworkBoundResource<ListOfOrders, OrdersWithHidden>(appExecutors, callback){

        override fun shouldFetch(data: ListOfOrders?): Boolean = true

        /**
         * With null from the db and a shouldFetch that is always true, every load goes to the
         * server.
         */
        override fun loadFromDb(): ListOfOrders? = null

        override fun createCall(): Call<OrdersWithHidden> = repository.apiService.getAssigningOrdersCall(
            BaseApplication.getInstance().token,
            limit,
            offset,
            status,
            orderType,
            hiddenParams
        )

        /**
         * Providers are attached in place before the orders are copied into the result, along with
         * the hidden map and count.
         */
        override fun convertCallResult(item: OrdersWithHidden): ListOfOrders =
            ListOfOrders().run {
                repository.enrichOrdersWithProviders(item.orders)
                orders = item.orders.toMutableList()
                hiddenOrders = item.hiddenOrders
                count = item.count
                this
            }

        /**
         * Overridden to do nothing, so the base save step does not run for this response.
         */
        override fun saveCallResult(item: OrdersWithHidden) {}
    }

    /**
     * Accepts the order at the given position; the turbo path sends a body and the other path
     * sends the token form.
     */
    private class ArrivalTask(
        callback: ApiCallback<Unit>?,
        private val isTurbo:Boolean,
        private val repository: OrderRepository,
        private val orderId:String,
        private val latitude:Double,
        private val longitude:Double,
        appExecutors: AppExecutors
    ): NetworkBoundResource<Unit, Unit>(appExecutors, callback){

        override fun createCall(): Call<Unit> {
            return if(isTurbo){
                // orderId is passed as the first OrderRequestBody field by position, and the
                // coordinates are passed by name.
                repository.apiService.acceptOrder(OrderRequestBody(orderId, lat = latitude, lng = longitude))
            } else{
                repository.apiService.acceptOrderLegacy(BaseApplication.getInstance().token, orderId, latitude, longitude)
            }
        }

        override fun convertCallResult(item: Unit): Unit = item
    }
}
