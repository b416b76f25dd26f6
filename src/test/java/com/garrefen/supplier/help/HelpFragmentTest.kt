/*
 * Checks three actions on the help screen: the chat button, the hotline button and a photo sent to
 * support. Each test logs in and opens FragmentActivity with the help id, which puts the help
 * fragment in content_frame. The chat test reads the next activity started from the application.
 * The hotline test looks for the confirm dialog on the fragment's child manager. The photo test
 * calls onActivityResult directly and waits for an intent that wraps a share intent carrying the
 * uploaded file's address.
 */
package com.garrefen.supplier.help

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.freshchat.consumer.sdk.ConversationsActivity
import androidx.fragment.app.DialogFragment
import com.garrefen.supplier.FragmentActivity
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import testsupport.AppServer
import testsupport.AppServerTest

/**
 * The help screen's chat button hands the driver to the support chat; its hotline button asks first; a photo
 * taken on it is uploaded and mailed to support.
 */
@RunWith(RobolectricTestRunner::class)
class HelpFragmentTest : AppServerTest() {
    @Test
    fun chatButtonOpensTheSupportChat() {
        AppServer.login()
        // The "id" extra selects which screen FragmentActivity hosts.
        val intent = Intent(RuntimeEnvironment.getApplication(), FragmentActivity::class.java).putExtra("id", R.id.nav_help)
        val screen = Robolectric.buildActivity(FragmentActivity::class.java, intent).setup().get()
        // The button appears only once the screen has loaded, so the test waits for it.
        AppServer.waitUntil { screen.findViewById<View>(R.id.buttonRowButton) != null }
        screen.findViewById<View>(R.id.buttonRowButton).performClick()
        // The start is recorded on the application's shadow, not the activity's.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ConversationsActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun hotlineButtonAsksBeforeCalling() {
        AppServer.login()
        val intent = Intent(RuntimeEnvironment.getApplication(), FragmentActivity::class.java).putExtra("id", R.id.nav_help)
        val screen = Robolectric.buildActivity(FragmentActivity::class.java, intent).setup().get()
        AppServer.waitUntil { screen.findViewById<View>(R.id.btnHotline) != null }
        screen.findViewById<View>(R.id.btnHotline).performClick()
        ShadowLooper.idleMainLooper()
        val help = screen.supportFragmentManager.findFragmentById(R.id.content_frame)!!
        // The tagged confirm dialog must exist and be showing after the tap.
        assertTrue((help.childFragmentManager.findFragmentByTag("ConfirmDialog") as DialogFragment).dialog!!.isShowing)
    }

    @Test
    fun aPhotoIsUploadedAndMailedToSupport() {
        AppServer.login()
        val intent = Intent(RuntimeEnvironment.getApplication(), FragmentActivity::class.java).putExtra("id", R.id.nav_help)
        val screen = Robolectric.buildActivity(FragmentActivity::class.java, intent).setup().get()
        // Grabbed straight away so the camera step can be skipped by calling its result method.
        val help = screen.supportFragmentManager.findFragmentById(R.id.content_frame) as HelpFragment
        val photo = File(screen.cacheDir, "fault.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // What the camera screen answers with (request code 10).
        help.onActivityResult(10, Activity.RESULT_OK, Intent().putExtra("file_path", photo.path))

        // A var lets the polling lambda keep the intent it takes. Each nextStartedActivity call
        // removes the intent it returns, so it cannot be read twice.
        var mail: Intent? = null
        AppServer.waitUntil { mail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; mail != null }
        // The started intent carries the share intent under EXTRA_INTENT, the way a chooser does.
        val sent = mail!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        // A link under the server's files/ path in the text shows the upload finished before the
        // mail was prepared.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(AppServer.server.baseUrl() + "files/"))
    }
}
