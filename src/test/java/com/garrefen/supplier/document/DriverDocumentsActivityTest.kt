/*
 * Opens DriverDocumentsActivity for a logged-in driver with a DriverDocument that passed
 * assessment and is contracted, with the verified extra set to true. The screen is expected to
 * finish during setup and start DocumentSubmittedActivity. The test then builds that screen from
 * the captured intent and checks its title.
 */
package com.garrefen.supplier.document

import android.content.Intent
import android.widget.TextView
import com.garrefen.library.model.DriverDocument
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppServer
import testsupport.AppServerTest

/** Documents submitted: a verified driver whose documents passed and are contracted sees the submitted state. */
@RunWith(RobolectricTestRunner::class)
class DriverDocumentsActivityTest : AppServerTest() {
    @Test
    fun aContractedDriverGoesToTheSubmittedScreen() {
        AppServer.login()
        val document = DriverDocument().apply { passedAssessment = true; isContracted = true }
        val intent = Intent(App.getInstance(), DriverDocumentsActivity::class.java)
            .putExtra("driver_document", document).putExtra("verified", true)
        val documents = Robolectric.buildActivity(DriverDocumentsActivity::class.java, intent).setup().get()
        // isFinishing being true right after setup shows that the screen closes itself instead of
        // showing the document steps.
        assertTrue(documents.isFinishing)

        val next = shadowOf(documents).nextStartedActivity
        assertEquals(DocumentSubmittedActivity::class.java.name, next.component?.className)
        // Building the next screen from the captured intent carries over every extra the documents
        // screen put on it.
        val submitted = Robolectric.buildActivity(DocumentSubmittedActivity::class.java, next).setup().get()
        assertEquals(submitted.getString(R.string.document_submitted_title),
            submitted.findViewById<TextView>(R.id.title_document_status).text.toString())
    }
}
