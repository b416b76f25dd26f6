/*
 * Sends auto-accept settings to the server and reads back the auto-assign status, each through a
 * task object built fresh per call. submitAutoAccept starts a callback task whose request is a
 * Retrofit Call, while observeAutoAcceptStatus returns LiveData from a task whose request is
 * already LiveData. Both tasks reach back into the repository for its API, Gson and cache fields,
 * and both take the session token from BaseApplication when the request is built.
 */
package app.location

import androidx.lifecycle.LiveData
import app.network.ApiCallback
import app.network.AppExecutors
import app.network.TaskResult
import app.repository.Resource
import com.garrefen.library.BaseApplication
import com.garrefen.library.cache.CacheManager
import com.garrefen.library.model.supplier.AutoAcceptBody
import com.garrefen.library.model.supplier.AutoAcceptStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AutoAcceptRepository @Inject constructor(
    private val apiService: AutoAssignApi,
    private val appExecutors: AppExecutors,
    private val gson: Gson,
    private val cacheManager: CacheManager
) {

    companion object

    /**
     * The task writes the session token into autoAcceptBody, so the caller's object is changed by
     * this call.
     */
    fun submitAutoAccept(autoAcceptBody: AutoAcceptBody, callback: ApiCallback<Unit>?) {
        AutoAcceptSubmitTask(callback, autoAcceptBody, this, appExecutors).load()
    }

    fun observeAutoAcceptStatus(isActiveOrder: Boolean): LiveData<Resource<AutoAcceptStatus>> {
        return AutoAcceptStatusTask(isActiveOrder, this, appExecutors).asLiveData()
    }


    private class AutoAcceptStatusTask(
        private val isActiveOrder: Boolean,
        private val repository: AutoAcceptRepository,
        appExecutors: AppExecutors
    ) : app.repository.NetworkBoundResource<AutoAcceptStatus, AutoAcceptStatus>(appExecutors) {
        override fun saveCallResult(item: AutoAcceptStatus) {
            repository.cacheManager.getProfileDao()
            super.saveCallResult(item)
        }

        override fun createCall(): LiveData<TaskResult<AutoAcceptStatus>> {
            // When isActiveOrder is false the type is null, and Retrofit leaves a null @Query out
            // of the URL, so only the token is sent.
            val param = if (isActiveOrder) "check_assigned_orders" else null
            return repository.apiService.checkAutoAssignStatus(BaseApplication.getInstance().sessionId, param)
        }

        override fun processResponse(response: TaskResult<AutoAcceptStatus>): AutoAcceptStatus? {
            // The !! makes a response with null data throw a NullPointerException here instead of
            // yielding null.
            return response.data!!
        }
    }


    class AutoAcceptSubmitTask (
        callback: ApiCallback<Unit>?,
        private val body: AutoAcceptBody,
        private val repository: AutoAcceptRepository,
        appExecutors: AppExecutors
    ): NetworkBoundResource<Unit, Unit>(appExecutors, callback) {
        override fun convertCallResult(response: Unit): Unit? {
            return response
        }

        override fun createCall(): Call<Unit>? {
            body.token = BaseApplication.getInstance().sessionId
            // Round-trips the body through JSON into a flat string map, turning each serialized
            // field, token included, into a name/value pair for @QueryMap.
            val jsonResult: String = repository.gson.toJson(body)
            val bodyMap: Map<String, String> =
                repository.gson.fromJson(jsonResult, BodyTypeToken().type)
            return repository.apiService.submitAssign(bodyMap)
        }

        /**
         * Type of the body as a map of query parameters
         */
        internal class BodyTypeToken : TypeToken<Map<String?, String?>?>()
    }

}
