/*
 * Checks that RequestListActivity sends a start of the support SDK's RequestActivity to the app's
 * own RequestActivity, for both plain starts and starts for a result. Also checks that
 * RequestSentActivity finishes when its done button is tapped.
 */
package com.garrefen.supplier.help

import android.content.Intent
import android.view.View
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppServerTest

/** The support SDK's request list opens the app's own request screen; the request-sent screen closes on done. */
@RunWith(RobolectricTestRunner::class)
class RequestScreensTest : AppServerTest() {
    @Test
    fun requestListOpensTheAppsRequestScreen() {
        val list = Robolectric.buildActivity(RequestListActivity::class.java).setup().get()
        // The SDK class is requested, but the shadow records the app's class, so the list screen
        // swaps the target on start.
        list.startActivity(Intent(list, zendesk.support.request.RequestActivity::class.java))
        assertEquals(RequestActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        // The request code 7 only marks this as a start for a result; the same swap is expected on
        // this path.
        list.startActivityForResult(Intent(list, zendesk.support.request.RequestActivity::class.java), 7)
        assertEquals(RequestActivity::class.java.name, shadowOf(list).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun requestSentScreenClosesOnDone() {
        val sent = Robolectric.buildActivity(RequestSentActivity::class.java).setup().get()
        sent.findViewById<View>(R.id.doneBtn).performClick()
        // isFinishing shows finish() was called by the done button.
        assertTrue(sent.isFinishing)
    }
}
