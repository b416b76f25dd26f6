/*
 * Uses the app's cache database through its DAOs, running each test body on a separate
 * single-thread executor because Room refuses main-thread access. One test writes a payment, a
 * service provider and an order and reads back their nested values; one checks newest-first
 * ordering, replacement by id and paging by status; one checks that clearOnLogout empties the user
 * tables while areas survive.
 */
package com.garrefen.library.cache

import api.request.ServiceRequest
import com.garrefen.library.model.Announcement
import com.garrefen.library.model.Area
import com.garrefen.library.model.Order
import com.garrefen.library.model.OrderPaymentDetails
import com.garrefen.library.model.ServiceProvider
import com.garrefen.library.model.payment.Payment
import com.garrefen.library.model.payment.PaymentExtraData
import com.garrefen.supplier.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CacheManagerTest {
    private lateinit var db: CacheManager

    @Before
    fun open() {
        // The graph's database, as App holds it.
        db = App.getInstance().cacheManager!!
    }

    /** Room refuses the main thread; the app reaches the cache from its disk executor too. */
    private fun io(block: () -> Unit) {
        // get() blocks until the block has run and rethrows any failure wrapped in an
        // ExecutionException, so an assertion error on the executor thread still fails the test.
        Executors.newSingleThreadExecutor().submit(block).get()
    }

    private fun order(id: String, status: String, createTime: Double) = Order().apply {
        this.id = id
        this.status = status
        this.createTime = createTime
    }

    @Test
    fun recordsWrittenThroughTheDaosAreReadBack() = io {
        // Lists and nested objects are stored with their row; reading them back checks they come
        // out intact.
        db.getPaymentDao().insertAll(listOf(Payment(nameEn = "Cash", code = "cash", enable = true,
            disableForService = listOf("BIKE"), extraData = PaymentExtraData(cardType = "01"))))
        val provider = ServiceProvider().apply {
            id = "SGN-BIKE"
            currency = "VND"
            setIcon_url("https://cdn.example/bike.png")
            setMap_icon_url("https://cdn.example/bike-map.png")
            requests = mutableListOf(ServiceRequest().apply { objectId = "SGN-BIKE-POD"; price = 5000.0 })
        }
        db.getServiceProviderDao().insert(provider)
        // The order is written through the notification DAO with the provider and payment details
        // nested inside it.
        db.getNotificationDao().insert(order("o1", "COMPLETED", 10.0).apply {
            this.provider = provider
            orderPaymentDetails = OrderPaymentDetails(methodId = "m1", methodTitle = "Cash")
        })

        val payment = db.getPaymentDao().getAll().single()
        assertEquals(listOf("BIKE"), payment.disableForService)
        assertEquals("01", payment.extraData?.cardType)
        val cachedProvider = db.getServiceProviderDao().getAll().single()
        assertEquals("SGN-BIKE-POD", cachedProvider.requests!!.single().objectId)
        val cachedOrder = db.getNotificationDao().getOrders(10, 0).single()
        assertEquals("SGN-BIKE", cachedOrder.provider?.id)
        assertEquals("m1", cachedOrder.orderPaymentDetails?.methodId)
        // The request price, two levels inside the order's provider, still reads back as 5000.
        assertEquals(5000.0, cachedOrder.provider!!.requests!!.single().price, 0.0)
    }

    @Test
    fun ordersComeNewestFirstAndFilterByStatus() = io {
        db.getNotificationDao().insertAll(listOf(order("a", "COMPLETED", 1.0), order("b", "CANCELLED", 2.0),
            order("c", "COMPLETED", 3.0)))
        // The same id "a" with createTime 4.0 replaces the earlier row rather than adding one, so
        // three orders remain.
        db.getNotificationDao().insert(order("a", "COMPLETED", 4.0))

        // Newest createTime first: a (4.0), c (3.0), b (2.0).
        assertEquals(listOf("a", "c", "b"), db.getNotificationDao().getOrders(10, 0).map { it.id })
        // The COMPLETED orders in that order are a, c; with 1 and 1 as the paging arguments only
        // the second one, c, is returned.
        assertEquals(listOf("c"), db.getNotificationDao().getByStatus("COMPLETED", 1, 1).map { it.id })
    }

    @Test
    fun logoutClearsUserDataButKeepsAreas() = io {
        db.getAreaDao().insertAll(listOf(Area("Ben Nghe", "phuong", "ben-nghe", "Phuong Ben Nghe", "26740",
            null, null, "760")))
        db.getAnnouncementDao().insert(Announcement(id = "n1", title = "Hello", rawMessage = "Welcome").apply { time = 5.0 })
        db.getPaymentDao().insertAll(listOf(Payment(code = "cash")))

        // Called on the executor thread like the DAO calls, since it touches the database too.
        db.clearOnLogout()

        assertTrue(db.getAnnouncementDao().getAll().isEmpty())
        assertTrue(db.getPaymentDao().getAll().isEmpty())
        assertEquals(1, db.getAreaDao().count())
        // The term "760" finds the area built with 760 as its last value and returns its code,
        // 26740; "770" finds none.
        assertEquals("26740", db.getAreaDao().search("760").single().code)
        assertTrue(db.getAreaDao().search("770").isEmpty())
    }
}
