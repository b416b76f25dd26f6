package app.location

import app.data.SupplierApi
import app.network.ApiCallback
import app.network.AppExecutors
import com.garrefen.library.model.ChatMessageStatus
import com.garrefen.library.model.supplier.TierResponse
import com.garrefen.library.model.supplier.Training
import retrofit2.Call
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The supplier reads that SupplierServiceImpl keeps apart from the other repositories: the deposit
 * tiers and the training courses of a city, and the unread chat threads of the supplier's orders.
 * Each answer goes to the callback as it comes; nothing is cached.
 */
@Singleton
class SupplierRepository2 @Inject constructor(
    private val apiService: SupplierApi,
    private val appExecutors: AppExecutors
) {

    fun fetchTiers(cityId: String, callback: ApiCallback<TierResponse>?) {
        Task(callback, appExecutors) { apiService.getTiers(cityId) }.load()
    }

    fun fetchTraining(cityId: String, callback: ApiCallback<Training>?) {
        Task(callback, appExecutors) { apiService.getTraining(cityId) }.load()
    }

    fun fetchUnreadThread(supplierId: String, ids: String, callback: ApiCallback<ChatMessageStatus>?) {
        Task(callback, appExecutors) { apiService.getUnreadThreads(supplierId, ids) }.load()
    }

    private class Task<T>(
        callback: ApiCallback<T>?,
        appExecutors: AppExecutors,
        private val call: () -> Call<T>
    ) : NetworkBoundResource<T, T>(appExecutors, callback) {

        override fun createCall(): Call<T> = call()

        override fun convertCallResult(item: T): T? = item
    }
}
