/*
 * Checks that a vaccine dose entered with a camera-taken certificate is saved in the driver's
 * profile. The test opens the vaccination page and picks the camera from the first dose's photo
 * options. It answers the camera screen with a small JPEG and waits for the uploaded image to
 * show. It then sets the date through the date dialog's confirm button, picks Pfizer in the type
 * dialog and presses update. profileExtra reads the profile back until a covid_19 list appears.
 * clickText searches a dialog's view tree for a button by its label.
 */
package com.garrefen.supplier.document.update

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.camera.CameraActivity
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest
import java.io.File
import testsupport.layOut

/** Vaccination: a dose with its certificate taken by the camera is saved in the driver's profile. */
@RunWith(RobolectricTestRunner::class)
class VaccinationInfoFragmentTest : AppServerTest() {
    @Test
    fun aDoseWithItsCertificateIsSaved() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val token = AppServer.login().token
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(UpdateDocumentsActivity::class.java).setup().get()
        // This button navigates to the vaccination page. Idling the looper lets the navigation
        // finish before the fragment is looked up.
        activity.findViewById<View>(R.id.vacCertBtn).performClick()
        ShadowLooper.idleMainLooper()
        val fragment = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<VaccinationInfoFragment>().single()

        // The first dose's add-photo label opens the options dialog in the fragment's child
        // manager.
        fragment.requireView().findViewById<View>(R.id.addPhoto1Txt).performClick()
        ShadowLooper.idleMainLooper()
        val options = (fragment.childFragmentManager.findFragmentByTag("ImageOptionsDialog") as DialogFragment)
            .requireView().findViewById<RecyclerView>(R.id.optionList)
        // The option list needs a layout pass before its first row has a view holder.
        layOut(options, 1000)
        // Option 0 is the one that starts the camera screen, as the next two lines check.
        options.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, camera.intent.component?.className)
        val photo = File(activity.cacheDir, "dose1.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The photo path is handed back under file_path, just as the camera screen would answer.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("file_path", photo.path))

        // Shown once the server has answered with the stored copy's address.
        val view = fragment.requireView()
        // The upload is asynchronous, so the test polls for the layout rather than checking it
        // once.
        AppServer.waitUntil { view.findViewById<View>(R.id.image1Layout).visibility == View.VISIBLE }

        // Opens the date dialog; the date it starts with is confirmed unchanged.
        view.findViewById<View>(R.id.day1stEdt).performClick()
        // The confirm button is found by its label anywhere in the dialog's decor view.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.confirm_label))
        view.findViewById<View>(R.id.type1stSpinner).performClick()
        // The type picker is the latest dialog; Pfizer must be chosen before its confirm is
        // pressed.
        val types = ShadowDialog.getLatestDialog()
        types.findViewById<View>(R.id.vaccinePfizer).performClick()
        types.findViewById<View>(R.id.confirmBtn).performClick()
        view.findViewById<View>(R.id.updateBtn).performClick()

        // Polls because the update reaches the server asynchronously.
        AppServer.waitUntil { profileExtra(token).has("covid_19") }
        val dose = profileExtra(token).getAsJsonArray("covid_19")[0].asJsonObject
        assertEquals("Pfizer", dose["vaccine_type"].asString)
        // An address on the test server shows the certificate was uploaded rather than stored as
        // the local file path.
        assertTrue(dose["certificate_url"].asString.startsWith(AppServer.server.baseUrl()))
    }

    /**
     * Returns supplier.extra from the profile, where the dose list is kept.
     */
    private fun profileExtra(token: String) = JsonParser.parseString(AppServer.http("GET",
        "api/v3/private/supplier/profile?token=$token")).asJsonObject["supplier"].asJsonObject["extra"].asJsonObject

    /**
     * Searches depth-first in child order and clicks the first TextView whose text equals the
     * label exactly. It returns true to stop any() at that match and false if nothing matches; the
     * result of performClick is ignored.
     */
    private fun clickText(view: View, text: String): Boolean = when {
        view is TextView && view.text.toString() == text -> view.performClick().let { true }
        view is ViewGroup -> (0 until view.childCount).any { clickText(view.getChildAt(it), text) }
        else -> false
    }
}
