package com.garrefen.supplier.document.update

import android.widget.TextView
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest

/** The document update screen: each document group shows its review state from the server. */
@RunWith(RobolectricTestRunner::class)
class UpdateDocumentsActivityTest : AppServerTest() {
    private lateinit var driver: AppServer.Driver

    @Before
    fun setUp() {
        driver = AppServer.login()
    }

    private fun submit(type: String, approved: Boolean) {
        AppServer.http("POST", "api/v3/private/supplier/documents?token=${driver.token}",
            """{"type":"$type","img_url":"https://files.example/$type.jpg"}""")
        AppServer.server.store().reviewDocument(driver.mobile, type, approved)
    }

    @Test
    fun documentGroupsShowTheirReviewState() {
        submit("family_register_front", approved = true)
        submit("family_register_back", approved = true)
        submit("criminal_record", approved = false)

        val activity = Robolectric.buildActivity(UpdateDocumentsActivity::class.java).setup().get()
        val criminal = { activity.findViewById<TextView>(R.id.criminalRecStatusTxt) }
        AppServer.waitUntil { criminal()?.text?.isNotEmpty() == true }

        assertEquals(activity.getString(R.string.msg_status_not_complete), criminal().text.toString())
        assertEquals(activity.getString(R.string.msg_status_complete),
            activity.findViewById<TextView>(R.id.familyRegStatusTxt).text.toString())
        // No vaccination entry in the profile: the group asks for one.
        assertEquals(activity.getString(R.string.msg_status_not_complete),
            activity.findViewById<TextView>(R.id.vacCertStatusTxt).text.toString())
    }
}
