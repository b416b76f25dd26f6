/*
 * Checks how DraftOrder.toRequestBody turns a draft into the request sent to the server. The first
 * case covers the request type, the handling of the total and which stops are kept. The second
 * covers which ServiceRequests go out and which of their fields they carry.
 */
package com.garrefen.library.model.order

import api.request.ServiceRequest
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.RouteStop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DraftOrderTest {
    /**
     * Every stop gets the same address and mobile; cod defaults to 0.0, so only the last drop-off
     * carries an amount.
     */
    private fun stop(type: String, location: GeoLocation?, cod: Double = 0.0) =
        RouteStop(type = type, location = location).apply {
            address = "12 Le Loi"
            mobile = "0901234567"
            this.cod = cod
        }

    @Test
    fun aDraftIsSentAsASavedDraftWithOnlyLocatedNonMerchantStops() {
        val draft = DraftOrder().apply {
            draftName = "Weekly"
            // A checking draft is still sent with type SAVED_DRAFT, as the first assert shows.
            type = DraftOrder.TYPE_CHECKING_DRAFT
            serviceId = "SGN-BIKE"
            totalPay = 12345.9
            path = listOf(
                stop("PICK UP", GeoLocation(10.77, 106.70), cod = 0.0),
                stop("MERCHANT", GeoLocation(10.78, 106.71)),
                stop("DROP OFF", null),
                stop("DROP OFF", GeoLocation(10.80, 106.65), cod = 50000.0)
            )
        }

        val body = draft.toRequestBody()

        assertEquals("SAVED_DRAFT", body.type)
        // 12345.9 comes back as 12345, so the fraction is cut off rather than rounded up to 12346.
        assertEquals(12345, body.totalPay)
        assertNull(body.idleUntilTime)
        // Of the four stops, the MERCHANT stop and the drop-off with a null location are dropped,
        // which leaves the pick-up and the located drop-off.
        assertEquals(listOf("PICK UP", "DROP OFF"), body.path!!.map { it.type })
        // A zero cod is sent as null, while 50000.0 is kept.
        assertEquals(listOf(null, 50000.0), body.path!!.map { it.cod })
        assertEquals("0901234567", body.path!![1].mobile)
    }

    @Test
    fun onlySelectableRequestsAreSentAndDeliveryOptionsNeedALaterStop() {
        val draft = DraftOrder().apply {
            type = DraftOrder.TYPE_SAVED_DRAFT
            requests = listOf(
                ServiceRequest().apply { objectId = "help"; this.type = "ITEM"; setNum(2.0); pathIndex = 1; price = 10.0 },
                ServiceRequest().apply { objectId = "unchecked"; this.type = "BOOLEAN" },
                ServiceRequest().apply { objectId = "share"; this.type = "COMMISSION_FLAT"; value = 3.5; setChecked(true) },
                ServiceRequest().apply { objectId = "d2d-first"; this.type = "BOOLEAN"; deliveryOption = true; setChecked(true); pathIndex = 0 },
                ServiceRequest().apply { objectId = "d2d-second"; this.type = "BOOLEAN"; deliveryOption = true; setChecked(true); pathIndex = 2; price = 5.0 }
            )
        }

        val requests = draft.toRequestBody().requests!!

        // "unchecked" is never set checked and is left out; the checked delivery option at path
        // index 0 is left out, while the one at index 2 is kept.
        assertEquals(listOf("help", "share", "d2d-second"), requests.map { it.id })
        // setNum(2.0) goes out as the integer 2.
        assertEquals(2, requests[0].num)
        assertEquals(3.5, requests[1].value!!, 0.0)
        // The BOOLEAN option carries no num.
        assertNull(requests[2].num)
        assertEquals(2, requests[2].pathIndex)
    }
}
