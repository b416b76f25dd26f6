package com.garrefen.supplier.service

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.dialog.AppSettings
import app.dialog.RemoteConfig
import com.garrefen.supplier.App
import com.google.gson.JsonParser
import localserver.LocalServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Background location: the service reads the device position and sends it to the server. */
@RunWith(RobolectricTestRunner::class)
class LocationFetchingServiceTest {
    private lateinit var server: LocalServer
    private val http = OkHttpClient()
    private val mobile = "0901234567"

    @Before
    fun setUp() {
        server = LocalServer.start(0)
        System.setProperty("app.server.host", server.host())
    }

    @After
    fun tearDown() {
        System.clearProperty("app.server.host")
        server.stop()
    }

    private fun post(path: String, json: String): String =
        http.newCall(Request.Builder().url(server.baseUrl() + path)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()

    /** Logs the driver in on the server the way the login screens do and hands the token to App. */
    private fun signIn(): String {
        server.store().register(mobile, "VN", "Driver", "driver@example.com", 10.0, 106.0, null)
        post("api/v3/public/supplier/login", """{"mobile":"$mobile"}""")
        val code = server.store().pendingCode(mobile)
        val token = JsonParser.parseString(post("api/v3/public/supplier/activate",
            """{"mobile":"$mobile","activation_code":"$code"}""")).asJsonObject.get("token").asString
        App.getInstance().setToken(token)
        return token
    }

    @Test
    fun aGpsFixIsSentToTheServer() {
        val token = signIn()
        val app = App.getInstance()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        val service = Robolectric.buildService(LocationFetchingService::class.java).create().get()
        service.startLocationUpdates()
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 10.7769; longitude = 106.7009; accuracy = 5f; time = System.currentTimeMillis()
        }
        shadowOf(locationManager).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 + RemoteConfig.getFetchingLocationUpdateInterval()))

        val end = System.currentTimeMillis() + 10_000
        while (AppSettings.getLastTimeUpdateLocation() != fix.time && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(fix.time, AppSettings.getLastTimeUpdateLocation())

        val profile = http.newCall(Request.Builder().url(server.baseUrl() + "api/v3/private/supplier/profile?token=$token").build())
            .execute().body!!.string()
        val coordinates = JsonParser.parseString(profile).asJsonObject.getAsJsonObject("supplier").getAsJsonObject("location").getAsJsonArray("coordinates")
        assertEquals(106.7009, coordinates[0].asDouble, 1e-6)
        assertEquals(10.7769, coordinates[1].asDouble, 1e-6)
    }
}
