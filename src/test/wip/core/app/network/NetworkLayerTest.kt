package app.network

import android.os.Looper
import androidx.lifecycle.LiveData
import api.error.NotFoundException
import android.location.Location
import app.config2.ApiConfig
import com.garrefen.library.BaseApplication
import com.garrefen.library.api.response.RefreshTokenResponse
import com.garrefen.library.cache.CacheManager
import retrofit2.Call
import java.util.Locale
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import java.io.IOException
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = NetworkLayerTest.NoSessionApp::class)
class NetworkLayerTest {
    /** A signed-out application: no session, no cached error texts. */
    class NoSessionApp : BaseApplication() {
        override fun onCreate() {}
        override fun setUserId(userId: String?) {}
        override fun isTrackingEnabled() = false
        override fun isDebuggable() = false
        override fun getOptOut(): Boolean? = null
        override fun recordTiming(categoryId: String?, time: Long) {}
        override fun tokenExpiryTime() = 0L
        override fun getAppUserId(): String? = null
        override fun isAuthenticated() = false
        override fun logout() {}
        override fun isNetworkAvailable() = true
        override fun getAppDeviceId(): String? = null
        override fun getAppVersion() = "1.0"
        override fun getLocale(): Locale = Locale.US
        override fun getCacheManager(): CacheManager? = null
        override fun getPermissions(): List<String>? = null
        override fun getToken(): String? = null
        override fun getAccessToken(): String? = null
        override fun isOnline() = true
        override fun getLastLocation(): Location? = null
        override fun getUserName(): String? = null
        override fun getPhoneNumber(): String? = null
        override fun getRefreshTokenCall(): Call<RefreshTokenResponse>? = null
        override fun getSessionId(): String? = null
        override fun getBaseUrl(): String = ApiConfig.getBaseUrl()
    }

    /** Shaped like the app's API interfaces: a LiveData of TaskResult per call. */
    interface SupplierInfoApi {
        @GET("v1/supplier/info")
        fun info(@Query("token") token: String): LiveData<TaskResult<Map<String, Any>>>
    }

    private lateinit var server: HttpServer
    private val seen = mutableListOf<String>()

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/v1/supplier/info") { exchange ->
            seen += exchange.requestURI.toString()
            val token = exchange.requestURI.query.substringAfter("token=")
            val (code, body) = if (token == "t1") 200 to """{"name":"Lan"}"""
            else 404 to """{"title":"Not found","description":"No supplier"}"""
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The one setting that points every server URL at this machine.
        System.setProperty("app.server.host", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stop() {
        System.clearProperty("app.server.host")
        server.stop(0)
    }

    private fun api() = Retrofit.Builder()
        .baseUrl(ApiConfig.getBaseUrl())
        .addCallAdapterFactory(ApiCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(SupplierInfoApi::class.java)

    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        val until = System.currentTimeMillis() + 5000
        while (value == null && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return value!!
    }

    @Test
    fun aCallReachesTheLocalServerAndItsAnswerArrives() {
        val result = api().info("t1").await()
        assertTrue(result.isSuccess)
        assertEquals("Lan", result.data!!["name"])
        assertEquals(200, result.code)
        assertEquals(listOf("/v1/supplier/info?token=t1"), seen)
    }

    @Test
    fun anErrorAnswerBecomesItsApiException() {
        val result = api().info("bad").await()
        assertNull(result.data)
        assertEquals(404, result.code)
        val error = result.error as NotFoundException
        assertEquals("No supplier", error.displayMessage)
    }

    @Test
    fun aFailedConnectionKeepsTheUrl() {
        server.stop(0)
        val result = api().info("t1").await()
        assertTrue(result.error is IOException)
        assertTrue(result.url!!.startsWith("http://127.0.0.1:"))
    }
}
