/*
 * Declares, as Retrofit annotations, the order, payment, cancellation and master-data requests the
 * courier app sends. Two styles sit side by side: "api/v3" endpoints, mostly POST with a JSON
 * body, and "v1/order" endpoints that pass the token, order id and the courier's latitude and
 * longitude as GET query parameters. The return type decides how each request runs: a Call the
 * caller executes or enqueues, a suspend function for coroutines, or LiveData<TaskResult<T>>,
 * which needs a LiveData call adapter such as ApiCallAdapterFactory on the Retrofit instance.
 */
package app.location

import androidx.lifecycle.LiveData
import app.model.Country
import app.network.TaskResult
import com.garrefen.library.api.response.DataResponse
import com.garrefen.library.api.response.PaymentResponse
import com.garrefen.library.model.Order
import com.garrefen.library.model.ServiceProvider
import com.garrefen.library.model.order.OrderRequestBody
import com.garrefen.library.model.order.OrdersWithHidden
import com.garrefen.library.model.payment.Payment
import com.garrefen.library.model.payment.PaymentData
import com.garrefen.library.model.supplier.CODPaymentRequest
import com.garrefen.library.model.supplier.CallLogBody
import com.garrefen.library.model.supplier.ItemDescription
import com.garrefen.library.model.supplier.ItemDescriptionRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit interface of the order endpoints that OrderRepository calls; paths are relative to the
 * Retrofit base URL.
 */
interface OrderApi {

    /**
     * Retrofit leaves out query parameters whose value is null, so a null token sends no token at
     * all; the info map adds its entries as further query parameters.
     */
    @GET("api/v3/private/orders")
    fun listOrders(
        @Query("token") token: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @QueryMap info: Map<String, String>
    ): Call<List<Order>>

    /**
     * As a suspend function it returns the parsed body directly and throws on a non-2xx response
     * or a network failure, where the Call-based methods report those through the Call.
     */
    @GET("api/v3/private/orders/assigning")
    suspend fun getAssigningOrders(
        @Query("token") token: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("sort") sort: String?,
        @Query("params") params: String?,
        @Query("hidden") hiddenParams: String?
    ): OrdersWithHidden

    /**
     * Same path as getAssigningOrders, filtered by status and order type instead of sort and
     * params.
     */
    @GET("api/v3/private/orders/assigning")
    fun getAssigningOrdersCall(
        @Query("token") token: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("status") status: String?,
        @Query("order_type") orderType: String?,
        @Query("hidden") hiddenParams: String?
    ): Call<OrdersWithHidden>

    /**
     * ids goes out as a single query value, so several ids must already be joined into one string.
     */
    @GET("api/v3/private/orders/by-ids")
    fun getOrdersByIds(
        @Query("token") token: String?,
        @Query("ids") ids: String,
        @QueryMap info: Map<String, String>
    ): Call<List<Order>>

    @GET("api/v3/private/orders/{id}")
    fun getOrderDetailCall(@Path("id") orderId: String, @QueryMap map: Map<String, String>): Call<Order>

    /**
     * Same endpoint without extra query parameters; the request starts only when the LiveData is
     * first observed.
     */
    @GET("api/v3/private/orders/{id}")
    fun observeOrderDetail(@Path("id") orderId: String): LiveData<TaskResult<Order>>

    /**
     * The supplierId argument is sent under the user_id query name.
     */
    @GET("api/v3/private/orders/{id}")
    fun getUserOrderDetail(
        @Path("id") orderId: String,
        @Query("user_id") supplierId: String,
        @QueryMap map: Map<String, String>
    ): Call<Order>

    @POST("api/v3/private/orders/pickup")
    fun pickupOrder(@Body body: OrderRequestBody): Call<Unit>

    /**
     * Query form of pickupOrder; latitude and longitude are primitives, so they are always sent.
     */
    @GET("v1/order/pickup")
    fun pickupOrderLegacy(
        @Query("token") token: String?,
        @Query("order_id") orderId: String,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("extra") extra: String?
    ): Call<Unit>

    @POST("api/v3/private/orders/complete")
    fun completeOrder(@Body body: OrderRequestBody): Call<Unit>

    /**
     * Every nullable field that is null is left out of the query, while order id and position are
     * always present.
     */
    @GET("v1/order/complete")
    fun completeOrderLegacy(
        @Query("token") token: String?,
        @Query("order_id") orderId: String,
        @Query("items") items: String?,
        @Query("assign_state") assignState: String?,
        @Query("contact_time") contactTime: String?,
        @Query("tips") tips: String?,
        @Query("service_id") serviceId: String?,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double
    ): Call<Unit>

