/*
 * Puts the supplier app's server calls and its local cache behind one injected singleton, so
 * screens receive either a LiveData<Resource<T>> or a result on an ApiCallback. Methods that
 * return LiveData build an anonymous NetworkBoundResource: createCall supplies the LiveData
 * request, processResponse pulls the payload out of the TaskResult, and asLiveData() exposes the
 * result. Callback methods build an anonymous NetworkBoundTask and start it with load(). Its hooks
 * loadFromDb, shouldFetch, createCall and convertCallResult decide whether cached data, a Retrofit
 * Call, or both produce the value. Several tasks also write to CacheManager DAOs or App state
 * while converting a response, and the session id is read from the application object each time a
 * request is built.
 */
package app.data

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import com.garrefen.library.BaseApplication
import com.garrefen.library.api.response.DataResponse
import com.garrefen.library.api.response.FirebaseResponse
import com.garrefen.library.api.response.ImageResponse
import com.garrefen.library.api.response.PaymentResponse
import com.garrefen.library.cache.CacheManager
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.model.Announcement
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.IncentiveAreas
import com.garrefen.library.model.ListOfAnnouncement
import com.garrefen.library.model.ListOfString
import com.garrefen.library.model.ListOfServiceProvider
import com.garrefen.library.model.LocationExtra
import com.garrefen.library.model.LoginInfo
import com.garrefen.library.model.PhotoDocument
import com.garrefen.library.model.Profile
import com.garrefen.library.model.PromotionalMessage
import com.garrefen.library.model.ServiceProvider
import com.garrefen.library.model.Transaction
import com.garrefen.library.model.UserBalance
import com.garrefen.library.model.order.HiddenOrderReason
import com.garrefen.library.model.order.ReimbursementFee
import com.garrefen.library.model.order.WaitingFee
import com.garrefen.library.model.payment.Payment
import com.garrefen.library.model.payment.PaymentData
import com.garrefen.library.model.payment.PaymentType
import com.garrefen.library.model.milatro.MilatroTokenResponse
import com.garrefen.library.model.supplier.ActivationInfo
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
import com.garrefen.library.model.supplier.QRCodeConfig
import com.garrefen.library.model.supplier.RemoveBankRequest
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
import com.garrefen.supplier.App
import api.request.OtpRequestBody
import api.request.ReimbursementSubmitRequest
import api.request.ValidatedBankAccountRequest
import app.config.AppConfig
import com.moengage.inbox.core.MoEInboxHelper
import app.network.ApiCallback
import app.network.AppExecutors
import app.network.TaskResult
import app.repository.NetworkBoundResource
import app.repository.Resource
import app.task.NetworkBoundTask
import app.util.Logger2
import javax.inject.Inject
import javax.inject.Singleton
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call

/**
 * Injected with the Retrofit service, the executors that run the background work, the cache DAOs,
 * and a Context that only syncAnnouncements uses. Because this is a singleton, the
 * transactionTitles field below is shared by every caller for as long as the graph that holds the
 * repository lives.
 */
