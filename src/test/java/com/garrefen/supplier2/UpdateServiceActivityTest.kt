/*
 * Drives the update-services screen against the app server. open builds the screen, waits for
 * three rows and returns a lambda that lays the list out and collects each row's check box, row 0
 * being "choose all". One test unchecks the last service, confirms, and polls the services
 * endpoint until only bike-delivery stays enabled. Another toggles "choose all" off and on and
 * follows the confirm button's enabled state. The third checks a service row's icon, localized
 * description and learn-more link, whose page must contain the description.
 */
package com.garrefen.supplier2

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.WebViewActivity
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.layOut
import java.util.Locale

/** The update-services screen lists the server's services (icon, description, "learn more" page) checked as enabled and saves the driver's choice. */
@RunWith(RobolectricTestRunner::class)
class UpdateServiceActivityTest : AppServerTest() {
    @Before
    fun startPicasso() {
        // Runs before each test, so Picasso's provider exists before the service icons are loaded.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** Opens the screen and gives the check boxes of its rows: "choose all", then one per service. */
    private fun open(): Pair<UpdateServiceActivity, () -> List<CheckBox>> {
        val activity = Robolectric.buildActivity(UpdateServiceActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.serviceRequestList)
        // Three rows means the "choose all" row plus the two services; the server fills them
        // asynchronously.
        AppServer.waitUntil { (list.adapter?.itemCount ?: 0) == 3 }
        // The boxes come from a lambda rather than a list taken once, so each call lays the list
        // out again and reads the rows as they stand after earlier clicks.
        return activity to {
            layOut(list, 1920)
            (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<CheckBox>(R.id.checkbox) }
        }
    }

    @Test
    fun uncheckingAServiceAndConfirmingSavesTheRemainingOnes() {
        val token = AppServer.login().token
        val (activity, boxes) = open()
        val rows = boxes()
        // Every service starts checked, and so does "choose all".
        assertEquals(listOf(true, true, true), rows.map { it.isChecked })

        rows[2].performClick()
        assertFalse(rows[2].isChecked)
        activity.findViewById<View>(R.id.confirmBtn).performClick()

        // Saving goes to the server asynchronously, so the enabled list is polled until it holds
        // bike-delivery alone after the last row was unchecked.
        AppServer.waitUntil {
            JsonParser.parseString(AppServer.http("GET", "api/v3/private/supplier/services?token=$token"))
                .asJsonObject["enabled_group_services"].asJsonArray.map { it.asString } == listOf("bike-delivery")
        }
    }

    @Test
    fun chooseAllClearsEveryServiceAndThenSelectsThemAgainAndNoServiceCannotBeSaved() {
        AppServer.login()
        val (activity, boxes) = open()
        val confirm = activity.findViewById<View>(R.id.confirmBtn)
        boxes()[0].performClick()
        assertEquals(listOf(false, false, false), boxes().map { it.isChecked })
        // With nothing chosen the confirm button must be disabled, so an empty choice cannot be
        // saved.
        assertFalse(confirm.isEnabled)
        boxes()[0].performClick()
        assertEquals(listOf(true, true, true), boxes().map { it.isChecked })
        assertTrue(confirm.isEnabled)
    }

    @Test
    fun aServiceRowShowsItsIconItsDescriptionAndALearnMoreLinkThatOpensItsPage() {
        val token = AppServer.login().token
        // The expected description is read from the server's first group service, which is the
        // list's row 1 because row 0 is "choose all".
        val service = JsonParser.parseString(AppServer.http("GET", "api/v3/private/supplier/services?token=$token"))
            .asJsonObject["group_services"].asJsonArray[0].asJsonObject
        val (activity, _) = open()
        val row = activity.findViewById<RecyclerView>(R.id.serviceRequestList).findViewHolderForAdapterPosition(1)!!.itemView
        val icon = row.findViewById<ImageView>(R.id.serviceImg)
        // The icon is loaded asynchronously, so its drawable is polled before any size is
        // measured.
        AppServer.waitUntil { icon.drawable != null }
        val screen = activity.window.decorView
        // The whole decor view is laid out, so the row's width can be compared with the screen's
        // width.
        layOut(screen, 1920)
        val description = row.findViewById<TextView>(R.id.descTxt)
        val more = row.findViewById<TextView>(R.id.moreBtn)
        assertEquals(screen.width, row.width)
        // A Vietnamese default locale picks the vi_vn description key; every other locale picks
        // en_us.
        val language = if (Locale.getDefault().language == "vi") "vi_vn" else "en_us"
        assertEquals(service["supplier_description_$language"].asString, description.text.toString())
        assertEquals(activity.getString(R.string.learn_more), more.text.toString())
        // Each view must be shown and have a nonzero size, not merely hold the right text.
        for (view in listOf(icon, description, more)) assertTrue(view.isShown && view.width > 0 && view.height > 0)

        more.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        // AppServer.http takes a path relative to the server, so the base URL is stripped from the
        // page's URL.
        val html = AppServer.http("GET", page.getStringExtra("extra_url")!!.removePrefix(AppServer.server.baseUrl()))
        assertTrue(html.contains(description.text))
    }
}
