/*
 * Declares the supplier app's Retrofit endpoints: each method maps an HTTP verb, a path and its
 * annotated parameters to a request, and Retrofit builds the implementation at runtime. Methods
 * that return Call are run by the caller with execute or enqueue. Methods that return
 * LiveData<TaskResult<T>> need a call adapter able to produce LiveData registered on the Retrofit
 * instance. Bodies and responses pass through the instance's converter, except RequestBody and
 * MultipartBody.Part values, which are sent as given. The v1 endpoints pass the token as a query
 * parameter, while most v3 endpoints take no token argument.
 */
package app.data

import androidx.lifecycle.LiveData
import api.request.OtpRequestBody
import api.request.ReimbursementSubmitRequest
import api.request.ValidatedBankAccountRequest
import app.network.TaskResult
import com.garrefen.library.api.response.DataResponse
import com.garrefen.library.api.response.FirebaseResponse
import com.garrefen.library.api.response.ImageResponse
import com.garrefen.library.api.response.PaymentResponse
import com.garrefen.library.model.Announcement
import com.garrefen.library.model.IncentiveAreas
import com.garrefen.library.model.LoginInfo
import com.garrefen.library.model.PhotoDocument
import com.garrefen.library.model.Profile
import com.garrefen.library.model.Transaction
import com.garrefen.library.model.TransactionType
import com.garrefen.library.model.UserBalance
import com.garrefen.library.model.order.HiddenOrderReason
import com.garrefen.library.model.order.ReimbursementFee
import com.garrefen.library.model.order.WaitingFee
import com.garrefen.library.model.payment.Payment
import com.garrefen.library.model.payment.PaymentData
import com.garrefen.library.model.milatro.MilatroTokenResponse
import com.garrefen.library.model.supplier.ActivePlan
import com.garrefen.library.model.supplier.BankResponseData
import com.garrefen.library.model.supplier.BookNowCodeResponse
import com.garrefen.library.model.supplier.ClaimUrl
import com.garrefen.library.model.supplier.DriverPoints
import com.garrefen.library.model.supplier.HeatmapModel
import com.garrefen.library.model.supplier.InsurancePlan
import com.garrefen.library.model.supplier.OrderSetting
import com.garrefen.library.model.supplier.Otp
import com.garrefen.library.model.supplier.Partner
import com.garrefen.library.model.supplier.PartnerServicesRequestModel
import com.garrefen.library.model.supplier.PaymentAccessToken
import com.garrefen.library.model.supplier.SubmitBankRequest
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.library.model.supplier.SupplierLoginInfo
import com.garrefen.library.model.supplier.SupplierVehicle
import com.garrefen.library.model.supplier.TransferCODRequest
import com.garrefen.library.model.supplier.TransferCODResponse
import com.garrefen.library.model.supplier.UniformTimerResponse
import com.garrefen.library.model.supplier.UpdateDocumentRequest
import com.garrefen.library.model.supplier.UploadAssetImageResponse
import com.garrefen.library.model.supplier.ValidatedBankAccountResponse
import com.garrefen.library.model.supplier.VehicleTypeInfo
import com.garrefen.library.model.supplier.WithdrawalRequest
import com.garrefen.library.model.user.UserActivateRequest
import com.garrefen.library.model.user.UserLoginRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface SupplierApi {

    /**
     * The leading slash resolves this path from the host root and drops any path segment of the
     * base URL, while paths without it are appended to the base URL's path. getProfile below hits
     * the same endpoint but returns a Call.
     */
    @GET("/api/v3/private/supplier/profile")
    fun getProfileLive(@Query("token") token: String): LiveData<TaskResult<Profile>>

    @GET("/api/v3/private/supplier/profile")
    fun getProfile(@Query("token") token: String): Call<Profile>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null otpCode sends the
     * delete with no otp_code at all.
     */
    @DELETE("api/v3/private/payment/customers/bank-accounts/{id}")
    fun deleteBankAccount(
        @Path("id") id: String,
        @Query("otp_code") otpCode: String?
    ): LiveData<TaskResult<Any>>

    /**
     * Adds a fixed IsMobilePlatform header to this request only.
     */
    @Headers("IsMobilePlatform: true")
    @POST("api/v3/private/payment/top-up")
    fun topUp(@Body paymentData: PaymentData): LiveData<TaskResult<PaymentResponse>>

    @GET("api/v3/private/payment/access-token")
    fun getPaymentAccessToken(@Query("payment_provider") paymentProvider: String): LiveData<TaskResult<PaymentAccessToken>>

    @GET("api/v3/private/insurance/policy/activated")
    fun getActivePlan(): LiveData<TaskResult<ActivePlan>>

    @GET("api/v3/private/communicate/inapp-call/access-token")
    fun getMilatroToken(): Call<MilatroTokenResponse>

    /**
     * Sends a PATCH carrying only the id in the path, with no body.
     */
    @PATCH("api/v3/private/supplier/vehicle/{id}")
    fun updateVehicle(@Path("id") id: String): Call<Unit>

    /**
     * The v1 endpoints are GET requests that carry every argument, token included, in the query
     * string.
     */
    @GET("v1/supplier/update_language")
    fun updateLanguage(@Query("token") token: String, @Query("language") language: String): Call<Unit>

    @GET("api/v3/private/supplier/available_partners")
    fun getAvailablePartners(): LiveData<TaskResult<List<Partner>>>

    /**
     * The unnamed file part must be a MultipartBody.Part carrying its own headers, while file_type
     * becomes a named part from the raw RequestBody. uploadAssetImageCall below posts to the same
     * path and returns a Call instead.
     */
    @Multipart
    @POST("api/v3/private/assets/images/upload")
    fun uploadAssetImage(@Part file: MultipartBody.Part,
                         @Part("file_type") fileType: RequestBody): LiveData<TaskResult<UploadAssetImageResponse>>

    @Multipart
    @POST("api/v3/private/assets/images/upload")
    fun uploadAssetImageCall(@Part file: MultipartBody.Part,
                         @Part("file_type") fileType: RequestBody): Call<UploadAssetImageResponse>

    /**
     * Same part layout as the asset upload, posted to the order-images path.
     */
    @Multipart
    @POST("api/v3/private/assets/order-images/upload")
    fun uploadOrderImage(@Part file: MultipartBody.Part,
                         @Part("file_type") fileType: RequestBody): LiveData<TaskResult<UploadAssetImageResponse>>

    @GET("v1/supplier/update_setting")
    fun updateSetting(@Query("token") token: String, @Query("value") value: Int): Call<Unit>

    @GET("v1/supplier/update_status")
    fun updateStatus(@Query("token") token: String, @Query("status") status: String): Call<Unit>

    @GET("v1/supplier/update_referral_code")
    fun updateReferralCode(@Query("token") token: String, @Query("referral_code") code: String): Call<Unit>

    @GET("v1/supplier/deposit")
    fun deposit(@Query("token") token: String, @Query("amount") amount: Int): Call<Unit>

    /**
     * count and offset go out as plain integer query values next to the token.
     */
    @GET("v1/supplier/transactions")
    fun getTransactions(@Query("token") token: String,
                        @Query("count") count: Int,
                        @Query("offset") offset: Int): Call<List<Transaction>>

    @GET("api/v3/private/supplier/intelligent-incentive/points/balance")
    fun getDriverPoints(@Query("vehicle_type") vehicleType: String): LiveData<TaskResult<DriverPoints>>

    /**
     * The map is serialized by the registered converter, so how its null values are written
     * depends on that converter.
     */
    @POST("api/v3/private/payment/create-pod")
    fun createPodPayment(@Body body: HashMap<String, Any?>): LiveData<TaskResult<PaymentResponse>>

    /**
     * Leading slash, so this path is resolved from the host root like the profile endpoints.
     */
    @POST("/api/v3/private/payment/pay/cod")
    fun payCod(@Body request: TransferCODRequest): Call<TransferCODResponse>

    @POST("api/v3/public/supplier/activate")
    fun activateSupplier(@Body request: UserActivateRequest): Call<SupplierLoginInfo>

    /**
     * enable_methods and token are omitted when null; getPaymentMethods below uses the same path
     * and sends neither.
     */
    @GET("api/v3/private/payment/methods/{type}")
    fun getPaymentMethodsLive(@Path("type") type: String,
                              @Query("enable_methods") enableMethods: String?,
                              @Query("token") token: String?): LiveData<TaskResult<DataResponse<List<Payment>>>>

    @GET("api/v3/private/payment/methods/{type}")
    fun getPaymentMethods(@Path("type") type: String): Call<DataResponse<List<Payment>>>

    @POST("api/v3/private/payment/customers/bank-accounts")
    fun submitBankAccount(@Body request: SubmitBankRequest): LiveData<TaskResult<Any>>

    @POST("api/v3/private/order/reimbursement")
    fun submitReimbursement(@Body request: ReimbursementSubmitRequest): LiveData<TaskResult<Any>>

    @POST("api/v3/private/payment/withdrawal")
    fun requestWithdrawal(@Body request: WithdrawalRequest): LiveData<TaskResult<Any>>

    @GET("api/v3/private/supplier/booknow-code")
    fun getBookNowCode(): LiveData<TaskResult<BookNowCodeResponse>>

    @GET("v1/supplier/balance")
    fun getBalance(@Query("token") token: String): Call<UserBalance>

    @GET("api/v3/private/insurance/plans")
    fun getInsurancePlans(): LiveData<TaskResult<List<InsurancePlan>>>

    @GET("api/v3/private/supplier/refresh-firebase-token")
    fun refreshFirebaseToken(@Query("token") token: String): Call<FirebaseResponse>

    @GET("api/v3/private/supplier/check-detection")
    fun checkDetection(): LiveData<TaskResult<UniformTimerResponse>>

    @POST("api/v3/private/payment/customers/bank-accounts/verify")
    fun verifyBankAccount(@Body request: ValidatedBankAccountRequest): LiveData<TaskResult<ValidatedBankAccountResponse>>

    @GET("api/v3/private/order/reimbursement/waiting-fee")
    fun getWaitingFee(@Query("start_time") startTime: Long, @Query("end_time") endTime: Long): LiveData<TaskResult<WaitingFee>>

    @GET("api/v3/private/supplier/documents")
    fun getDocuments(): LiveData<TaskResult<List<PhotoDocument>>>

    @POST("api/v3/public/supplier/login")
    fun loginSupplier(@Body request: UserLoginRequest): Call<LoginInfo>

    /**
     * Either id may be null, which drops that query parameter, so a call with both null sends
     * neither.
     */
    @GET("api/v3/private/order/reimbursement/requests")
    fun getReimbursementRequests(@Query("service_id") serviceId: String?,
                                 @Query("request_id") requestId: String?): LiveData<TaskResult<List<ReimbursementFee>>>

    @GET("v1/supplier/update_push")
    fun updatePush(@Query("token") token: String, @Query("push") push: String,
                   @Query("imei") deviceId: String, @Query("fcm") fcm: Boolean): Call<Unit>

    @Multipart
    @POST
    fun uploadImage(@Url url: String, @Query("token") token: String, @Query("api_key") apiKey: String,
                    @Query("file_id") fileId: String, @Part part: MultipartBody.Part): Call<ImageResponse>

    /**
     * A POST with no body and no parameters.
     */
    @POST("api/v3/private/insurance/policy/pay")
    fun payInsurancePolicy(): LiveData<TaskResult<Any>>

    /**
     * The raw RequestBody is sent unconverted, with the media type it was built with.
     */
    @PUT("api/v3/private/supplier/services")
    fun updateServices(@Body body: RequestBody): LiveData<TaskResult<Unit>>

    @GET("api/v3/private/supplier/services")
    fun getOrderSetting(): LiveData<TaskResult<OrderSetting>>

    /**
     * account_type defaults to supplier when the caller omits it, so getTransactionTypes() sends
     * account_type=supplier.
     */
    @GET("api/v3/public/master-data/transaction-types")
    fun getTransactionTypes(@Query("account_type") accountType: String = "supplier"): Call<List<TransactionType>>

    @GET("api/v3/public/master-data/vehicle-types")
    fun getVehicleTypes(): LiveData<TaskResult<List<VehicleTypeInfo>>>

    @POST("api/v3/private/insurance/policy")
    fun createInsurancePolicy(@Body body: HashMap<String, String>): LiveData<TaskResult<ActivePlan>>

    /**
     * Leading slash, so resolved from the host root rather than the base URL's path.
     */
    @POST("/api/v3/private/supplier/logout")
    fun logout(): Call<Unit>

    /**
     * The path already holds a fixed type=claim-form query; Retrofit keeps it and fills policy_id
     * into the path segment.
     */
    @GET("api/v3/private/insurance/policy/{policy_id}/claim?type=claim-form")
    fun getClaimUrl(@Path("policy_id") policyId: String): LiveData<TaskResult<ClaimUrl>>

    /**
     * A null serviceIds drops the service_ids parameter.
     */
    @GET("api/v3/private/supplier/high-demand-areas")
    fun getHighDemandAreas(@Query("service_ids") serviceIds: String?): Call<IncentiveAreas>

    @PUT("api/v3/private/insurance/policy/change")
    fun changeInsurancePolicy(@Body body:HashMap<String, String>): LiveData<TaskResult<ActivePlan>>

    /**
     * Each map entry becomes its own query parameter next to the token, so an empty map sends only
     * the token.
     */
    @GET("v1/supplier/update_profile")
    fun updateProfile(@Query("token") token: String, @QueryMap fields: Map<String, String>): Call<Unit>

    /**
     * All seven values are non-null and go into the query string; lat and lng are written in their
     * Double string form, so 10.5 is sent as 10.5.
     */
    @GET("v1/supplier/register")
    fun registerSupplier(
            @Query("mobile") mobile: String,
            @Query("country_code") country_code: String,
            @Query("name") name: String,
            @Query("email") email: String,
            @Query("lat") lat: Double,
            @Query("lng") lng: Double,
            @Query("referral_code") referral_code: String): Call<LoginInfo>

    @GET("v1/supplier/confirm_uniform")
    fun confirmUniform(@Query("token") token: String): Call<Unit>

    @POST("api/v3/private/supplier/otp")
    fun requestOtp(@Body request: OtpRequestBody?): Call<Otp>

    /**
     * Same count and offset query pair as getTransactions, sent on a v3 path.
     */
    @GET("api/v3/private/supplier/news")
    fun getNews(@Query("token") token: String, @Query("count") count: Int, @Query("offset") offset: Int): Call<List<Announcement>>

    @GET("api/v3/private/supplier/heatmap-data")
    fun getHeatmap(@Query("city_id") cityId: String): LiveData<TaskResult<HeatmapModel>>

    @GET("api/v3/private/supplier/vehicles")
    fun getVehicles(): Call<SupplierVehicle>

    /** The deposit tiers of a city (SupplierRepository2). */
    @GET("api/v3/private/supplier/tiers")
    fun getTiers(@Query("city_id") cityId: String): Call<com.garrefen.library.model.supplier.TierResponse>

    /** The training courses of a city (SupplierRepository2). */
    @GET("api/v3/private/supplier/training")
    fun getTraining(@Query("city_id") cityId: String): Call<com.garrefen.library.model.supplier.Training>

    /** The unread chat threads of the supplier among the given order ids (SupplierRepository2). */
    @GET("api/v3/private/communicate/chat/unread")
    fun getUnreadThreads(@Query("supplier_id") supplierId: String, @Query("order_ids") ids: String): Call<com.garrefen.library.model.ChatMessageStatus>

    /**
     * Combines a token query value with a raw RequestBody that bypasses the converter.
     */
    @PUT("api/v3/private/supplier/location")
    fun updateLocation(@Query("token") token: String, @Body body: RequestBody): Call<Unit>

    /**
     * As in uploadImage, the target comes from url, and token and supplier_id are appended to it
     * as query values.
     */
    @GET
    fun getSupplierByUrl(@Url url: String, @Query("token") token: String,
                         @Query("supplier_id") supplierId: String): Call<Supplier>

    /**
     * Same path as getAvailablePartners, but a PUT whose request model is serialized by the
     * converter.
     */
    @PUT("api/v3/private/supplier/available_partners")
    fun updateAvailablePartners(@Body request: PartnerServicesRequestModel): LiveData<TaskResult<Any>>

    /**
     * A PUT with a raw RequestBody, so the caller sets both the body format and its media type.
     */
    @PUT("api/v3/private/supplier/delete_profile")
    fun deleteProfile(@Body body: RequestBody): LiveData<TaskResult<Unit>>

    @POST("api/v3/private/supplier/documents")
    fun uploadDocuments(@Body request: UpdateDocumentRequest): LiveData<TaskResult<Any>>

    @GET("api/v3/public/master-data/banks")
    fun getBanks(): LiveData<TaskResult<BankResponseData>>

    @PUT("api/v3/private/insurance/policy/cancel")
    fun cancelInsurancePolicy(): LiveData<TaskResult<Any>>

    @GET("api/v3/public/master-data/order-hidden-reasons")
    fun getHiddenOrderReasons(): LiveData<TaskResult<List<HiddenOrderReason>>>

}