@Singleton
class SupplierRepository @Inject constructor(
    private val mApiService: SupplierApi,
    private val mAppExecutors: AppExecutors,
    private val mCacheManager: CacheManager,
    private val context: Context
) {
    /**
     * Maps a transaction type code to its display title. Null means the titles have not been
     * requested yet. fetchTransactions sets the field to an empty map before its request, so after
     * a failed or empty lookup the field is still non-null and that method does not try again.
     */
    private var transactionTitles: HashMap<String, String>? = null

    /**
     * Hands the cached announcements to the callback without making a request: createCall gives no
     * Call, and shouldFetch answers false whatever loadFromDb returned. The list comes straight
     * from the DAO's all property and may be null or empty.
     */
    fun loadCachedAnnouncements(callback: ApiCallback<List<Announcement>>?) {
        object : NetworkBoundTask<List<Announcement>, List<Announcement>>(
            mAppExecutors,
            callback
        ) {
            override fun loadFromDb(): List<Announcement>? {
                return  mCacheManager.getAnnouncementDao().all
            }

            override fun createCall(): Call<List<Announcement>>? {
                return null
            }

            override fun convertCallResult(response: List<Announcement>): List<Announcement> {
                return response
            }

            override fun shouldFetch(data: List<Announcement>?): Boolean {
                return false
            }
        }.load()
    }

    /**
     * Requests the hidden-order reasons and keeps only the entries whose enable flag is true. If
     * the TaskResult has no data, the Resource holds an empty list instead of null. For example,
     * three reasons with enable true, false and true yield a list of two.
     */
    fun getHiddenOrderReasons(): LiveData<Resource<List<HiddenOrderReason>>> {
        return object : NetworkBoundResource<List<HiddenOrderReason>, List<HiddenOrderReason>>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<List<HiddenOrderReason>>> {
                return mApiService.getHiddenOrderReasons()
            }

            override fun processResponse(response: TaskResult<List<HiddenOrderReason>>): List<HiddenOrderReason>? {
                return response.data?.filter { it.enable } ?: emptyList()//Filter Rule enable or disable
            }
        }.asLiveData()
    }


    /**
     * Reads one stored ListOfString from the application's database manager and returns it as a
     * single string through asString(). There is no network side: createCall is null and
     * shouldFetch returns false.
     */
    fun getStoredString(callback: ApiCallback<String>?) {
        return object : NetworkBoundTask<String, String>(mAppExecutors, callback) {
            /**
             * The as? cast also yields null when the stored object is of another class, so a wrong
             * type reaches the callback as null rather than as an exception.
             */
            override fun loadFromDb(): String? {
                // If nothing is stored under this key, the result is null.
                return (App.getInstance().databaseManager.load(
                    "1234567890zabc",
                    ListOfString::class.java.name
                ) as? ListOfString)?.asString()
            }

            override fun createCall(): Call<String>? {
                return null
            }

            override fun convertCallResult(response: String): String {
                return response
            }

            override fun shouldFetch(data: String?): Boolean {
                return false
            }

        }.load()
    }

    /**
     * Asks for an access token for the named payment provider. The Resource carries response.data
     * as it is, which is null when the TaskResult has none.
     */
    fun getPaymentAccessToken(paymentProvider: String): LiveData<Resource<PaymentAccessToken>> {
        return object : NetworkBoundResource<PaymentAccessToken, PaymentAccessToken>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<PaymentAccessToken>> {
                return mApiService.getPaymentAccessToken(paymentProvider)
            }

            override fun processResponse(response: TaskResult<PaymentAccessToken>): PaymentAccessToken? {
                return response.data
            }

        }.asLiveData()
    }

    /**
     * LiveData variant of the payment-method lookup. It passes paymentType.type plus the optional
     * payment and type filters, and it keeps the whole DataResponse wrapper instead of unpacking
     * its list.
     */
    fun getPayments(paymentType: PaymentType, payment: String?, type: String?): LiveData<Resource<DataResponse<List<Payment>>>> {
        return object : NetworkBoundResource<DataResponse<List<Payment>>, DataResponse<List<Payment>>>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<DataResponse<List<Payment>>>> {
                return mApiService.getPaymentMethodsLive(paymentType.type, payment, type)
            }

            override fun processResponse(response: TaskResult<DataResponse<List<Payment>>>): DataResponse<List<Payment>>? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Callback variant of the payment-method lookup. It sends only paymentType.type and unwraps
     * DataResponse.data, so the callback gets the bare list, or null when the response or its data
     * is missing.
     */
    fun fetchPayments(paymentType: PaymentType, callback: ApiCallback<List<Payment>>) {
        object : NetworkBoundTask<List<Payment>, DataResponse<List<Payment>>>(
            mAppExecutors,
            callback
        ) {
            override fun createCall(): Call<DataResponse<List<Payment>>>? {
                return mApiService.getPaymentMethods(paymentType.type)
            }

            override fun convertCallResult(response: DataResponse<List<Payment>>?): List<Payment>? {
                return response?.data
            }
        }.load()
    }

    /**
     * Loads reimbursement requests for the given date range. A null startDate or endDate is handed
     * to the API unchanged.
     */
    fun getReimbursementFees(startDate: String?, endDate: String?): LiveData<Resource<List<ReimbursementFee>>> {
        return object : NetworkBoundResource<List<ReimbursementFee>, List<ReimbursementFee>>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<List<ReimbursementFee>>> {
                return mApiService.getReimbursementRequests(startDate, endDate)
            }

            override fun processResponse(response: TaskResult<List<ReimbursementFee>>): List<ReimbursementFee>? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Deletes a bank account by its _id, confirmed with the otp_code from the same request. The
     * result body is untyped (Any) and is forwarded as the Resource data.
     */
    fun removeBank(request: RemoveBankRequest): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, Any>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<Any>> {
                return mApiService.deleteBankAccount(request._id, request.otp_code)
            }

            override fun processResponse(response: TaskResult<Any>): Any? {
                return response.data
            }

        }.asLiveData()
    }

    /**
     * Returns LiveData for the payInsurancePolicy endpoint and passes its untyped body through as
     * response.data.
     */
    fun getAccountInfo(): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, Any>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<Any>> {
                return mApiService.payInsurancePolicy()
            }

            override fun processResponse(response: TaskResult<Any>): Any? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Fetches a token from getMilatroToken and passes the response object to the callback
     * unchanged, null included.
     */
    fun fetchMilatroToken(callback: ApiCallback<MilatroTokenResponse>) {
        object :
            NetworkBoundTask<MilatroTokenResponse, MilatroTokenResponse>(
                mAppExecutors,
                callback
            ) {
            override fun createCall(): Call<MilatroTokenResponse>? {
                return mApiService.getMilatroToken()
            }

            override fun convertCallResult(response: MilatroTokenResponse?): MilatroTokenResponse? {
                return response
            }
        }.load()
    }

    /**
     * Posts the whole SubmitBankRequest to submitBankAccount and forwards the untyped body.
     */
    fun submitBank(request: SubmitBankRequest): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, Any>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<Any>> {
                return mApiService.submitBankAccount(request)
            }

            override fun processResponse(response: TaskResult<Any>): Any? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Posts a ReimbursementSubmitRequest through submitReimbursement. The Resource carries
     * whatever body comes back.
     */
    fun submitRequest(request: ReimbursementSubmitRequest): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, Any>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<Any>> {
                return mApiService.submitReimbursement(request)
            }

            override fun processResponse(response: TaskResult<Any>): Any? {
                return response.data
            }

        }.asLiveData()
    }

    /**
     * Delegates to ActivateSupplierTask, which builds the activation request from activationInfo.
     * load() starts the task, and the result or failure arrives on the callback.
     */
    fun activateSupplier(
        activationInfo: ActivationInfo,
        callback: ApiCallback<SupplierLoginInfo>?
    ) {
        return ActivateSupplierTask(callback, this, activationInfo, mAppExecutors).load()
    }

    /**
     * Fetches one page of announcements from the server and merges it with every announcement held
     * in the local cache, so the callback sees server items and cached ones together in a single
     * ListOfAnnouncement.
     */
    fun fetchAnnouncements(page: Int, limit: Int, callback: ApiCallback<ListOfAnnouncement>?) {
        object : NetworkBoundTask<ListOfAnnouncement, List<Announcement>>(
            mAppExecutors,
            callback
        ) {
            /**
             * Holds the cached announcements captured by loadFromDb; convertCallResult reads them
             * later. The field belongs to this one task object, so separate calls never share it.
             */
            private var announcements: ListOfAnnouncement? = null

            override fun loadFromDb(): ListOfAnnouncement? {

                // A fresh wrapper is created on each load. If the DAO returns null, the wrapper is
                // still non-null and only its list is null.
                this.announcements = ListOfAnnouncement()

                val announcements: List<Announcement>? = mCacheManager.getAnnouncementDao().all

                // toMutableList copies the DAO list into the wrapper. A null list stays null
                // through the safe call.
                this.announcements!!.announcements = announcements?.toMutableList()

                return this.announcements
            }

            override fun createCall(): Call<List<Announcement>>? {
                // Page and limit go to getNews unchanged, together with the current session id.
                return mApiService.getNews(App.getInstance().sessionId, page, limit)
            }

            override fun convertCallResult(response: List<Announcement>): ListOfAnnouncement {
                // Server items are placed in the result first, and then ListOfAnnouncement.merge
                // folds in the cached set; any duplicates are handled by merge. For example, a
                // page of 10 server items and 4 cached items gives a result built by merge from
                // those 14.
                val result = ListOfAnnouncement()

                //check local storage has cached, if cached then merge from local +  server
                if (this.announcements != null) {
                    result.announcements = response.toMutableList()
                    result.merge(this.announcements!!)
                } else {
                    result.announcements = response.toMutableList()
                }

                return result
            }

        }.load()
    }

    /**
     * Fetches the wallet balance only while a session id exists. shouldFetch returns false when
     * App's sessionId is null, so no request is made before login or after the session id is
     * cleared.
     */
    fun fetchUserBalance(callback: ApiCallback<UserBalance>?) {
        return object : NetworkBoundTask<UserBalance, UserBalance>(mAppExecutors, callback) {
            override fun createCall(): Call<UserBalance>? {
                return mApiService.getBalance(App.getInstance().sessionId)
            }

            override fun convertCallResult(response: UserBalance): UserBalance {
                return response
            }

            override fun shouldFetch(data: UserBalance?): Boolean {
                return App.getInstance().sessionId != null
            }
        }.load()
    }

    /**
     * Sends confirmUniform for the current session. The callback receives the Unit result
     * unchanged.
     */
    fun fetchTerms(callback: ApiCallback<Unit>?) {
        return object : NetworkBoundTask<Unit, Unit>(mAppExecutors, callback) {
            override fun createCall(): Call<Unit>? {
                return mApiService.confirmUniform(App.getInstance().sessionId)
            }

            override fun convertCallResult(response: Unit?): Unit? {
                return response
            }
        }.load()
    }

    /**
     * Sends the integer value to updateSetting for the current session. This method does not check
     * which values are allowed.
     */
    fun updateOnlineStatus(value: Int, callback: ApiCallback<Unit>?) {
        object : NetworkBoundTask<Unit, Unit>(mAppExecutors, callback) {
            override fun createCall(): Call<Unit>? {
                return mApiService.updateSetting(App.getInstance().sessionId, value)
            }

            override fun convertCallResult(response: Unit?): Unit? {
                return response
            }
        }.load()
    }

    /**
     * Requests a book-now code and forwards the body as the Resource data.
     */
    fun getBookNowCode(): LiveData<Resource<BookNowCodeResponse>> {
        return object : NetworkBoundResource<BookNowCodeResponse, BookNowCodeResponse>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<BookNowCodeResponse>> {
                return mApiService.getBookNowCode()
            }

            override fun processResponse(response: TaskResult<BookNowCodeResponse>): BookNowCodeResponse? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Logs in through loginSupplier with a UserLoginRequest built from mobile, countryCode and
     * socialLogin. The LoginInfo response goes to the callback unchanged, and nothing is cached
     * here.
     */
    fun login(
        mobile: String, countryCode: String, stopMoving: Boolean,
        socialLogin: Boolean, callback: ApiCallback<LoginInfo>?
    ) {
        object : NetworkBoundTask<LoginInfo, LoginInfo>(mAppExecutors, callback) {
            override fun createCall(): Call<LoginInfo> {
                return mApiService.loginSupplier(
                    UserLoginRequest(
                        mobile,
                        countryCode,
                        socialLogin
                    )
                )
            }

            override fun convertCallResult(response: LoginInfo): LoginInfo {
                return response
            }
        }.load()
    }

    /**
     * Logs out on the server and clears the cache inside convertCallResult, which ties the wipe to
     * the conversion of the logout response rather than to the moment logout is called. When
     * sessionId is already null, shouldFetch returns false, so neither the request nor the
     * clearing happens.
     */
    fun logout(callback: ApiCallback<Unit>?) {
        object : NetworkBoundTask<Unit, Unit>(mAppExecutors, callback) {
            override fun createCall(): Call<Unit>? {
                return mApiService.logout()
            }

            override fun convertCallResult(response: Unit?): Unit? {
                mCacheManager.clearOnLogout()
                return response
            }

            override fun shouldFetch(data: Unit?): Boolean {
                return App.getInstance().sessionId != null
            }
        }.load()
    }

    /**
     * Requests driver points for the current supplier's vehicle type. Both the supplier and its
     * vehicleType can be null; the safe call turns that case into null, which orEmpty receives
     * before the value is sent.
     */
    fun getDriverPoints(): LiveData<Resource<DriverPoints>> {
        return object : NetworkBoundResource<DriverPoints, DriverPoints>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<DriverPoints>> {
                return mApiService.getDriverPoints(
                    orEmpty(
                        App.getInstance().supplier?.vehicleType
                    )
                )
            }

            override fun processResponse(response: TaskResult<DriverPoints>): DriverPoints? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Loads the profile for BaseApplication's session id. Through saveCallResult, it replaces the
     * single cached profile with the new one.
     */
    fun getProfile(): LiveData<Resource<Profile>> {
        return object : NetworkBoundResource<Profile, Profile>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<Profile>> {
                return mApiService.getProfileLive(BaseApplication.getInstance().sessionId)
            }

            /**
             * response.data!! throws if the TaskResult has no data; there is no null fallback
             * here.
             */
            override fun processResponse(response: TaskResult<Profile>): Profile {
                return response.data!!
            }

            /**
             * Clears the DAO before inserting, so it holds only the latest profile, and then lets
             * the base class finish its own save step.
             */
            override fun saveCallResult(item: Profile) {
                mCacheManager.getProfileDao().clear()
                mCacheManager.getProfileDao().insert(item)
                super.saveCallResult(item)
            }
        }.asLiveData()
    }

    /**
     * Callback variant of the profile load. It also copies the id number into the supplier's extra
     * block, replaces the cached profile, and updates the stored supplier id in App.
     */
    fun fetchProfile(callback: ApiCallback<Profile>?) {

        object : NetworkBoundTask<Profile, Profile>(mAppExecutors, callback) {
            override fun createCall(): Call<Profile> {
                return mApiService.getProfile(App.getInstance().sessionId)
            }

            override fun convertCallResult(profile: Profile?): Profile? {

                // Copies supplier.idNumber into supplier.extra.idNumber so that readers of extra
                // see the same id as the supplier record. The copy is skipped when the profile,
                // the supplier or extra is null.
                if (profile?.supplier?.extra != null
                ) profile.supplier.extra
                    ?.idNumber = profile.supplier.idNumber

                // The old cached profile is cleared before the insert even when profile is null.
                mCacheManager.getProfileDao().clear()
                mCacheManager.getProfileDao().insert(profile)

                // A missing profile or supplier sets the stored supplier id to null instead of
                // keeping the previous one. The id is kept for the next start and handed to the
                // trackers.
                App.getInstance().updateSupplierId(if (profile == null || profile.supplier== null) null else profile.supplier.id)

                return profile
            }
        }.load()
    }

    /**
     * Looks up another supplier's profile by id from an admin endpoint. The full URL is built in
     * createCall instead of coming from the service's base URL.
     */
    fun fetchSupplier(id: String, callback: ApiCallback<Supplier>?) {
        return object : NetworkBoundTask<Supplier, Supplier>(mAppExecutors, callback) {
            override fun createCall(): Call<Supplier> {
                // The admin URL format is filled with the string "1", and then
                // "admin/view_supplier_profile" is appended directly, with no separator added
                // between the two.
                val url = String.format(
                    AppConfig.getEnvironment().adminUrlFormat,
                    "1"
                ) + "admin/view_supplier_profile"
                return mApiService.getSupplierByUrl(
                    url,
                    App.getInstance().sessionId,
                    id
                )
            }

            override fun convertCallResult(profile: Supplier): Supplier {
                return profile
            }
        }.load()
    }

    /**
     * Updates the profile from a JSON object. It lifts name, plate_number and id_number into their
     * own form fields and sends every other key as one JSON string under extra.
     */
    fun updateProfileExtra(obj: JSONObject, callback: ApiCallback<Unit>?) {
        object : NetworkBoundTask<Unit, Unit>(mAppExecutors, callback) {
            override fun createCall(): Call<Unit> {
                val userId = BaseApplication.getInstance().sessionId
                val map: MutableMap<String, String> = HashMap()
                // Each lifted key is removed from obj, so this call changes the caller's
                // JSONObject and the key is not sent twice. For example,
                // {"name":"A","color":"red"} becomes the fields name=A and extra={"color":"red"}.
                if (obj.has("name")) {
                    map["name"] = obj.getString("name")
                    obj.remove("name")
                }
                if (obj.has("plate_number")) {
                    map["plate_number"] = obj.getString("plate_number")
                    obj.remove("plate_number")
                }
                if (obj.has("id_number")) {
                    map["id_number"] = obj.getString("id_number")
                    obj.remove("id_number")
                }
                // extra is always sent, even as an empty JSON object when the lifted keys were the
                // only ones present.
                map["extra"] = obj.toString()
                return mApiService.updateProfile(userId, map)
            }

            override fun convertCallResult(response: Unit?): Unit? {
                return response
            }
        }.load()
    }

    /**
     * Returns the cached QR configurations padded to at least three entries and writes the padded
     * list back, so later reads find three. Nothing is requested from the server.
     */
    fun fetchQrConfigs(callback: ApiCallback<List<QRCodeConfig>>?) {
        return object : NetworkBoundTask<List<QRCodeConfig>, List<QRCodeConfig>>(
            mAppExecutors,
            callback
        ) {
            override fun createCall(): Call<List<QRCodeConfig>>? {
                return null
            }

            override fun loadFromDb(): List<QRCodeConfig> {
                // Each padding entry is a QRCodeConfig whose first argument is the list's current
                // size, with null, null and false for the rest. With one stored config, entries
                // built with 1 and then 2 are added.
                val configs = mCacheManager.getQrCodeConfigDao().getConfig() as ArrayList<QRCodeConfig>
                while (configs.size < 3) configs.add(
                    QRCodeConfig(
                        configs.size,
                        null, null, false
                    )
                )
                // insertAll runs even when no padding was needed, rewriting the same configs.
                mCacheManager.getQrCodeConfigDao().insertAll(configs)
                return configs
            }

            override fun shouldFetch(data: List<QRCodeConfig>?): Boolean {
                return false
            }

            override fun convertCallResult(response: List<QRCodeConfig>): List<QRCodeConfig> {
                return response
            }
        }.load()
    }

    /**
     * Refreshes the push token on the server for the current session. The returned token is stored
     * in App via setFirebaseToken before it is returned, so App holds the same value the callback
     * receives.
     */
    fun fetchFirebaseToken(callback: ApiCallback<String>?) {
        object : NetworkBoundTask<String, FirebaseResponse>(mAppExecutors, callback) {
            override fun createCall(): Call<FirebaseResponse> {
                return mApiService.refreshFirebaseToken(BaseApplication.getInstance().sessionId)
            }

            override fun convertCallResult(response: FirebaseResponse): String {
                App.getInstance().setFirebaseToken(response.token)
                return response.token
            }
        }.load()
    }

    /**
     * Registers a new supplier, splitting location into latitude and longitude and passing the
     * other fields as given. The LoginInfo response is handed back unchanged.
     */
    fun register(
        mobile: String,
        countryCode: String,
        name: String,
        email: String,
        location: GeoLocation,
        referralCode: String,
        callback: ApiCallback<LoginInfo>?
    ) {
        object : NetworkBoundTask<LoginInfo, LoginInfo>(mAppExecutors, callback) {
            override fun createCall(): Call<LoginInfo>  {
                return mApiService.registerSupplier(
                    mobile,
                    countryCode,
                    name,
                    email,
                    location.latitude,
                    location.longitude,
                    referralCode
                )
            }

            override fun convertCallResult(response: LoginInfo): LoginInfo  {
                return response
            }
        }.load()
    }

    /**
     * Starts a top-up. The amount, payment_provider and return_url keys are put into a JSONObject,
     * and its string form is wrapped in PaymentData. For example, amount 50000 with provider p
     * yields a JSON string with "amount":50000 and "payment_provider":"p" beside the return URL.
     */
    fun createPayment(amount: Int, provider: String, returnUrl: String): LiveData<Resource<PaymentResponse>> {
        return object : NetworkBoundResource<PaymentResponse, PaymentResponse>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<PaymentResponse>> {
                val obj = JSONObject()

                obj.put("amount", amount)
                obj.put("payment_provider", provider)
                obj.put("return_url", returnUrl)

                return mApiService.topUp(PaymentData(obj.toString()))
            }

            override fun processResponse(response: TaskResult<PaymentResponse>): PaymentResponse? {
                return response.data
            }

        }.asLiveData()
    }

    /**
     * Fetches a page of transactions and gives each one a display title. If this repository has
     * not yet tried to load the table of transaction type titles, it loads that table first.
     */
    fun fetchTransactions(page: Int, limit: Int, callback: ApiCallback<List<Transaction>>?) {
        object : NetworkBoundTask<List<Transaction>, List<Transaction>>(mAppExecutors, callback) {
            /**
             * fetchFromNetwork is overridden so the title table is loaded before the base class
             * makes the transactions request. The titles request uses execute(), so it blocks the
             * thread this hook runs on until it finishes.
             */
            override fun fetchFromNetwork(data: List<Transaction>?) {
                // transaction type titles are loaded once and reused for later pages
                if (transactionTitles == null) {
                    // The map is assigned before the request, so a failure or an exception leaves
                    // it empty but non-null. In that case the titles are not fetched again, and
                    // transactions fall back to their type code as the title.
                    transactionTitles = HashMap()
                    try {
                        val result = mApiService.getTransactionTypes().execute()
                        val taskResult = TaskResult(result)
                        if (taskResult.isSuccess) {
                            val types = taskResult.data
                            if (types != null) {
                                for (type in types) {
                                    // Only titleVi is used. A type whose titleVi is null gets no
                                    // entry in the map.
                                    val title = type.titleVi
                                    if (title != null) {
                                        transactionTitles?.put(type.type, title)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Exceptions from the titles request are logged and swallowed, so the
                        // transactions request still runs.
                        Logger2.error("SupplierRepository", e.message)
                    }
                }
                super.fetchFromNetwork(data)
            }

            override fun createCall(): Call<List<Transaction>> {
                return mApiService.getTransactions(BaseApplication.getInstance().sessionId, page, limit)
            }

            override fun convertCallResult(response: List<Transaction>?): List<Transaction>? {
                // Each transaction's title is set in place and the same object is returned. With
                // titles {deposit -> Top up}, a deposit transaction gets "Top up" and a
                // transaction of type fee gets "fee". A null response gives null.
                return response?.map { transaction ->
                    val title = transactionTitles?.get(transaction.type)
                    if (title != null) {
                        transaction.title = title
                    } else {
                        transaction.title = transaction.type
                    }
                    transaction
                }
            }
        }.load()
    }

    /**
     * Reads the current active plan and forwards the body as the Resource data.
     */
    fun getActivePlan(): LiveData<Resource<ActivePlan>> {
        return object : NetworkBoundResource<ActivePlan, ActivePlan>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<ActivePlan>> {
                return mApiService.getActivePlan()
            }

            override fun processResponse(response: TaskResult<ActivePlan>): ActivePlan? {
                return response.data
            }

        }.asLiveData()
    }

    /**
     * Pays a cash-on-delivery amount for an order through payCod. amount.toInt() drops the
     * fraction toward zero, so 1999.99 is sent as 1999.
     */
    fun transferCod(amount: Double, orderId: String, paymentMethod: String, returnUrl: String, callback: ApiCallback<TransferCODResponse>?) {
        object : NetworkBoundTask<TransferCODResponse, TransferCODResponse>(
            mAppExecutors,
            callback
        ) {
            override fun createCall(): Call<TransferCODResponse> {
                return mApiService.payCod(
                    TransferCODRequest(
                        orderId,
                        paymentMethod,
                        amount.toInt(),
                        returnUrl
                    )
                )
            }

            override fun convertCallResult(response: TransferCODResponse?): TransferCODResponse? {
                return response
            }
        }.load()
    }

    /**
     * Returns LiveData for the cancelInsurancePolicy endpoint and forwards its untyped body.
     */
    fun getAccountStatus(): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, Any>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<Any>> {
                return mApiService.cancelInsurancePolicy()
            }

            override fun processResponse(response: TaskResult<Any>): Any? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Sends a profile update whose only field is extra, holding a JSON object with the single key
     * cod. For 12.5, the extra string is {"cod":12.5}. No other profile field goes into the form.
     */
    fun recordCodAmount(cod: Double, callback: ApiCallback<Unit>?) {
        return object : NetworkBoundTask<Unit, Unit>(mAppExecutors, callback) {
            override fun createCall(): Call<Unit> {
                val userId = BaseApplication.getInstance().sessionId
                val map: MutableMap<String, String> = HashMap()

                val obj = JSONObject()
                obj.put("cod", cod)


                map["extra"] = obj.toString()
                return mApiService.updateProfile(userId, map)
            }

            override fun convertCallResult(response: Unit?): Unit? {
                return response
            }
        }.load()
    }

    /**
     * Sends the given id as plan_id to changeInsurancePolicy and exposes the returned ActivePlan.
     */
    fun getPlan(id: String): LiveData<Resource<ActivePlan>> {
        return object : NetworkBoundResource<ActivePlan, ActivePlan>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<ActivePlan>> {
                val map = hashMapOf("plan_id" to id)
                return mApiService.changeInsurancePolicy(map)
            }

            override fun processResponse(response: TaskResult<ActivePlan>): ActivePlan? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Delegates to RegisterDeviceTask with the given device id. The callback receives the outcome.
     */
    fun registerDevice(imei: String, callback: ApiCallback<Unit>?) {
        return RegisterDeviceTask(callback, this, imei, mAppExecutors).load()
    }

    /**
     * Sends vehicleId to the service's updateVehicle call. The callback receives the Unit result.
     */
    fun removeVehicle(vehicleId: String, callback: ApiCallback<Unit>) {
        return object : NetworkBoundTask<Unit, Unit>(mAppExecutors, callback) {
            override fun createCall(): Call<Unit> {
                return mApiService.updateVehicle(vehicleId)
            }

            override fun convertCallResult(response: Unit?): Unit? {
                return response
            }
        }.load()
    }

    /**
     * Sends the language code for the current session. convertCallResult discards the response and
     * always passes null on.
     */
    fun updateLanguage(lang: String, callback: ApiCallback<Unit>?) {
        return object : NetworkBoundTask<Unit, Unit>(mAppExecutors, callback) {
            override fun createCall(): Call<Unit> {
                return mApiService.updateLanguage(BaseApplication.getInstance().sessionId, lang)
            }

            override fun convertCallResult(response: Unit?): Unit? {
                return null
            }
        }.load()
    }

    /**
     * Creates a payment for one order from a map of order_id and payment_provider. saveCallResult
     * is overridden with an empty body, so the base class's save step does nothing for this
     * response.
     */
    fun createOrderPayment(orderId: String, paymentType: String): LiveData<Resource<PaymentResponse>> {
        return object : NetworkBoundResource<PaymentResponse, PaymentResponse>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<PaymentResponse>> {
                val map = hashMapOf<String, Any?>(
                    "order_id" to orderId,
                    "payment_provider" to paymentType
                )
                return mApiService.createPodPayment(map)
            }

            override fun processResponse(response: TaskResult<PaymentResponse>): PaymentResponse? {
                return response.data
            }

            override fun saveCallResult(item: PaymentResponse) {}
        }.asLiveData()
    }

    /**
     * Submits a referral code for the current session via updateReferralCode.
     */
    fun verifyCode(code: String, callback: ApiCallback<Unit>?) {
        object : NetworkBoundTask<Unit, Unit>(mAppExecutors, callback) {
            override fun createCall(): Call<Unit> {
                val userId = BaseApplication.getInstance().sessionId
                return mApiService.updateReferralCode(
                    userId, code
                )
            }

            override fun convertCallResult(response: Unit?): Unit? {
                return response
            }
        }.load()
    }

    /**
     * Deletes one announcement from the cache and tells App's observers under
     * clearAnnouncementTrigger, passing the announcement along. No request is made, because
     * createCall is null and shouldFetch returns false.
     */
    fun deleteAnnouncement(announcement: Announcement, callback: ApiCallback<String>?) {
        object : NetworkBoundTask<String, String>(mAppExecutors, callback) {
            override fun loadFromDb(): String {
                mCacheManager.getAnnouncementDao().delete(announcement.id)
                App.getInstance()
                    .notifyObserversWithData(App.clearAnnouncementTrigger, announcement)
                // super.loadFromDb()!! throws if the base class returns null, so the String the
                // callback receives depends on the base implementation giving a value.
                return super.loadFromDb()!!
            }

            override fun createCall(): Call<String>? {
                return null
            }

            override fun convertCallResult(response: String): String {
                return response
            }

            override fun shouldFetch(data: String?): Boolean {
                return false
            }
        }.load()
    }

    /**
     * Deposits a whole-number amount for the current session. toInt() truncates, so 150.75 is sent
     * as 150.
     */
    fun deposit(amount: Double, callback: ApiCallback<Unit>?) {
        object : NetworkBoundTask<Unit, Unit>(mAppExecutors, callback) {
            override fun createCall(): Call<Unit> =
                mApiService.deposit(BaseApplication.getInstance().sessionId, amount.toInt())

            override fun convertCallResult(response: Unit?): Unit? = response
        }.load()
    }

    /**
     * Sends a status string for the current session to updateStatus.
     */
    fun updateStatus(status: String, callback: ApiCallback<Unit>?) {
        object : NetworkBoundTask<Unit, Unit>(mAppExecutors, callback) {
            override fun createCall(): Call<Unit> {
                return mApiService.updateStatus(BaseApplication.getInstance().sessionId, status)
            }

            override fun convertCallResult(response: Unit?): Unit? {
                return response
            }
        }.load()
    }

    /**
     * Sends the id as plan_id to createInsurancePolicy and exposes the returned ActivePlan.
     */
    fun getPlanInfo(id: String): LiveData<Resource<ActivePlan>> {
        return object : NetworkBoundResource<ActivePlan, ActivePlan>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<ActivePlan>> {
                val map = hashMapOf("plan_id" to id)
                return mApiService.createInsurancePolicy(map)
            }

            override fun processResponse(response: TaskResult<ActivePlan>): ActivePlan? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Requests a withdrawal, with amount, type and an optional pin packed into a
     * WithdrawalRequest.
     */
    fun createWithdrawal(amount: Int, type: String, pin: String?): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, Any>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<Any>> {
                return mApiService.requestWithdrawal(WithdrawalRequest(amount, type, pin))
            }

            override fun processResponse(response: TaskResult<Any>): Any? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Builds the JSON body {"reason": reason} with media type application/json and sends it
     * through deleteProfile. The Resource carries the Unit result.
     */
    fun cancelBooking(reason: String): LiveData<Resource<Unit>> {
        return object : NetworkBoundResource<Unit, Unit>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<Unit>> {
                val obj = JSONObject()
                obj.put("reason", reason)
                val data: RequestBody = obj.toString().toRequestBody(
                    "application/json".toMediaTypeOrNull()
                )
                return mApiService.deleteProfile(data)
            }

            override fun processResponse(response: TaskResult<Unit>): Unit? {
                return response.data
            }

        }.asLiveData()
    }

    /**
     * Uploads a local image file as the multipart part named file, typed image/png, to a URL built
     * from baseUrlFormat with type turned into text.
     */
    fun uploadImage(type: Int, fileId: String, file: File, apiKey: String, callback: ApiCallback<ImageResponse>?) {
        object : NetworkBoundTask<ImageResponse, ImageResponse>(mAppExecutors, callback) {
            override fun createCall(): Call<ImageResponse> {
                // asRequestBody streams the file only when the request is written, so a missing or
                // unreadable file fails at send time, not here.
                val requestFile: RequestBody = file.asRequestBody("image/png".toMediaTypeOrNull())
                val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestFile)
                // For type 2 the format receives the string "2"; "" + type is what converts the
                // Int.
                val url: String = String.format(AppConfig.getEnvironment().baseUrlFormat, "" + type)
                return mApiService.uploadImage(url, BaseApplication.getInstance().sessionId, apiKey, fileId, body)
            }

            override fun convertCallResult(response: ImageResponse): ImageResponse {
                return response
            }

        }.load()
    }

    /**
     * Requests the heatmap for cityId and forwards the HeatmapModel unchanged.
     */
    fun getHeatmap(cityId: String, vehicleType: String): LiveData<Resource<HeatmapModel>> {
        return object : NetworkBoundResource<HeatmapModel, HeatmapModel>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<HeatmapModel>> {
                return mApiService.getHeatmap(cityId)
            }

            override fun processResponse(response: TaskResult<HeatmapModel>): HeatmapModel? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Packs image, photoId, isAdd and image_tittle, any of which may be null, into an
     * UpdateDocumentRequest for uploadDocuments.
     */
    fun updateDocument(image: String?, photoId: String?, isAdd: Boolean?, image_tittle: String?): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, Any>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<Any>> {
                return mApiService.uploadDocuments(UpdateDocumentRequest(image, photoId, isAdd, image_tittle))
            }

            override fun processResponse(response: TaskResult<Any>): Any? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Loads the bank data through getBanks and exposes it unchanged.
     */
    fun getBankInfo(): LiveData<Resource<BankResponseData>> {
        return object : NetworkBoundResource<BankResponseData, BankResponseData>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<BankResponseData>> {
                return mApiService.getBanks()
            }

            override fun processResponse(response: TaskResult<BankResponseData>): BankResponseData? {
                return response.data
            }

        }.asLiveData()
    }

    /**
     * Uploads the current location as a JSON body from locationExtra.getData(). The upload is
     * skipped when the fix is almost the same as the last stored one or when there is no session.
     */
    fun updateLocation(locationExtra: LocationExtra, callback: ApiCallback<Unit>?) {
        object : NetworkBoundTask<Unit, Unit>(mAppExecutors, callback) {
            override fun createCall(): Call<Unit> {
                val data: RequestBody = locationExtra.getData().toRequestBody(
                    "application/json; charset=utf-8".toMediaTypeOrNull())
                return mApiService.updateLocation(App.getInstance().sessionId, data)
            }

            override fun convertCallResult(response: Unit?): Unit? {
                return response
            }

            override fun shouldFetch(data: Unit?): Boolean {
                // skip the upload when the last stored location is less than 5 s older and within 10 m
                val historys: List<LocationExtra>? = mCacheManager.getLocationExtraDao().last
                // Only the first entry of the DAO's last list is compared. With a stored fix at
                // 10,000 ms and a new one at 13,000 ms that is 4 m away, the 3,000 ms gap is under
                // 5,000 and the distance under 10, so nothing is sent. A new fix at 16,000 ms goes
                // ahead if a session exists.
                if (historys != null && !historys.isEmpty()) {
                    // When either location is missing, the comparison is skipped and only the
                    // session check decides.
                    if (historys[0].location != null && locationExtra.location != null) {
                        val location: Location = locationExtra.location!!
                        if (location.time - historys[0].location!!.time < 5 * 1000 && location.distanceTo(
                                historys[0].location!!
                            ) < 10
                        ) return false
                    }
                }
                // Without a session id, no upload is made even for a location that has moved.
                return App.getInstance().sessionId != null
            }
        }.load()
    }

    /**
     * Rebuilds announcements from the MoEngage inbox. Each inbox message becomes an Announcement,
     * all of them are written to the announcement cache, and the list is returned. Any exception
     * is logged and an empty list is returned instead.
     */
    suspend fun syncAnnouncements(): List<Announcement> {

        try {

            val inBoxBatch = MoEInboxHelper.getInstance().fetchAllMessages(context)
            val announcements: MutableList<Announcement> = ArrayList()

            if (inBoxBatch != null) {
                val messages = inBoxBatch.inboxMessages
                if (messages != null) {
                    for (msg in messages) {
                        val announcement = Announcement()
                        val extraJson = msg.payload
                        // optString returns "" and optDouble returns NaN when a payload key is
                        // absent, so missing fields do not throw.
                        announcement.title = extraJson.optString("gcm_title")
                        announcement.message = extraJson.optString("gcm_alert")
                        announcement.deepLinkUrl = extraJson.optString("gcm_webUrl")
                        announcement.time = extraJson.optDouble("MOE_MSG_RECEIVED_TIME")
                        announcement.category = "moengage"
                        // An announcement counts as unread when the cache has no entry with the
                        // same title and message. Any match on those two fields marks it as read.
                        val cachedCoupon = mCacheManager.getAnnouncementDao().search(
                            announcement.title, announcement.message
                        )
                        announcement.isUnread = cachedCoupon == null || cachedCoupon.isEmpty()
                        // The inbox message's id, campaign id, clicked flag and raw payload are
                        // kept with the announcement in a PromotionalMessage.
                        announcement.promotionalMessage = PromotionalMessage(
                            msg.id, msg.campaignId, msg.isClicked, msg.payload
                        )
                        announcements.add(announcement)
                    }
                }
            }
            // insertAll runs even with an empty list, which is what a null inbox batch or a null
            // message list produces.
            mCacheManager.getAnnouncementDao().insertAll(announcements)
            return announcements
        } catch (e: Exception) {
            Logger2.error("SupplierRepository", e.message)
        }

        // Reached only after an exception, because the try block returns on success.
        return emptyList()
    }

    /**
     * Posts a PartnerServicesRequestModel to updateAvailablePartners and forwards the untyped
     * body.
     */
    fun updatePartnerServices(request: PartnerServicesRequestModel): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, Any>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<Any>> {
                return mApiService.updateAvailablePartners(request)
            }

            override fun processResponse(response: TaskResult<Any>): Any? {
                return response.data
            }

        }.asLiveData()
    }

    /**
     * Lists the available partners from getAvailablePartners.
     */
    fun getPartners(): LiveData<Resource<List<Partner>>> {
        return object : NetworkBoundResource<List<Partner>, List<Partner>>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<List<Partner>>> {
                return mApiService.getAvailablePartners()
            }

            override fun processResponse(response: TaskResult<List<Partner>>): List<Partner>? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Sends the chosen service ids under group_services and the requested ones under
     * group_requests, as JSON arrays in one application/json body. For services [a, b] and
     * requests [c], the arrays are ["a","b"] and ["c"].
     */
    fun requestServiceGroups(services: ArrayList<String>, requests: ArrayList<String>?): LiveData<Resource<Unit>> {
        return object : NetworkBoundResource<Unit, Unit>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<Unit>> {
                val obj = JSONObject()
                obj.put("group_requests", JSONArray(requests))
                obj.put("group_services", JSONArray(services))
                val data = obj.toString().toRequestBody(
                    "application/json".toMediaTypeOrNull())
                return mApiService.updateServices(data)
            }

            override fun processResponse(response: TaskResult<Unit>): Unit? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Loads the order settings and forwards them unchanged.
     */
    fun getOrderSetting(): LiveData<Resource<OrderSetting>> {
        return object : NetworkBoundResource<OrderSetting, OrderSetting>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<OrderSetting>> {
                return mApiService.getOrderSetting()
            }

            override fun processResponse(response: TaskResult<OrderSetting>): OrderSetting? {
                return response.data
            }
        }.asLiveData()
    }

    fun uploadAsset(path: String, type: String): LiveData<Resource<UploadAssetImageResponse>> {
        return object : NetworkBoundResource<UploadAssetImageResponse, UploadAssetImageResponse>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<UploadAssetImageResponse>> {
                val file: File = File(path)
                // The File is only wrapped here, and asRequestBody reads it when the body is
                // written, so a bad path fails during the send.
                val requestFile: RequestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
                val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestFile)
                // The asset type string is sent as its own request-body part typed
                // application/base64, not as a form field.
                val assetType: RequestBody = type.toRequestBody("application/base64".toMediaTypeOrNull())
                return mApiService.uploadAssetImage(body, assetType)
            }

            override fun processResponse(response: TaskResult<UploadAssetImageResponse>): UploadAssetImageResponse? {
                return response.data
            }

        }.asLiveData()
    }

    /**
     * Requests an OTP with an OtpRequestBody built from true and passes the Otp to the callback.
     */
    fun fetchOtp(callback: ApiCallback<Otp>) {
        object : NetworkBoundTask<Otp, Otp>(mAppExecutors, callback) {
            override fun createCall(): Call<Otp> {
                return mApiService.requestOtp(OtpRequestBody(true))
            }

            override fun convertCallResult(otp: Otp?): Otp? {
                return otp
            }
        }.load()
    }

    /**
     * Callback twin of uploadAsset. It builds the same two parts and sends them with
     * uploadAssetImageCall.
     */
    fun uploadAssetFile(path: String, type: String, callback: ApiCallback<UploadAssetImageResponse>?) {
        object : NetworkBoundTask<UploadAssetImageResponse, UploadAssetImageResponse>(mAppExecutors, callback) {
            override fun createCall(): Call<UploadAssetImageResponse> {
                val file: File = File(path)
                val requestFile: RequestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
                val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestFile)
                val assetType: RequestBody = type.toRequestBody("application/base64".toMediaTypeOrNull())
                return mApiService.uploadAssetImageCall(body, assetType)
            }


            override fun convertCallResult(response: UploadAssetImageResponse?): UploadAssetImageResponse? {
                return response
            }
        }.load()
    }

    /**
     * Fetches the supplier's vehicles and passes the SupplierVehicle body on unchanged.
     */
    fun fetchVehicle(callback: ApiCallback<SupplierVehicle>) {
        object : NetworkBoundTask<SupplierVehicle, SupplierVehicle>(mAppExecutors, callback) {
            override fun createCall(): Call<SupplierVehicle> {
                return mApiService.getVehicles()
            }

            override fun convertCallResult(vehicle: SupplierVehicle?): SupplierVehicle? {
                return vehicle
            }
        }.load()
    }

    /**
     * Uploads an order proof photo the same way as uploadAsset, except that the asset type part is
     * fixed to order_proof and uploadOrderImage sends it.
     */
    fun uploadOrderProof(path: String): LiveData<Resource<UploadAssetImageResponse>> {
        return object : NetworkBoundResource<UploadAssetImageResponse, UploadAssetImageResponse>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<UploadAssetImageResponse>> {
                val file: File = File(path)
                val requestFile: RequestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
                val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestFile)
                val assetType: RequestBody = "order_proof".toRequestBody("application/base64".toMediaTypeOrNull())
                return mApiService.uploadOrderImage(body, assetType)
            }

            override fun processResponse(response: TaskResult<UploadAssetImageResponse>): UploadAssetImageResponse? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Returns LiveData for the checkDetection endpoint, typed as UniformTimerResponse.
     */
    fun getUniformTimer(): LiveData<Resource<UniformTimerResponse>> {
        return object : NetworkBoundResource<UniformTimerResponse, UniformTimerResponse>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<UniformTimerResponse>> {
                return mApiService.checkDetection()
            }

            override fun processResponse(response: TaskResult<UniformTimerResponse>): UniformTimerResponse? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Sends the bank account to verifyBankAccount and exposes the validation response.
     */
    fun validateBankAccount(request: ValidatedBankAccountRequest): LiveData<Resource<ValidatedBankAccountResponse>> {
        return object : NetworkBoundResource<ValidatedBankAccountResponse, ValidatedBankAccountResponse>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<ValidatedBankAccountResponse>> {
                return mApiService.verifyBankAccount(request)
            }

            override fun processResponse(response: TaskResult<ValidatedBankAccountResponse>): ValidatedBankAccountResponse? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Loads the list of photo documents and forwards it unchanged.
     */
    fun getPhotoDocuments(): LiveData<Resource<List<PhotoDocument>>> {
        return object : NetworkBoundResource<List<PhotoDocument>, List<PhotoDocument>>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<List<PhotoDocument>>> {
                return mApiService.getDocuments()
            }

            override fun processResponse(response: TaskResult<List<PhotoDocument>>): List<PhotoDocument>? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Loads the vehicle types. response.data!! makes processResponse throw when the TaskResult has
     * no data.
     */
    fun getVehicleTypes(): LiveData<Resource<List<VehicleTypeInfo>>> {
        return object : NetworkBoundResource<List<VehicleTypeInfo>, List<VehicleTypeInfo>>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<List<VehicleTypeInfo>>> {
                return mApiService.getVehicleTypes()
            }

            override fun processResponse(response: TaskResult<List<VehicleTypeInfo>>): List<VehicleTypeInfo> {
                return response.data!!
            }
        }.asLiveData()
    }

    /**
     * Loads high-demand areas for the service providers listed in the cached profile. It caches
     * the answer as the only IncentiveAreas entry and passes it to the last cached provider list's
     * enrichProvider.
     */
    fun fetchIncentiveAreas(callback: ApiCallback<IncentiveAreas>?) {
        object : NetworkBoundTask<IncentiveAreas, IncentiveAreas>(mAppExecutors, callback) {
            override fun createCall(): Call<IncentiveAreas>? {
                // The profile is read from the cache, not fetched. A profile must already have
                // been stored, for example by getProfile or fetchProfile.
                val profile: Profile? = mCacheManager.getProfileDao().getProfile()
                if (profile != null) {
                    //query string join by symbol
                    var builder: String? = null
                    val services: List<ServiceProvider?>? = profile.services
                    if (services != null) {
                        // Ids are joined with "|", so services a, b and c give "a|b|c". A null
                        // first provider or id leaves builder null, and the next id starts the
                        // string afresh; later null entries add "|null". With no services, builder
                        // stays null and that null is sent.
                        for (provider in services) {
                            if (builder == null) {
                                builder = provider?.id
                            } else {
                                builder += "|" + provider?.id
                            }
                        }
                    }
                    return mApiService.getHighDemandAreas(builder)
                }
                // Without a cached profile there is no Call, so the task has no request to send.
                return null
            }

            /**
             * The cached areas are cleared and replaced. If a provider list is cached, it receives
             * the new areas through enrichProvider; with no cached list, that step is skipped.
             */
            override fun convertCallResult(response: IncentiveAreas): IncentiveAreas {
                mCacheManager.getIncentiveAreasDao().clear()
                mCacheManager.getIncentiveAreasDao().insert(response)
                val provider: ListOfServiceProvider? = mCacheManager.getListOfServiceProviderDao().getLast()
                provider?.enrichProvider(response)
                return response
            }
        }.load()
    }

    /**
     * Requests the waiting fee for the range startTime to endTime, passed through as given.
     */
    fun getWaitingFee(startTime: Long, endTime: Long): LiveData<Resource<WaitingFee>> {
        return object : NetworkBoundResource<WaitingFee, WaitingFee>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<WaitingFee>> {
                return mApiService.getWaitingFee(startTime, endTime)
            }

            override fun processResponse(response: TaskResult<WaitingFee>): WaitingFee? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Writes one QR configuration to the cache and returns it on the callback. loadFromDb just
     * returns config, and shouldFetch, which receives that value, does the insert before answering
     * false.
     */
    fun saveQrConfig(config: QRCodeConfig, callback: ApiCallback<QRCodeConfig>?) {
        return object : NetworkBoundTask<QRCodeConfig, QRCodeConfig>(mAppExecutors, callback) {
            override fun createCall(): Call<QRCodeConfig>? {
                return null
            }

            override fun convertCallResult(response: QRCodeConfig): QRCodeConfig {
                return response
            }

            override fun shouldFetch(data: QRCodeConfig?): Boolean {
                // data!! cannot fail here, because loadFromDb returns the non-null config
                // parameter.
                mCacheManager.getQrCodeConfigDao().insert(data!!)
                return false
            }

            override fun loadFromDb(): QRCodeConfig? {
                return config
            }
        }.load()
    }

    /**
     * List version of saveQrConfig. The given list flows through loadFromDb to shouldFetch, where
     * insertAll stores it whenever the list is non-null. The callback then receives the same list.
     */
    fun saveQrConfigs(config: List<QRCodeConfig>, callback: ApiCallback<List<QRCodeConfig>>?) {
        return object :
            NetworkBoundTask<List<QRCodeConfig>, List<QRCodeConfig>>(mAppExecutors, callback) {
            override fun createCall(): Call<List<QRCodeConfig>>? {
                return null
            }

            override fun convertCallResult(response: List<QRCodeConfig>): List<QRCodeConfig> {
                return response
            }

            override fun shouldFetch(data: List<QRCodeConfig>?): Boolean {
                if (data != null) {
                    mCacheManager.getQrCodeConfigDao().insertAll(data)
                }
                return false
            }

            override fun loadFromDb(): List<QRCodeConfig>? {
                return config
            }
        }.load()
    }

    /**
     * Fetches a claim URL for policyId and forwards it as the Resource data.
     */
    fun getClaimUrl(policyId: String): LiveData<Resource<ClaimUrl>> {
        return object : NetworkBoundResource<ClaimUrl, ClaimUrl>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<ClaimUrl>> {
                return mApiService.getClaimUrl(policyId)
            }

            override fun processResponse(response: TaskResult<ClaimUrl>): ClaimUrl? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Lists the insurance plans and forwards them unchanged.
     */
    fun getInsurancePlans(): LiveData<Resource<List<InsurancePlan>>> {
        return object : NetworkBoundResource<List<InsurancePlan>, List<InsurancePlan>>(mAppExecutors) {
            override fun createCall(): LiveData<TaskResult<List<InsurancePlan>>> {
                return mApiService.getInsurancePlans()
            }

            override fun processResponse(response: TaskResult<List<InsurancePlan>>): List<InsurancePlan>? {
                return response.data
            }
        }.asLiveData()
    }

    /**
     * Activates the supplier with the code sent to the phone; the answer carries the session token.
     */
    private class ActivateSupplierTask(
        callback: ApiCallback<SupplierLoginInfo>?,
        private val repository: SupplierRepository,
        private val activationInfo: ActivationInfo,
        appExecutors: AppExecutors
    ) : NetworkBoundTask<SupplierLoginInfo, SupplierLoginInfo>(appExecutors, callback) {

        /**
         * Builds a UserActivateRequest from activationInfo. Every nullable field goes through
         * orEmpty, fcm is fixed to true, and the SMS-auth flag copies isFirebaseSMSAuth.
         */
        override fun createCall(): Call<SupplierLoginInfo> =
            repository.mApiService.activateSupplier(
                UserActivateRequest(
                    activation_code = activationInfo.activationCode.orEmpty(),
                    fcm = true,
                    imei = activationInfo.imei.orEmpty(),
                    mobile = activationInfo.mobile.orEmpty(),
                    push = activationInfo.pushToken.orEmpty(),
                    garrefen_sms_auth = activationInfo.isFirebaseSMSAuth
                )
            )

        /**
         * Passes the SupplierLoginInfo through unchanged, null included; nothing is cached by this
         * task.
         */
        override fun convertCallResult(response: SupplierLoginInfo?): SupplierLoginInfo? = response
    }

    /**
     * Registers this device (its id and the current push token) for the supplier's session.
     */
    private class RegisterDeviceTask(
        callback: ApiCallback<Unit>?,
        private val repository: SupplierRepository,
        private val imei: String,
        appExecutors: AppExecutors
    ) : NetworkBoundTask<Unit, Unit>(appExecutors, callback) {

        /**
         * Sends the session id, App's push token passed through orEmpty, the device id and a fixed
         * true to updatePush.
         */
        override fun createCall(): Call<Unit> =
            repository.mApiService.updatePush(
                BaseApplication.getInstance().sessionId,
                App.getInstance().getPushToken().orEmpty(),
                imei,
                true
            )

        override fun convertCallResult(response: Unit?): Unit? = response
    }
}
