package profile

import android.widget.TextView
import com.garrefen.supplier.R
import com.garrefen.supplier.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest

/** The profile screen shows the signed-in driver's name and number from the server. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest : AppServerTest() {
    @Test
    fun showsTheDriversNameFromTheServer() {
        // The system starts the manifest's content providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        AppServer.login()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        AppServer.waitUntil { activity.findViewById<TextView>(R.id.nameTxt)?.text?.isNotEmpty() == true }
        assertEquals("Driver", activity.findViewById<TextView>(R.id.nameTxt).text.toString())
    }
}
