package repository

import api.DriverApiService
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends app events reported through BaseApplication.onEventLogged to the server. Delivery is
 * best effort: a failed report is dropped.
 */
class BaseRepository @Inject constructor(private val api: DriverApiService) {
    fun reportEvent(category: String, action: String?, label: String?, code: Int, value: String?, detail: String?) {
        val event = mapOf<String, Any?>(
            "category" to category, "action" to action, "label" to label,
            "code" to code, "value" to value, "detail" to detail
        )
        api.reportEvent(event).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {}
            override fun onFailure(call: Call<Void>, t: Throwable) {}
        })
    }
}
