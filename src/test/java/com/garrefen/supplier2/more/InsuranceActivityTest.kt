/*
 * Reads the plan catalogue straight from the server, then opens the insurance screen and finds its
 * list inside the content view. It waits until the adapter has one row per plan and checks that
 * the first row shows the first plan's name.
 */
package com.garrefen.supplier2.more

import android.view.View
import android.widget.TextView
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.findList
import testsupport.layOut

/** The insurance screen lists the server's plan catalogue for a driver without a policy. */
@RunWith(RobolectricTestRunner::class)
class InsuranceActivityTest : AppServerTest() {
    @Test
    fun showsOneRowPerPlanOfTheCatalogue() {
        val token = AppServer.login().token
        val plans = JsonParser.parseString(AppServer.http("GET", "api/v3/private/insurance/plans?token=$token")).asJsonArray
        val activity = Robolectric.buildActivity(InsuranceActivity::class.java).setup().get()
        val list = findList(activity.findViewById(android.R.id.content))!!
        // The screen loads its plans asynchronously, so the count is polled until it matches the
        // catalogue read above.
        AppServer.waitUntil { (list.adapter?.itemCount ?: 0) == plans.size() }

        // The list is laid out first, so position 0 has a view holder.
        layOut(list, 1920)
        val firstName = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.planNameTxt).text
        assertEquals(plans[0].asJsonObject["plan_name"].asString, firstName.toString())
    }
}
