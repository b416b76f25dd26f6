/*
 * Calls through the app's own repositories, with their header interceptor, token renewal and error
 * mapping, to the local server. Each test signs in first. `fetchProfile` and `await` block the
 * test thread by polling with `AppServer.waitUntil` until a callback or `LiveData` has an answer.
 * The tests then check the parsed data, a renewed token, and a refused call that is turned into an
 * exception and logged back to the server.
 */
package app.network

import androidx.lifecycle.LiveData
import api.error.UnauthorizedException
import app.repository.Resource
import app.repository.Status
import com.garrefen.library.model.Profile
import com.garrefen.supplier.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest

/** Calls through the App's own API clients (header interceptor, token refresh, error mapping) to the local server. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest : AppServerTest() {
    private val app get() = App.getInstance()

    /**
     * The callback stores the profile. The poll then waits until it is set, because the call
     * answers on another thread.
     */
    private fun fetchProfile(): Profile {
        var profile: Profile? = null
        app.supplierRepository.fetchProfile(object : ApiCallback<Profile>() {
            override fun onStart() {}
            override fun onSuccess(data: Profile?) {
                profile = data
            }
        })
        AppServer.waitUntil { profile != null }
        return profile!!
    }

    private fun <T> LiveData<Resource<T>>.await(): Resource<T> {
        // An empty observer makes the `LiveData` active, so its request starts. The wait then
        // lasts until the status leaves LOADING.
        observeForever {}
        AppServer.waitUntil { value?.status != Status.LOADING }
        return value!!
    }

    @Test
    fun aSignedInCallReachesTheServerAndItsAnswerIsRead() {
        AppServer.login()
        val profile = fetchProfile()
        assertEquals("Driver", profile.supplier.name)
        assertEquals(profile.supplier.id, app.supplierId)
        // Read through the graph's Gson and its adapters (ServiceProviderAdapter).
        assertEquals("RIDE", profile.services!!.single { it!!.id == "car-ride" }!!.type)
    }

    @Test
    fun anExpiredSessionIsRenewedBeforeTheCall() {
        val driver = AppServer.login()
        fetchProfile()
        // The refresh token comes from the server store for this session. The next call must then
        // leave the app with a new access token whose expiry, in epoch seconds, is later than now.
        app.setRefreshToken(AppServer.server.store().refreshToken(driver.token))

        val code = app.supplierRepository.getBookNowCode().await()
        assertEquals(Status.SUCCESS, code.status)
        // A book-now code is six characters long.
        assertEquals(6, code.data!!.bookNowCode!!.length)
        assertNotEquals(driver.token, app.token)
        assertTrue(app.tokenExpiryTime() > System.currentTimeMillis() / 1000)
    }

    @Test
    fun aRefusedCallBecomesItsApiExceptionAndIsReported() {
        // The report is written back through the same Gson (SendLogRequest's field names).
        AppServer.login()
        val supplierId = fetchProfile().supplier.id
        // The server does not accept this token, so the next call is refused with 401.
        app.setToken("ended-session")

        val code = app.supplierRepository.getBookNowCode().await()
        assertEquals(Status.ERROR, code.status)
        assertTrue(code.error is UnauthorizedException)
        // The refusal is logged to the server asynchronously, so the test polls the store's logs
        // for this driver's 401 entry.
        AppServer.waitUntil {
            AppServer.server.store().logs().any { it["user_id"]?.asString == supplierId && it["response_code"]?.asInt == 401 }
        }
    }
}
