package com.garrefen.supplier.partnerservices

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest
import java.util.concurrent.TimeUnit
import testsupport.layOut

/** The driver turns a partner service on: the list comes from the server and the choice goes back. */
@RunWith(RobolectricTestRunner::class)
class PartnerServiceActivityTest : AppServerTest() {
    private fun partnerEnabledOnServer(token: String): Boolean =
        JsonParser.parseString(AppServer.http("GET", "api/v3/private/supplier/available_partners?token=$token"))
            .asJsonArray.any { it.asJsonObject["enabled"].asBoolean }

    @Test
    fun checkingAPartnerAndConfirmingEnablesItForTheDriver() {
        val token = AppServer.login().token
        val activity = Robolectric.buildActivity(PartnerServiceActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvPartner)
        AppServer.waitUntil { (list.adapter?.itemCount ?: 0) == 1 }
        layOut(list, 1920)

        // The row and the button ignore clicks within 1234 ms of the clock's start (safe clicks).
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.findViewById<View>(R.id.btConfirm).performClick()

        AppServer.waitUntil { partnerEnabledOnServer(token) }
    }
}