    @POST("api/v3/private/orders/accept")
    fun acceptOrder(@Body body: OrderRequestBody): Call<Unit>

    @GET("v1/order/accept")
    fun acceptOrderLegacy(
        @Query("token") token: String?,
        @Query("order_id") orderId: String,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double
    ): Call<Unit>

    /**
     * Both cancel methods hit the same path; this one sends no type or info parameter.
     */
    @GET("v1/order/cancel")
    fun orderCancel(
        @Query("token") token: String?,
        @Query("order_id") orderId: String,
        @Query("user_id") userId: String?,
        @Query("code") code: String?,
        @Query("image") image: String?
    ): Call<Unit>

    /**
     * type and info are non-null here, so every request through this method carries them.
     */
    @GET("v1/order/cancel")
    fun cancelOrderWithInfo(
        @Query("token") token: String?,
        @Query("order_id") orderId: String,
        @Query("user_id") userId: String?,
        @Query("image") image: String?,
        @Query("type") type: String,
        @Query("info") info: String,
        @Query("code") code: String?
    ): Call<Unit>

    /**
     * Body-based cancel on the v3 path, separate from the v1 cancel calls above.
     */
    @POST("api/v3/private/orders/cancel")
    fun cancelRentalOrder(@Body body: OrderRequestBody): Call<Unit>

    /**
     * Only order id, latitude and longitude are required; reason, note, info, code and extra are
     * sent when non-null.
     */
    @GET("v1/order/fail")
    fun orderFail(
        @Query("token") token: String?,
        @Query("order_id") orderId: String,
        @Query("reason") reason: String?,
        @Query("note") note: String?,
        @Query("info") info: String?,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("code") code: String?,
        @Query("extra") extra: String?
    ): Call<Unit>

    @GET("v1/order/notify")
    fun notifyOrderCallback(
        @Query("token") token: String?,
        @Query("notify_id") notifyId: String,
        @Query("order_id") orderId: String,
        @Query("status") status: String,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double
    ): Call<Unit>

    /**
     * podInfo is non-null, so a return notification always carries proof-of-delivery info.
     */
    @GET("v1/order/return")
    fun notifyPackageReturn(
        @Query("token") token: String?,
        @Query("order_id") orderId: String,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("pod_info") podInfo: String
    ): Call<Unit>

    @POST("api/v3/private/orders/location")
    fun updateOrderLocation(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<Unit>

    @POST("api/v3/private/orders/pod-method")
    fun updatePodMethod(@Body payment: CODPaymentRequest): Call<Unit>

    /**
     * The user map's entries are added to the query next to rate and order_id.
     */
    @GET("v1/order/rate")
    fun rateUser(
        @Query("rate") rate: Int,
        @Query("order_id") orderId: String?,
        @QueryMap user: Map<String, String>
    ): Call<Unit>

    @POST("api/v3/private/supplier/tickets")
    fun createSupplierTicket(@Body map: Map<String, String?>): Call<Unit>

    @POST("api/v3/private/communicate/call-logs")
    fun addCallLog(@Body body: CallLogBody): Call<Unit>

    /**
     * Retrofit throws IllegalArgumentException for a null path value, so serviceId must be set
     * despite its nullable type.
     */
    @GET("api/v3/public/master-data/services/{id}")
    fun getServiceDetail(@Path("id") serviceId: String?): Call<ServiceProvider>

    @GET("api/v3/public/master-data/countries")
    fun getCountries(): Call<List<Country>>

    /**
     * The payment data goes in the body while payment_for goes in the query.
     */
    @POST("api/v3/private/payments")
    fun payOrder(@Body paymentData: PaymentData, @Query("payment_for") paymentFor: String): LiveData<TaskResult<PaymentResponse>>

    @GET("api/v3/private/payments/methods")
    fun getPaymentMethods(@Query("payment_for") paymentFor: String): LiveData<TaskResult<DataResponse<List<Payment>>>>

    /**
     * Same endpoint as getPaymentMethods, returned as a Call instead of LiveData.
     */
    @GET("api/v3/private/payments/methods")
    fun getPaymentMethodsCall(@Query("payment_for") type: String): Call<DataResponse<List<Payment>>>

    @POST("api/v3/private/orders/items-description")
    fun submitItemsDescription(@Body request: ItemDescriptionRequest): LiveData<TaskResult<Unit>>

    /**
     * Read counterpart of submitItemsDescription, on the same path but with GET and query
     * parameters.
     */
    @GET("api/v3/private/orders/items-description")
    fun getItemsDescription(@Query("token") token: String?, @Query("order_id") orderId: String): LiveData<TaskResult<ItemDescription>>
}
