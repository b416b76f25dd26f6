/*
 * Robolectric tests of LocationFetchingService's one-shot mode with both location providers turned
 * off. When permission is granted, the last known fix must reach the server; this is checked
 * through the locally saved update time and then through the profile the server returns. Without
 * permission, the service must stop itself. Each test calls startLocationUpdates by hand after the
 * start command.
 */
package com.garrefen.supplier.service

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import app.dialog.AppSettings
import com.garrefen.supplier.App
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testsupport.AppServer
import testsupport.AppServerTest

/** Background location: the service reads the device's position and sends it to the server. */
@RunWith(RobolectricTestRunner::class)
class LocationFetchingServiceTest : AppServerTest() {
    @Test
    fun withTheProvidersOffTheLastKnownFixIsSent() {
        val driver = AppServer.login()
        val app = App.getInstance()
        // The app is marked online before the service starts, as the service runs for an online
        // driver.
        app.isStatusOnline = true
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // With both providers off, no new fix can arrive; only the last known one is available.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        // The fix carries the current time, and the wait below matches the saved update time
        // against exactly this value.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 10.7769; longitude = 106.7009; time = System.currentTimeMillis() }
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)

        val service = Robolectric.buildService(LocationFetchingService::class.java,
            Intent(app, LocationFetchingService::class.java).putExtra(LocationFetchingService.EXTRA_ONE_SHOT, true))
            .create().startCommand(0, 1).get()
        // What onConnected does once Play services' location API connects (it can't here).
        service.startLocationUpdates()

        // The saved update time equals the fix's time only once this fix has been handled.
        AppServer.waitUntil { AppSettings.getLastTimeUpdateLocation() == fix.time }
        val supplier = JsonParser.parseString(AppServer.http("GET", "api/v3/private/supplier/profile?token=${driver.token}"))
            .asJsonObject.getAsJsonObject("supplier")
        // GeoJSON coordinates are ordered longitude first, then latitude, hence index 0 holds
        // 106.7009.
        val coordinates = supplier.getAsJsonObject("location").getAsJsonArray("coordinates")
        assertEquals(106.7009, coordinates[0].asDouble, 1e-6)
        assertEquals(10.7769, coordinates[1].asDouble, 1e-6)
    }


    @Test
    fun withTheProvidersOffAndNoPermissionTheServiceStops() {
        // Unlike the test above, no location permission is granted here.
        AppServer.login()
        val app = App.getInstance()
        app.isStatusOnline = true
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val service = Robolectric.buildService(LocationFetchingService::class.java,
            Intent(app, LocationFetchingService::class.java).putExtra(LocationFetchingService.EXTRA_ONE_SHOT, true))
            .create().startCommand(0, 1).get()
        service.startLocationUpdates()
        // Six seconds of looper time let the service's delayed work run before checking that it
        // stopped itself.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
