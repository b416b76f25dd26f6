/*
 * Runs the `Gson` from `NetworkModule.provideGson` over server-shaped JSON. It checks that service
 * providers, their requests, vehicles, truck bans and balances are read into models, and that
 * requests and balances are written back. Names are picked by the default locale, so tests that
 * read names set it first. `restoreLocale` puts it back after each test so later tests see the
 * original locale.
 */
package app.gson.adapter

import api.request.ServiceRequest
import app.di.NetworkModule
import com.garrefen.library.model.ServiceProvider
import com.garrefen.library.model.UserBalance
import com.google.gson.reflect.TypeToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class GsonSetupTest {
    /**
     * Built directly from the module, with no dependency graph, so these are the same adapters the
     * API clients use.
     */
    private val gson = NetworkModule().provideGson()
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /** The list type as the Retrofit interfaces declare it (List<ServiceProvider>, no wildcard). */
    private fun providers(json: String): List<ServiceProvider> =
        gson.fromJson(json, TypeToken.getParameterized(List::class.java, ServiceProvider::class.java).type)

    @Test
    fun serverServicesAreReadIntoModelsAndRequestsWrittenBack() {
        // With a US locale, `getName` takes `name_en_us` over `name`. The unknown key in the JSON
        // is skipped without failing the parse.
        Locale.setDefault(Locale.US)
        val provider = providers("""[{"_id":"SGN-BIKE","name":"Bike","name_en_us":"Bike EN",
            "name_vi_vn":"Xe may","require_to":true,"opening_hours":"8-22","unknown":{"a":1},
            "rent_order_config":{"max_rent_hours":8,"label":["4h","8h"]},
            "requests":[{"_id":"SGN-BIKE-HELP","type":"PER_UNIT","num":2,"transfer_cod":true}],
            "childs":[{"_id":"SGN-BIKE-2","type":"RIDE"}]}]""").single()

        assertEquals("SGN-BIKE", provider.id)
        assertEquals("Bike EN", provider.getName())
        assertEquals(true, provider.isRequire_to)
        // The string "8-22" is split into its two hours.
        assertEquals(listOf(8, 22), provider.openingHours)
        assertEquals(8.0, provider.rentOrderConfig!!.maxRentHours, 0.0)
        assertEquals(listOf("4h", "8h"), provider.rentOrderConfig!!.label)
        assertEquals("RIDE", provider.childs!!.single().type)
        val request = provider.requests!!.single()
        assertEquals(true, request.transferCod)
        // Written back, the request keeps only its id and `num`, and `num` becomes 2.0. Type and
        // `transfer_cod` are not written.
        assertEquals("""{"_id":"SGN-BIKE-HELP","num":2.0}""", gson.toJson(request, ServiceRequest::class.java))
    }

    @Test
    fun localizedNamesFollowTheDeviceLanguageAndOddHoursAreIgnored() {
        // A Vietnamese locale makes `getName` take `name_vi_vn`.
        Locale.setDefault(Locale("vi", "VN"))
        val provider = providers("""[{"name":"Bike","name_en_us":"Bike EN","name_vi_vn":"Xe may",
            "opening_hours":"8-12-22"}]""").single()

        assertEquals("Xe may", provider.getName())
        // With no type in the JSON, the provider reads as DELIVERY.
        assertEquals("DELIVERY", provider.type)
        // "8-12-22" has three parts rather than two, so no opening hours are set.
        assertNull(provider.openingHours)
    }

    @Test
    fun aServicesVehicleKeepsItsWidthAndHeight() {
        val vehicle = providers("""[{"vehicle_info":{"width":1.2,"length":1.8,"height":0.9}}]""").single().vehicleInfo!!
        assertEquals(1.2, vehicle.width, 0.0)
        assertEquals(0.9, vehicle.height, 0.0)
    }

    @Test
    fun aTruckBanWithAnUnreadableBanHourKeepsTheService() {
        Locale.setDefault(Locale.US)
        // The second ban hour's "from" is the text "noon", not a number. The provider and its
        // other fields still parse.
        val provider = providers("""[{"_id":"SGN-TRUCK","truck_ban":{"ban_hours":[{"from":6,"to":9},
            {"from":"noon","to":13}],"enable":false},"name":"Truck"}]""").single()

        assertEquals("Truck", provider.getName())
        assertEquals(false, provider.truckBan!!.enable)
    }

    @Test
    fun balancesUseTheirAdapterBothWays() {
        // The unknown key `x` is ignored, and the integer -20 is read as a double.
        val balance = gson.fromJson("""{"main_account":{"VND":1500.5},"cod_account":{"VND":-20},"x":1}""",
            UserBalance::class.java)
        assertEquals(1500.5, balance.mainAccount["VND"]!!, 0.0)
        assertEquals(-20.0, balance.codAccount["VND"]!!, 0.0)
        // All four accounts are written in this order, empty ones as {}, and -20 comes back as
        // -20.0.
        assertEquals("""{"main_account":{"VND":1500.5},"bonus_account":{},"deposit_account":{},"cod_account":{"VND":-20.0}}""",
            gson.toJson(balance))
    }
}
