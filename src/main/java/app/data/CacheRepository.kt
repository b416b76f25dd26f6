/*
 * Runs small cache reads and writes on the injected executors by wrapping each in a
 * NetworkBoundTask. In each task, shouldFetch returns false and createCall returns null, so the
 * work itself sits in loadFromDb. Each method builds a fresh anonymous task, starts it with load
 * and reports through the given callback.
 */
package app.data

import app.task.NetworkBoundTask
import app.network.ApiCallback
import app.network.AppExecutors
import com.garrefen.library.cache.CacheManager
import com.garrefen.library.model.Announcement
import com.garrefen.library.model.ListOfString
import javax.inject.Inject
import retrofit2.Call

class CacheRepository @Inject constructor(
    private val executors: AppExecutors,
    private val cacheManager: CacheManager
) {

    fun clearCache(callback: ApiCallback<Unit>?) {
        object : NetworkBoundTask<Unit, Unit>(executors, callback) {

            /**
             * Empties the service-provider cache, then returns the base loadFromDb result asserted
             * non-null, so a null from the base class throws here.
             */
            override fun loadFromDb(): Unit {
                cacheManager.getListOfServiceProviderDao().clear()
                return super.loadFromDb()!!
            }

            override fun shouldFetch(data: Unit?) = false

            override fun convertCallResult(response: Unit?): Unit? = response

            override fun createCall(): Call<Unit>? = null

        }.load()
    }

    fun loadPreDefinedChatUser(callback: ApiCallback<ListOfString>?) {
        object : NetworkBoundTask<ListOfString, ListOfString>(executors, callback) {

            override fun loadFromDb(): ListOfString? {
                // A missing entry yields null, and an entry that has not expired is returned
                // unchanged.
                val value = cacheManager.getListOfStringDao().findById("pre_define_chat_user")
                // An expired entry is emptied, restamped with the current time and stored again
                // under the same id, and that cleared object is what the task returns.
                if (value != null && value.isExpired()) {
                    value.clear()
                    value.time = System.currentTimeMillis()
                    value.setJSONObjectId("pre_define_chat_user")
                    cacheManager.getListOfStringDao().insert(value)
                }
                return value
            }

            override fun shouldFetch(data: ListOfString?) = false

            override fun convertCallResult(response: ListOfString): ListOfString? = response

            override fun createCall(): Call<ListOfString>? = null

        }.load()
    }

    fun saveAnnouncement(announcement: Announcement, callback: ApiCallback<Unit>?) {
        object : NetworkBoundTask<Unit, Unit>(executors, callback) {

            /**
             * Writes the announcement, then returns the base loadFromDb result asserted non-null.
             */
            override fun loadFromDb(): Unit {
                cacheManager.getAnnouncementDao().insert(announcement)
                return super.loadFromDb()!!
            }

            override fun shouldFetch(data: Unit?) = false

            /**
             * Returns null whatever the response, unlike the other tasks here, which pass it
             * through.
             */
            override fun convertCallResult(response: Unit?): Unit? = null

            override fun createCall(): Call<Unit>? = null

        }.load()
    }

}
