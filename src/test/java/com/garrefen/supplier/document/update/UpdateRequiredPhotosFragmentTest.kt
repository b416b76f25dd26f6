/*
 * Drives the eKYC photo page against the test server, from taking each photo to the document list
 * afterwards. capture() taps a photo slot in one row of the image list and picks the first option
 * of the options dialog. It checks that the camera screen was started for a result, writes a small
 * JPEG to the cache and hands its path back as that screen's answer. uploaded() reads the server's
 * document list to find the stored image address for a type. The test takes the ID front, the ID
 * back and the avatar in that order. It then checks the uploaded bytes and the in-review badge,
 * submits, follows Continue back to the list and checks the ID group's status.
 */
package com.garrefen.supplier.document.update

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.camera.CameraActivity
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest
import java.io.File
import testsupport.layOut

/** eKYC: the ID photo taken with the app's camera screen is uploaded as the driver's document; Continue returns to the list. */
@RunWith(RobolectricTestRunner::class)
class UpdateRequiredPhotosFragmentTest : AppServerTest() {
    /**
     * Lays the list out at 4000 so the wanted position has a bound view holder; an unbound
     * position would give null and fail on !!.
     */
    private fun row(list: RecyclerView, position: Int): View {
        layOut(list, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Null when the server has no document of that type or the document has no img_url.
     */
    private fun uploaded(token: String, type: String): String? = JsonParser.parseString(
        AppServer.http("GET", "api/v3/private/supplier/documents?token=$token")).asJsonArray
        .map { it.asJsonObject }.firstOrNull { it["type"].asString == type }?.get("img_url")?.asString

    /** Takes the photo of one slot through the app's camera screen (the camera itself is a device). */
    private fun capture(activity: Activity, fragment: UpdateRequiredPhotosFragment, position: Int, slot: Int): File {
        // slot is the id of the tapped view inside the row, such as the first or second add-photo
        // label.
        row(fragment.requireView().findViewById(R.id.imageList), position).findViewById<View>(slot).performClick()
        ShadowLooper.idleMainLooper()
        // The dialog is committed on the fragment's child manager, so the looper must run first or
        // the lookup by tag finds nothing.
        val options = fragment.childFragmentManager.findFragmentByTag("ImageOptionsDialog") as DialogFragment
        row(options.requireView().findViewById(R.id.optionList), 0).performClick()
        ShadowLooper.idleMainLooper()
        // Robolectric records the camera screen's start instead of running it; this call takes
        // that record off the queue.
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, camera.intent.component?.className)
        // The name joins the row position and slot id, so each capture writes its own file.
        val photo = File(activity.cacheDir, "photo$position$slot.jpg")
        // A blank 64x40 bitmap compressed as JPEG at quality 90 is enough to be uploaded and
        // measured.
        photo.outputStream().use { Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result goes back to whoever started the camera screen, with the photo path under the
        // file_path key.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("file_path", photo.path))
        return photo
    }

    @Test
    fun theCapturedPhotosAreUploadedAndSubmitted() {
        // Registers Picasso's content provider so image loading in the rows has a context under
        // Robolectric.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val token = AppServer.login().token
        // Camera permission is granted up front on the application's shadow.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(UpdateDocumentsActivity::class.java).setup().get()
        // The ID button navigates to the photo page. Idling the looper lets that navigation finish
        // before the host's fragments are searched.
        activity.findViewById<View>(R.id.idBtn).performClick()
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val fragment = host.childFragmentManager.fragments.filterIsInstance<UpdateRequiredPhotosFragment>().single()
        // The list gets its adapter later than the view itself, so the captures wait for it.
        AppServer.waitUntil { fragment.requireView().findViewById<RecyclerView>(R.id.imageList).adapter != null }

        val front = capture(activity, fragment, 1, R.id.addPhoto1Txt)
        AppServer.waitUntil { uploaded(token, "id_card_front") != null }
        // img_url is absolute, so the server's base address is stripped to get a path for http().
        // Encoding the body as ISO-8859-1 gives one byte per character, which makes the count
        // comparable to the file length.
        val file = AppServer.http("GET", uploaded(token, "id_card_front")!!.substringAfter(AppServer.server.baseUrl()))
        assertEquals(front.length().toInt(), file.toByteArray(Charsets.ISO_8859_1).size)
        // The uploaded front waits for review: its row shows the in-review badge, drawn.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.imageList)
        // The add-photo label disappears once the row is rebound with the uploaded photo.
        AppServer.waitUntil { list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(R.id.addPhoto1Txt)?.visibility == View.GONE }
        // A fresh layout pass gives the rebound badge a size, which the width and height checks
        // below need.
        list.requestLayout()
        ShadowLooper.idleMainLooper()
        val badge = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.status1Txt)
        assertEquals(activity.getString(R.string.photo_status_verifying), badge.text.toString())
        // Index 2 of compoundDrawables is the right-hand drawable, i.e. the badge's icon.
        assertTrue(badge.isShown && badge.width > 0 && badge.height > 0 && badge.compoundDrawables[2] != null)
        capture(activity, fragment, 1, R.id.addPhoto2Txt)
        AppServer.waitUntil { uploaded(token, "id_card_back") != null }
        // Row 0's first slot is the avatar, as the next wait confirms.
        capture(activity, fragment, 0, R.id.addPhoto1Txt)
        AppServer.waitUntil { uploaded(token, "avatar") != null }

        val submit = fragment.requireView().findViewById<View>(R.id.continueBtn)
        // Clicking is held off until the button becomes enabled, since it does not start that way.
        AppServer.waitUntil { submit.isEnabled }
        submit.performClick()
        // The success page is reached only after the submission answers.
        AppServer.waitUntil { host.navController.currentDestination?.id == R.id.verificationSuccessFragment }

        // Continue leads back to the document list, with the photo and success pages gone from the back stack.
        ShadowLooper.idleMainLooper()
        // The fragment lookup expects exactly one success fragment; single() throws otherwise.
        host.childFragmentManager.fragments.filterIsInstance<VerificationSuccessFragment>().single()
            .requireView().findViewById<View>(R.id.continueBtn).performClick()
        assertEquals(R.id.updateDocumentsFragment, host.navController.currentDestination?.id)
        // No previous entry means the document list is alone on the back stack.
        assertNull(host.navController.previousBackStackEntry)
        // The ID group, all its photos sent, waits for approval.
        val group = { activity.findViewById<TextView>(R.id.idStatusTxt) }
        // Waits for a status text that is neither empty nor "not complete", then checks that it is
        // the approval status.
        AppServer.waitUntil { group()?.text.let { !it.isNullOrEmpty() && it.toString() != activity.getString(R.string.msg_status_not_complete) } }
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.msg_status_approval), group().text.toString())
        assertTrue(group().isShown && group().width > 0 && group().height > 0)
    }
}
