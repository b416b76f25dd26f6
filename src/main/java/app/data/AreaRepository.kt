/*
 * Serves the app's address areas from the local cache and signs the current user into chat, each
 * through a NetworkBoundTask run on the injected executors. getAreas first fills the area table
 * from a bundled raw JSON tree when the table is empty. It then answers a search or the full list
 * from the DAO, so later calls skip the parse. loginChat starts a chat login and turns its success
 * or error callback into a TaskResult for the same task.
 */
package app.data

import app.task.NetworkBoundTask
import app.network.ApiCallback
import app.network.AppExecutors
import app.network.TaskResult
import app.util.Logger2
import com.garrefen.library.BaseApplication
import com.garrefen.library.cache.CacheManager
import com.garrefen.library.chat.ChatRepository
import com.garrefen.library.model.Area
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import javax.inject.Inject
import retrofit2.Call

class AreaRepository @Inject constructor(
    private val executors: AppExecutors,
    private val cacheManager: CacheManager,
    private val gson: Gson
) {

    /**
     * Flattens the three-level JSON tree into one list and stores it with a single insertAll call.
     * For each top-level entry, the innermost 'xa-phuong' objects are added first, then their
     * 'quan-huyen' parent, then the top-level object itself. One top entry holding two middle
     * objects of three leaves each yields 3 leaves, middle, 3 leaves, middle, top: nine rows in
     * all.
     */
    private fun loadAreasFromRaw() {
        // Seeding runs only while the table is empty, so a single existing row skips the whole
        // parse.
        if (cacheManager.getAreaDao().count() <= 0) {
            val inputStream = BaseApplication.getInstance().baseContext.resources
                .openRawResource(R.raw.tree)
            try {
                val br = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                val json = JsonParser().parse(br).asJsonObject
                val type = object : TypeToken<Area>() {}.type
                // The number is only an initial capacity; the list still holds exactly as many
                // rows as are parsed.
                val areas = ArrayList<Area>(11934)
                for ((_, value1) in json.entrySet()) {
                    val cityPhuong = value1.asJsonObject
                    val quanHuyen = cityPhuong.getAsJsonObject("quan-huyen")
                    for ((_, value2) in quanHuyen.entrySet()) {
                        val quan = value2.asJsonObject
                        val phuongXa = quan.getAsJsonObject("xa-phuong")
                        for ((_, value3) in phuongXa.entrySet()) {
                            val area = gson.fromJson<Area>(value3, type)
                            areas.add(area)
                        }
                        val area = gson.fromJson<Area>(quan, type)
                        areas.add(area)
                    }
                    val city = gson.fromJson<Area>(cityPhuong, type)
                    areas.add(city)
                }
                cacheManager.getAreaDao().insertAll(areas)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } finally {
                // The stream is closed whether or not parsing succeeded, and a failing close is
                // logged, not rethrown.
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    Logger2.log("loadArea", e.message)
                }
            }
        }
    }

    /**
     * shouldFetch returns false for any data and createCall returns null, so the areas this task
     * offers come from loadFromDb alone.
     */
    fun getAreas(query: String?, callback: ApiCallback<List<Area>>?) {
        object : NetworkBoundTask<List<Area>, List<Area>>(executors, callback) {

            override fun isForceRefresh(): Boolean = true

            override fun loadFromDb(): List<Area>? {
                // Seeding must come before the query so that the first search on an empty table
                // already sees the bundled areas.
                loadAreasFromRaw()
                // A null query or a null search result falls back to the provinces. An empty
                // result list is returned as it is.
                if (query != null) {
                    val areas = cacheManager.getAreaDao().search(query)
                    if (areas != null) return areas
                }
                return cacheManager.getAreaDao().getAll()
            }

            override fun shouldFetch(data: List<Area>?) = false

            override fun convertCallResult(response: List<Area>): List<Area>? = response

            override fun createCall(): Call<List<Area>>? = null

        }.load()
    }

    /**
     * Replaces the network step with a chat login; createCall returns null because no Retrofit
     * call is made.
     */
    fun loginChat(callback: ApiCallback<Unit>?) {
        object : NetworkBoundTask<Unit, Unit>(executors, callback) {

            override fun fetchFromNetwork(data: Unit?) {
                val user = App.getInstance().getAppUserId()
                // Without an app user id no login starts and processResponse is not called from
                // here.
                if (user != null) {
                    ChatRepository.login(user, true, null,
                        {
                            // A successful login reports an empty TaskResult; a failure wraps the
                            // error with null data.
                            processResponse(TaskResult())
                        },
                        { e -> processResponse(TaskResult(e, null)) })
                }
            }

            override fun convertCallResult(response: Unit?): Unit? = response

            override fun createCall(): Call<Unit>? = null

        }.load()
    }

}
