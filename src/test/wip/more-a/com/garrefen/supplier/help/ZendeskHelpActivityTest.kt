package com.garrefen.supplier.help

import android.Manifest
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.widget.AhaButton
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppServer

/** A help request made on the help screen (a reason from the server's list) reaches the server. */
@RunWith(RobolectricTestRunner::class)
class ZendeskHelpActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppServer.start()
        }
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun requestWithAReasonIsSentAsATicket() {
        val driver = AppServer.login()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS)
        val screen = Robolectric.buildActivity(ZendeskHelpActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.reasonList)
        AppServer.waitUntil { list.adapter!!.itemCount == 3 }

        row(list, 1).findViewById<LinearLayoutCompat>(R.id.titleLayout).performClick()
        row(list, 1).findViewById<RadioButton>(R.id.checkbox).performClick()
        val submit = screen.findViewById<AhaButton>(R.id.submit)
        assertTrue(submit.isEnabled)
        submit.performClick()
        AppServer.waitUntil { screen.findViewById<LinearLayoutCompat>(R.id.successLayout).isVisible }

        val ticket = AppServer.server.store().tickets(driver.mobile).single()
        assertEquals("pog-app", ticket["type"].asString)
        assertTrue(ticket["subject"].asString.endsWith("-supplier: Ứng dụng bị lỗi"))
    }
}
