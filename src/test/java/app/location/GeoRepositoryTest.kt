/*
 * Drives `GeoRepository` against the local server: address search, reverse geocoding to the
 * nearest known place, and routing. The server starts once per class with one bike-delivery order,
 * and its two stops (coordinates plus addresses) are the only places the lookups can find. `setUp`
 * builds a fresh repository for each test from the app's Retrofit and Gson. One single-thread
 * executor fills all three `AppExecutors` slots. Each call reports to a `Recorder`, whose `await`
 * blocks the test thread until the callback's `onStart` has opened its latch, and only then are
 * the value or error read.
 */
package app.location

import android.location.Geocoder
import androidx.test.core.app.ApplicationProvider
import app.di.ApiServiceModule
import app.di.NetworkModule
import app.network.ApiCallback
import app.network.AppExecutors
import com.garrefen.library.BaseApplication
import com.garrefen.library.model.GeoAddress
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.ListOfGeoAddress
import com.garrefen.library.model.osrm.OSMNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import java.util.concurrent.Executors

/** Address search, pick and route through GeoRepository against the local server stand-in. */
@RunWith(RobolectricTestRunner::class)
class GeoRepositoryTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The first stop's address is the one "le loi" must match and the reverse lookup must
            // pick.
            AppServer.start().store().placeOrder(
                "bike-delivery", 30000.0, 0.0,
                arrayOf(doubleArrayOf(10.7769, 106.7009), doubleArrayOf(10.7626, 106.6602)),
                arrayOf("12 Le Loi, District 1", "5 Nguyen Trai, District 5")
            )
        }
    }

    private lateinit var repo: GeoRepository

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        val network = NetworkModule()
        val gson = network.provideGson()
        val retrofit = network.provideRetrofit(gson, "Supplier", "1.0")
        // One thread serves disk, network and main work, so the repository's steps run one after
        // another off the test thread.
        val pool = Executors.newSingleThreadExecutor()
        repo = GeoRepository(
            ApiServiceModule().provideMapApi(retrofit), AppExecutors(pool, pool, pool),
            app.cacheManager, Geocoder(app), gson
        )
    }

    /** Waits for the callback's final onStart, which every resource sends last. */
    private class Recorder<T> : ApiCallback<T>() {
        val done = java.util.concurrent.CountDownLatch(1)
        var value: T? = null
        var error: Throwable? = null
        override fun onStart() = done.countDown()
        override fun onSuccess(data: T?) { value = data }
        override fun onError(error: Throwable): Boolean { this.error = error; return true }
        /**
         * `AppServer.waitUntil` polls until the latch reaches zero. The recorder is returned so
         * that `.value` can follow the call.
         */
        fun await(): Recorder<T> = apply { AppServer.waitUntil { done.count == 0L } }
    }

    @Test
    fun searchFindsTheAddressAndReverseGeocodePicksTheNearestPlace() {
        val found = Recorder<ListOfGeoAddress>()
        repo.searchNearbyAddresses(GeoLocation(10.77, 106.70), "le loi", "key", null, found)
        val list = found.await().value!!
        // The result echoes the keyword it was searched with.
        assertEquals("le loi", list.keyword)
        assertEquals("12 Le Loi, District 1", list.addresses!!.single()!!.getName())

        val picked = Recorder<GeoAddress>()
        // This point is about 0.0001° from the first stop and about 0.04° from the second, so the
        // first stop's address is the nearest place.
        repo.reverseGeocode(GeoLocation(10.7770, 106.7010), null, picked)
        val address = picked.await().value!!
        assertEquals("12 Le Loi, District 1", address.getName())
    }

    @Test
    fun reverseGeocodeFarFromAnyPlaceReportsNotFound() {
        val picked = Recorder<GeoAddress>()
        // This point is more than a degree from both stops. No place matches, so no value is
        // delivered and the error is `NotFoundException`.
        repo.reverseGeocode(GeoLocation(21.03, 105.85), null, picked)
        assertNull(picked.await().value)
        assertTrue(picked.error is api.error.NotFoundException)
    }

    @Test
    fun routeBetweenTwoPointsHasDurationAndGeometryButNoneForTheSamePoint() {
        val route = Recorder<OSMNavigation>()
        val from = GeoLocation(10.7769, 106.7009)
        val to = GeoLocation(10.7626, 106.6602)
        repo.getRoute(from, to, route)
        val nav = route.await().value!!
        assertTrue(nav.duration > 0)
        assertNotNull(nav.geometry)
        // The route carries the destination it was asked for.
        assertEquals(to, nav.toLocation)

        val same = Recorder<OSMNavigation>()
        repo.getRoute(from, from, same)
        // Routing from a point to itself delivers no navigation.
        assertNull(same.await().value)
    }
}
