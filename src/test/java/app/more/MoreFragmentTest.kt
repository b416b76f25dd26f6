/*
 * Checks the main screen's More page against the rows listed in the Remote Config key
 * `supplier_config_more_feature`, which the local server serves. Most tests go through
 * `onMorePage`. It signs in, waits until the config fetched at app start holds that key, taps the
 * More tab, and passes the main activity and the page's view to the test. Started activities are
 * not launched by Robolectric: each test pops the recorded intent with `nextStartedActivity`, and
 * builds the activity from it when its screens are checked too. The last test empties the key
 * itself, and in its `finally` restores the old value and refetches, so later tests see the rows
 * again.
 */
package app.more

import android.app.ActivityManager
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.dialog.RemoteConfig
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.SupplierMainActivity
import com.garrefen.supplier.autoaccept.AutoAcceptFilterActivity
import com.garrefen.supplier.document.update.UpdateDocumentsActivity
import com.garrefen.supplier.flutter_driver.FlutterDriverActivity
import com.garrefen.supplier2.DeviceDiagnosticActivity
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.withReceiverExportCheck

/** The More page shows the rows that the Remote Config fetched from the server lists, and each opens its screen. */
@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest : AppServerTest() {
    /** Signed in, from the launcher to the main screen's More page, once the config that the app's start fetched is active. */
    private fun onMorePage(job: (SupplierMainActivity, View) -> Unit) {
        AppServer.login()
        // The More page's rows come from this key, so the page must not be opened before the
        // fetched config is active.
        AppServer.waitUntil { RemoteConfig.getString("supplier_config_more_feature").isNotEmpty() }
        AppServer.onMainScreen { main ->
            withReceiverExportCheck { main.findViewById<View>(R.id.nav_more).performClick() }
            // The fragment in `content_frame` is the More page once its tab is tapped.
            job(main, main.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView())
        }
    }

    @Test
    fun theDeviceDiagnosticRowOpensTheDiagnosticWhichEndsForADriverWithoutAvatar() = onMorePage { main, more ->
        val row = more.findViewById<View>(R.id.deviceDiagnosticBtn)
        assertEquals(View.VISIBLE, row.visibility)
        row.performClick()
        // Pops the intent the row sent. The activity has not run, which is why it is built from
        // this intent below.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(DeviceDiagnosticActivity::class.java.name, opened.component?.className)
        // The new driver has no avatar: the network check's loads fail (404), and the checks still run to their end.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        shadowOf(App.getInstance().getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 3L shl 30; totalMem = 4L shl 30 })
        val diagnostic = Robolectric.buildActivity(DeviceDiagnosticActivity::class.java, opened).setup()
        ShadowLooper.idleMainLooper()
        for (id in listOf(R.id.locationTxt, R.id.memoryTxt, R.id.networkTxt, R.id.permissionTxt, R.id.startBtn))
            // Each check row and the start button must be laid out with a height.
            assertTrue(diagnostic.get().findViewById<View>(id).height > 0)
        diagnostic.get().findViewById<View>(R.id.startBtn).performClick()
        // The memory progress view is hidden once the checks have run to their end.
        AppServer.waitUntil { diagnostic.get().findViewById<View>(R.id.memoryProgress).visibility == View.GONE }
        assertEquals(View.VISIBLE, diagnostic.get().findViewById<View>(R.id.networkWarningTxt).visibility)
        diagnostic.close()
    }

    @Test
    fun theProfileShowsThePhoneAndCodeAndTheQrRowStartsOnTheFirstScreen() = onMorePage { _, more ->
        ShadowLooper.idleMainLooper()
        for (id in listOf(R.id.phoneTxt, R.id.codeTxt))
            more.findViewById<TextView>(id).let { assertTrue(it.text.isNotEmpty() && it.width > 0 && it.height > 0) }
        // The view's y position in the window.
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        val qr = more.findViewById<View>(R.id.barcodeLayout)
        // The QR row is shown, and its top lies above the More page's bottom edge, so it is on the
        // first screen without scrolling.
        assertTrue(qr.isShown && top(qr) < top(more) + more.height)
    }

    @Test
    fun theDocumentsRowOpensTheDocumentsWhoseUpdateButtonsShow() = onMorePage { main, more ->
        more.findViewById<View>(R.id.updateDocBtn).performClick()
        val docs = Robolectric.buildActivity(UpdateDocumentsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val update = docs.findViewById<View>(R.id.idBtn)
        assertEquals(View.VISIBLE, update.visibility)
        update.performClick()
        ShadowLooper.idleMainLooper()
        val host = docs.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The ID update button navigates the documents screen's nav host to the ID card update
        // fragment.
        assertEquals(R.id.updateIdCardFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun theOrderFilterRowIsDrawnWithItsWordAndOpensTheAutoAcceptFilter() = onMorePage { main, more ->
        ShadowLooper.idleMainLooper()
        val row = more.findViewById<TextView>(R.id.orderFilterBtn)
        assertTrue(row.isShown && row.width > 0 && row.height > 0)
        // The row shows the `auto_assign_menu` string.
        assertEquals(main.getString(R.string.auto_assign_menu), row.text.toString())
        row.performClick()
        assertEquals(AutoAcceptFilterActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun withNoMoreRowsConfiguredTheInAppFeaturesRowHandsTheFlutterScreenTheDriversSession() {
        val key = "supplier_config_more_feature"
        // `setRemoteConfig` returns the key's previous value, which is kept to restore it.
        val rows = AppServer.server.store().setRemoteConfig(key, null)
        fun refetch(configured: Boolean) {
            RemoteConfig.setDefaultsAndFetch()
            // Fetches again and waits until the key's presence matches `configured`: empty after
            // clearing, set after restoring.
            AppServer.waitUntil { RemoteConfig.getString(key).isNotEmpty() == configured }
        }
        try {
            refetch(false)
            AppServer.login()
            AppServer.onMainScreen { main ->
                App.getInstance().setRefreshToken("refresh-token-1")
                main.findViewById<View>(R.id.nav_more).performClick()
                main.findViewById<View>(R.id.inAppFeaturesBtn).performClick()
                val opened = shadowOf(main).nextStartedActivity
                assertEquals(FlutterDriverActivity::class.java.name, opened.component?.className)
                assertEquals("refresh-token-1", opened.getStringExtra("extra_refresh_token"))
                assertEquals(App.getInstance().supplierId, opened.getStringExtra("extra_user_id"))
                assertEquals(App.getInstance().supplierName, opened.getStringExtra("extra_user_name"))
            }
        } finally {
            AppServer.server.store().setRemoteConfig(key, rows)
            // Refetching makes the restored rows active before the next test opens the page.
            refetch(true)
        }
    }
}
