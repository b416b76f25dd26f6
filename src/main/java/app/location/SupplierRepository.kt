/*
 * Wraps driver and supplier requests in per-call task objects that reach back into the repository
 * for its DriverApi and CacheManager. The callback methods build tasks on the Call-based
 * NetworkBoundResource and start them with load(); the upload and fetch methods build tasks on the
 * LiveData-based app.repository.NetworkBoundResource and return asLiveData(). The session token is
 * read from BaseApplication when a request is built, not stored in the repository. Incentive areas
 * never go to the network and come only from cache.
 */
package app.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.AppConfig
import app.network.ApiCallback
import app.network.AppExecutors
import app.network.TaskResult
import app.repository.Resource
import app.util.StringUtils
import com.garrefen.library.BaseApplication
import com.garrefen.library.cache.CacheManager
import com.garrefen.library.model.IncentiveAreas
import com.garrefen.library.model.supplier.DriverStatistic
import com.garrefen.library.model.supplier.ReferralStatus
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.library.model.supplier.UploadDocumentResponse
import com.garrefen.library.model.supplier.UploadImageResponse
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call

@Singleton
class SupplierRepository @Inject constructor(
    private val apiService: DriverApi,
    private val appExecutors: AppExecutors,
    private val cacheManager: CacheManager
) {
    companion object

    fun fetchIncentiveAreas(callback: ApiCallback<IncentiveAreas>?) {
        IncentiveAreasTask(callback, this, appExecutors).load()
    }

    fun fetchDriverStatistic(
        fromTime: Long,
        toTime: Long,
        callback: ApiCallback<DriverStatistic>
    ) {
        DriverStatisticTask(callback, this, fromTime, toTime, appExecutors).load()
    }

    fun submitSupplierProfile(
        sheetId: String?,
        profile: Supplier,
        adminId: String?,
        adminName: String?,
        callback: ApiCallback<Unit>?
    ) {
        SupplierSubmitTask(callback, this, profile, adminId, adminName, sheetId, appExecutors).load()
    }

    fun fetchReferralStatus(callback: ApiCallback<ReferralStatus>?) {
        ReferralTask(callback, this, appExecutors).load()
    }

    private class IncentiveAreasTask internal constructor(
        callback: ApiCallback<IncentiveAreas>?,
        private val repository: SupplierRepository, appExecutors: AppExecutors
    ) : NetworkBoundResource<IncentiveAreas, IncentiveAreas>(appExecutors, callback) {

        override fun convertCallResult(response: IncentiveAreas): IncentiveAreas? {
            return response
        }

        /**
         * Reads the cached incentive areas and the cached service-provider list, and when that
         * list exists hands it the areas through enrichProvider before returning the areas.
         */
        override fun loadFromDb(): IncentiveAreas? {
            val incentiveAreas = repository.cacheManager.getIncentiveAreasDao().first
            val cities = repository.cacheManager.getListOfServiceProviderDao().last
            cities?.enrichProvider(incentiveAreas)
            return incentiveAreas
        }

        /**
         * No request is built; together with shouldFetch returning false, this task serves only
         * what loadFromDb finds, which may be null.
         */
        override fun createCall(): Call<IncentiveAreas>? {
            return null
        }

        override fun shouldFetch(data: IncentiveAreas?): Boolean {
            return false
        }
    }


    private class DriverStatisticTask internal constructor(
        callback: ApiCallback<DriverStatistic>,
        private val repository: SupplierRepository, private val fromTime: Long, private val toTime: Long,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<DriverStatistic, DriverStatistic>(appExecutors, callback) {

        override fun convertCallResult(response: DriverStatistic): DriverStatistic? {
            return response
        }

        /**
         * Fetching depends only on having a session id; the cached data passed in is ignored.
         */
        override fun shouldFetch(data: DriverStatistic?): Boolean {
            return BaseApplication.getInstance().sessionId != null
        }

        /**
         * The !! relies on the session id still being set when the request is built; if it has
         * become null since shouldFetch, this throws.
         */
        override fun createCall(): Call<DriverStatistic> {
            return repository.apiService.getDriverStatistic(
                AppConfig.getConfigInstance().driverStatisticUrl(),
                BaseApplication.getInstance().sessionId!!,
                fromTime,
                toTime
            )
        }
    }


    private class SupplierSubmitTask internal constructor(
        callback: ApiCallback<Unit>?,
        private val repository: SupplierRepository,
        private val supplier: Supplier,
        private val adminId: String?,
        private val adminName: String?,
        private val sheetId: String?,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<Unit, Unit>(appExecutors, callback) {

        override fun convertCallResult(response: Unit): Unit? {
            return response
        }

        /**
         * Sends the profile to a fixed absolute URL rather than a configured one, as query
         * parameters of a GET; any null field is dropped from the URL.
         */
        override fun createCall(): Call<Unit>? {
            return repository.apiService.submitSupplierForm("https://script.google.com/macros/s/SCRIPT_DEPLOYMENT_ID/exec", supplier.id, supplier.name, supplier.accountStatus, supplier.cityId, supplier.idNumber, adminId, adminName, sheetId)
        }
    }


    private class ReferralTask internal constructor(
        callback: ApiCallback<ReferralStatus>?,
        private val repository: SupplierRepository, appExecutors: AppExecutors
    ) : NetworkBoundResource<ReferralStatus, ReferralStatus>(appExecutors, callback) {

        override fun convertCallResult(response: ReferralStatus): ReferralStatus? {
            return response
        }

        /**
         * The URL is apiBaseUrl() with referral appended directly; no separator is added, so the
         * base's trailing character decides how the segment joins.
         */
        override fun createCall(): Call<ReferralStatus>? {
            return repository.apiService.getReferralStatus(
                AppConfig.getConfigInstance().apiBaseUrl() +
                        "referral",
                BaseApplication.getInstance().sessionId
            )
        }
    }


    fun uploadDocument(
        imagePath: String?,
        supplierId: String?,
        type: String
    ): LiveData<Resource<UploadDocumentResponse>> {
        return UploadDocumentTask(imagePath, supplierId, type, this, appExecutors).asLiveData()
    }

    /**
     * Fetch Supplier info
     */

    fun fetchSupplier(supplierId: String): LiveData<Resource<Unit>> {
        // Anonymous LiveData-based task; processResponse just passes data on, so the resource
        // carries only success or failure, with Unit or null as payload.
        return object : app.repository.NetworkBoundResource<Unit, Unit>(appExecutors) {
            override fun processResponse(response: TaskResult<Unit>): Unit? {
                return response.data
            }

            override fun createCall(): LiveData<TaskResult<Unit>> {
                return apiService.getSupplier(
                    AppConfig.getConfigInstance().supplierUrl(),
                    supplierId
                )
            }
        }.asLiveData()
    }

    /**
     * Unlike uploadDocument, the session id comes from the caller, not from BaseApplication.
     */
    fun uploadImage(
        imagePath: String?,
        sessionId: String?,
        type: String
    ): LiveData<Resource<UploadImageResponse>> {
        return UploadImageTask(imagePath, sessionId, type, this, appExecutors).asLiveData()
    }

    private class UploadImageTask internal constructor(
        private val imagePath: String?, private val sessionId: String?, private val type: String,
        private val repository: SupplierRepository, appExecutors: AppExecutors
    ) :
        app.repository.NetworkBoundResource<UploadImageResponse, UploadImageResponse>(appExecutors) {

        /**
         * Builds the multipart request only when both path and session id are present and not
         * blank; otherwise it returns an already-filled LiveData whose TaskResult holds an Invalid
         * data exception and no data.
         */
        override fun createCall(): LiveData<TaskResult<UploadImageResponse>> {
            if (imagePath != null && !StringUtils.isBlank(imagePath) && sessionId != null && !StringUtils.isBlank(
                    sessionId
                )
            ) {
                val contentType = "image/*".toMediaTypeOrNull()
                val file = File(imagePath)
                val reqFile: RequestBody = file.asRequestBody(contentType)
                // The upload name is session, type and Unix seconds: session s1, type avatar at
                // 1700000000123 ms gives s1_avatar_1700000000.png, whatever the file's real
                // format. Two uploads of one type in the same second get the same name.
                val imageName = sessionId + "_" + type + "_" + System.currentTimeMillis() / 1000 + ".png"
                val body: MultipartBody.Part =
                    MultipartBody.Part.createFormData("file", imageName, reqFile)
                return repository.apiService.uploadImage(
                    AppConfig.getConfigInstance().uploadImageUrl(),
                    body
                )
            }
            return MutableLiveData(TaskResult(Exception("Invalid data"), null))
        }

        /**
         * Repeats createCall's input check on path and session id.
         */
        override fun shouldFetch(data: UploadImageResponse?): Boolean {
            return imagePath != null && !StringUtils.isBlank(
                imagePath
            ) && sessionId != null && !StringUtils.isBlank(sessionId)
        }

        override fun processResponse(response: TaskResult<UploadImageResponse>): UploadImageResponse? {
            return response.data
        }
    }

    private class UploadDocumentTask internal constructor(
        private val imagePath: String?, private val supplierId: String?, private val type: String,
        private val repository: SupplierRepository, appExecutors: AppExecutors
    ) :
        app.repository.NetworkBoundResource<UploadDocumentResponse, UploadDocumentResponse>(
            appExecutors
        ) {

        /**
         * Needs path, supplier id and session token all present and not blank; any missing one
         * yields the Invalid data result instead of a request.
         */
        override fun createCall(): LiveData<TaskResult<UploadDocumentResponse>> {
            val token = BaseApplication.getInstance().sessionId
            if (imagePath != null && !StringUtils.isBlank(imagePath) && supplierId != null && !StringUtils.isBlank(
                    supplierId
                ) && token != null && !StringUtils.isBlank(token)
            ) {
                val contentType = "image/*".toMediaTypeOrNull()
                val file = File(imagePath)
                val reqBodyFile: RequestBody = file.asRequestBody(contentType)
                // toRequestBody sends each string's UTF-8 bytes as they are; application/base64 is
                // only the declared media type, and nothing here encodes the text.
                val reqOption = supplierId.toRequestBody("application/base64".toMediaTypeOrNull())
                val reqQuantity = type.toRequestBody("application/base64".toMediaTypeOrNull())
                val reqToken = token.toRequestBody("application/base64".toMediaTypeOrNull())

                return repository.apiService.uploadDocument(
                    AppConfig.getConfigInstance().uploadDocumentUrl(),
                    reqToken,
                    reqOption,
                    reqQuantity,
                    reqBodyFile
                )
            }

            return MutableLiveData(
                TaskResult(
                    Exception("Invalid data"),
                    null
                )
            )
        }

        /**
         * Checks only path and supplier id; a missing session token is caught in createCall rather
         * than here.
         */
        override fun shouldFetch(data: UploadDocumentResponse?): Boolean {
            return imagePath != null && !StringUtils.isBlank(imagePath) && supplierId != null && !StringUtils.isBlank(
                supplierId
            )
        }

        /**
         * Null data in the result passes through as null.
         */
        override fun processResponse(response: TaskResult<UploadDocumentResponse>): UploadDocumentResponse? {
            return response.data
        }
    }

}
