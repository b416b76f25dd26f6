/*
 * Works UpdateDocumentsActivity against the test server, for a driver logged in before each test.
 * The status test submits documents through the API and has the store mark each one approved or
 * not before the screen loads, then reads each group's status text. The address test starts the
 * picker from the screen and plays AddressPickerActivity through its three spinners and its text
 * field. It hands the picker's result back and polls the server's document list until the joined
 * address appears.
 */
package com.garrefen.supplier.document.update

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.garrefen.library.model.Area
import com.garrefen.supplier.AddressPickerActivity
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest

/** The document update screen: each document group shows its review state from the server; the permanent address is picked and saved. */
@RunWith(RobolectricTestRunner::class)
class UpdateDocumentsActivityTest : AppServerTest() {
    private lateinit var driver: AppServer.Driver

    @Before
    fun setUp() {
        driver = AppServer.login()
    }

    /**
     * Posts a document of the given type, with an image URL built from the type, then has the
     * store set its review result for the driver's mobile.
     */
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
        // A lambda, so each read finds the view again; the safe calls allow for a view or text
        // that is not there yet.
        val criminal = { activity.findViewById<TextView>(R.id.criminalRecStatusTxt) }
        AppServer.waitUntil { criminal()?.text?.isNotEmpty() == true }

        // The criminal record, reviewed as not approved, shows the same not-complete text as a
        // group with nothing submitted.
        assertEquals(activity.getString(R.string.msg_status_not_complete), criminal().text.toString())
        // With both family register sides approved, that group reads complete.
        assertEquals(activity.getString(R.string.msg_status_complete),
            activity.findViewById<TextView>(R.id.familyRegStatusTxt).text.toString())
        // No vaccination entry in the profile: the group asks for one.
        assertEquals(activity.getString(R.string.msg_status_not_complete),
            activity.findViewById<TextView>(R.id.vacCertStatusTxt).text.toString())
    }

    @Test
    fun thePermanentAddressIsPickedDownToAWardAndSaved() {
        val activity = Robolectric.buildActivity(UpdateDocumentsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.addressBtn).performClick()
        // The picker is started after the click is handled, so the test peeks until a
        // started-for-result intent exists and only then takes it.
        AppServer.waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(AddressPickerActivity::class.java, started.intent).setup().get()
        // Each level lists only the areas under the one chosen above it.
        fun choose(spinner: Int, names: List<String>, name: String) {
            // The helper waits until the spinner lists exactly the expected names in order, then
            // selects one by its index in that list and idles so that the next level can load.
            val view = picker.findViewById<AppCompatSpinner>(spinner)
            // Items are read as Area and compared by nameWithType, so the list equality checks
            // both the names and their order.
            val shown = { (0 until (view.adapter?.count ?: 0)).map { (view.adapter.getItem(it) as Area).nameWithType } }
            AppServer.waitUntil { shown() == names }
            view.setSelection(names.indexOf(name))
            ShadowLooper.idleMainLooper()
        }
        choose(R.id.provinceSpinner, listOf("Thanh pho Ho Chi Minh", "Thanh pho Ha Noi"), "Thanh pho Ha Noi")
        choose(R.id.districtSpinner, listOf("Quan Ba Dinh", "Quan Hoan Kiem"), "Quan Hoan Kiem")
        // After Quan Hoan Kiem is chosen the ward spinner lists two wards, and Phuong Dong Xuan is
        // selected at index 1.
        choose(R.id.wardSpinner, listOf("Phuong Phuc Tan", "Phuong Dong Xuan"), "Phuong Dong Xuan")
        picker.findViewById<EditText>(R.id.addressEdit).setText("12 Hang Dao")
        picker.findViewById<Button>(R.id.finishBtn).performClick()

        // The typed street comes first, then ward, district and province, joined with a comma and
        // a space.
        val address = "12 Hang Dao, Phuong Dong Xuan, Quan Hoan Kiem, Thanh pho Ha Noi"
        assertEquals(address, shadowOf(picker).resultIntent.getStringExtra(AddressPickerActivity.extraAddressKey))
        // Handing the picker's result code and intent to the screen as the answer to the started
        // request is what leads to the save.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The save runs against the server, so the test polls the documents endpoint until its
        // response text contains the address.
        AppServer.waitUntil { AppServer.http("GET", "api/v3/private/supplier/documents?token=${driver.token}").contains(address) }
    }
}
