package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.livedata.EmptyLiveData
import app.network.AppExecutors
import app.network.TaskResult
import app.util.Base64Decoder
import app.util.Logger2
import api.error.ApiException
import api.error.NotFoundException
import com.garrefen.library.BaseApplication
import com.garrefen.library.api.response.RefreshTokenResponse
import com.garrefen.library.extension.isNotEmpty
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.net.UnknownHostException
import java.util.concurrent.Executor

/**
 * A generic class that can provide a resource backed by both the sqlite database and the network.
 */
abstract class NetworkBoundResource<ResultType, RequestType>
constructor(private val executors: AppExecutors) {

    // Current LiveData of resource. NetworkBoundResource <--(be observed by)-- Activity/Fragment
    private val result = MediatorLiveData<Resource<ResultType>>()

    private var initialized = false

    init {
        // Observers see loading(null) before the database emits anything.
        result.value = Resource.loading(null)
        Logger2.d("sugarCheck", result.hashCode().toString())
        try {
            // Retrieve data from local database
            val dbSource = loadFromDb()
            val dbObserver = FunctionObserver<ResultType> { data ->

                result.removeSource(dbSource)
                if (shouldFetch(data)) {
                    try {
                        val refreshTokenThread: Executor = executors.networkIO()
                        // The token refresh blocks on execute(), so it runs on the network
                        // executor instead of the main thread.
                        refreshTokenThread.execute { this@NetworkBoundResource.refreshTokenThenLoad(dbSource) }
                    } catch (ex: Exception) {
                        Logger2.e("Error", ex.message)
                        setResult(Resource.error(ex, null))
                    }

                } else {
                    result.addSource(dbSource) { newData -> setResult(Resource.success(newData)) }
                }
            }
            result.addSource(dbSource, dbObserver)
        } catch (ex: Exception) {
            Logger2.e("Error", ex.message)
            setResult(Resource.error(ex, null))
        }

    }

    private fun refreshTokenThenLoad(dbSource: LiveData<ResultType>) {
        try {
            val tokenExpiryTime: Long = BaseApplication.getInstance()
                .tokenExpiryTime()
            // Expiry is in seconds, so it is compared against now in seconds. For example, expiry
            // 1000 and now 1500000 ms (1500 s) means expired. An empty session id skips the
            // refresh.
            if (tokenExpiryTime < System.currentTimeMillis() / 1000
                && BaseApplication.getInstance().sessionId.isNotEmpty()
            ) {
                Logger2.d(
                    "sugarCheck",
                    BaseApplication.getInstance().sessionId + ", call refresh token"
                )
                val refreshTokenCall: Call<RefreshTokenResponse>? =
                    BaseApplication.getInstance().refreshTokenCall
                // A null call leaves the response null, and the refresh is skipped silently.
                val response: Response<RefreshTokenResponse>? = refreshTokenCall?.execute()
                if (response != null) {
                    if (response.isSuccessful) {
                        val token = response.body()!!.token
                        val tokenDecoded = Base64Decoder.decode(token)
                        if (tokenDecoded != null) {
                            val json = JSONObject(tokenDecoded)
                            Logger2.d("Tuan", "Refreshed Token body: $tokenDecoded")
                            // A missing "exp" claim throws JSONException, which is handled by the
                            // catch below.
                            BaseApplication.getInstance().saveToken(response.body()?.token, json.getLong("exp"))
                        }
                        Logger2.d("Tuan", "Refreshed Token")
                    } else {
                        BaseApplication.getInstance().onEventLogged(
                            response.errorBody()?.string(),
                            response.raw().request.url.toString(),
                            response.code(),
                            response.errorBody()?.string(),
                            response.raw().request.body?.toString()
                        )
                        if (response.code() == 401) {
                            Logger2.d("Tuan", "Refresh Token Failed")
                            executors.mainThread().execute { reportRefreshError(response) }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            executors.mainThread().execute { handleRefreshException(ex) }
        }
        executors.mainThread().execute { fetchFromNetwork(dbSource) }
    }

    private fun reportRefreshError(response: Response<RefreshTokenResponse>) {
        EventBus.getDefault().post(
            ApiException.fromResponse(
            response.code(),
            response.errorBody()?.string() ?: ""
        )
        )
    }

    private fun handleRefreshException(ex: Exception) {
        Logger2.e("Error", ex.message)
        setResult(Resource.error(ex, null))
        if (ex is UnknownHostException) {
            EventBus.getDefault().post(ex)
        }
    }

    /**
     * 1) Observe local database
     *
     * 2) If the local database contains invalid data, fetch it from the network.
     *
     * 3) On response, update the database
     *
     * 4) Dispatch the data returned from the network. This will be dispatched whether or not the local database has
     * changed.
     */
    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        try {
            val apiResponse = createCall()
            // While the call is in flight, cached rows are re-published as loading.
            val loadingObserver = FunctionObserver<ResultType> { newData -> setResult(Resource.loading(newData)) }
            // present something before
            result.addSource(dbSource, loadingObserver)

            val statusObserver = FunctionObserver<TaskResult<RequestType>> { apiTaskResult ->
                // No need for a new data source. clear observer from first data source
                result.removeSource(apiResponse)
                result.removeSource(dbSource)

                if (apiTaskResult.hasError()) {
                    // track event
                    BaseApplication.getInstance().onEventLogged(
                        apiTaskResult.error?.message,
                        apiTaskResult.url,
                        apiTaskResult.code,
                        apiTaskResult.error?.toString(),
                        ""
                    )
                    checkResponse(apiTaskResult) // check if user is not found (disabled)
                    onFetchFailed()
                    // An error result still carries the latest cached data.
                    result.addSource(dbSource) { newData -> setResult(Resource.error(apiTaskResult.error!!, newData)) }
                } else {
                    // save response of call into local database and load data into MedaitorLiveData
                    val saveTask = executors.diskIO()
                    // Saving runs on the disk executor, off the main thread.
                    saveTask.execute { notifySuccess(apiTaskResult) }
                }
            }
            result.addSource(apiResponse, statusObserver)
        } catch (ex: Exception) {
            // setResult assigns result.value, which is only allowed on the main thread.
            executors.mainThread().execute { handleFetchError(ex) }
        }
    }

    private fun handleFetchError(ex: Exception) {
        Logger2.e("Error", ex.message)
        setResult(Resource.error(ex, null))
        if (ex is UnknownHostException) {
            EventBus.getDefault().post(ex)
        }
    }

    private fun notifySuccess(apiTaskResult: TaskResult<RequestType>) {
        val data = apiTaskResult.data
        if (data != null) {
            // A null payload skips the save, but the reload below still runs.
            saveCallResult(data)
        }
        Logger2.d(
            "sugarCheck",
            "mApiResponse success " + apiTaskResult.data + " thread: " + Thread.currentThread().name
        )
        // addSource and setting the value both need the main thread.
        executors.mainThread().execute { loadAndNotify(apiTaskResult) }
    }

    private fun loadAndNotify(apiTaskResult: TaskResult<RequestType>) {
        // load data from local database
        val reLoadFromDbSource = loadFromDb() // load data from DB
        result.addSource(reLoadFromDbSource) { newData ->
            // pass updated data in to data bounding of Activity/Fragment
            if (newData != null) {
                setResult(Resource.success(newData))
            } else {
                // When the database yields null, the network result is converted through
                // processResponse instead.
                if(!initialized) {
                    Logger2.d(
                        "sugarCheck",
                        "mApiResponse success " + apiTaskResult + " thread: " + Thread.currentThread().name
                    )
                    setResult(
                        Resource.success(
                            processResponse(
                                apiTaskResult
                            )
                        )
                    )
                }
                else {
                    Logger2.d(
                        "sugarCheck",
                        "mApiResponse success " + apiTaskResult + " thread: " + Thread.currentThread().name
                    )
                    setResult(
                        Resource.success(null)
                    )
                }
            }
        }
    }

    private fun checkResponse(taskResult: TaskResult<RequestType>?) {
        if (taskResult != null && taskResult.code == 404) {
            val error = taskResult.error
            // A 404 result must carry a NotFoundException. Any other error type throws
            // ClassCastException here.
            if ((error as NotFoundException).isUserNotFound) {
                EventBus.getDefault().post(taskResult.error)
            }
        }
        if (taskResult != null && taskResult.code == 401) {
            Logger2.d("sugarCheck", result.hashCode().toString())
        }
    }

    private fun setResult(newValue: Resource<ResultType>) {
        // Resource is a data class, so an identical status, data and message is not emitted twice.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    /**
     * process response into the result when the local DB returns no data
     */
    protected abstract fun processResponse(response: TaskResult<RequestType>): ResultType?

    /**
     * Save the result after response return success.
     * - Logic in this function define:
     * What parts of local database will change for caching
     * What parts of local database won't change for caching
     */
    protected open fun saveCallResult(item: RequestType) {

    }

    /**
     * load data from local DB. It must always return a LiveData instance
     *
     *
     * This function provide FINAL RESULT after all process
     * @return LiveData of ResultType
     */
    protected open fun loadFromDb(): LiveData<ResultType> {
        return EmptyLiveData.create()
    }

    /**
     * Check what condition is met to execute call api function.
     * @param data data from default DB
     */
    protected open fun shouldFetch(data: ResultType?): Boolean {
        // By default every load hits the network.
        return true
    }

    /**
     * Call back method must be run on the UI thread
     */
    protected open fun onFetchFailed() {
    }

    @Throws(JSONException::class)
    protected abstract fun createCall(): LiveData<TaskResult<RequestType>>

    /**
     * Store data result to LiveData instance
     * @return LiveData of Resource
     */
    fun asLiveData(): LiveData<Resource<ResultType>> {
        return result
    }

    /**
     * MediatorLiveData ignores addSource with an equal observer and throws for a different one.
     * Equality follows the wrapped lambda instance, so wrappers from separate sites never match.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            return if (other is FunctionObserver<*>) {
                function == other.function
            } else false
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
