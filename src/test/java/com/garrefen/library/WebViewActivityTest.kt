package com.garrefen.library

import android.content.ContextWrapper
import android.content.Intent
import android.webkit.WebView
import app.config.AppConfig
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.shownTexts

/** A web page opened as the screens open it: WebViewActivity.start's Intent and extras. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Test
    fun aPageOpensUnderItsTitleWithTheSession() {
        val app = App.getInstance()
        app.setToken("t1")
        val page = AppConfig.instance().activityUrl
        var intent: Intent? = null
        // The screen that opens it (an activity: the Intent needs no new task).
        val screen = object : ContextWrapper(app) {
            override fun startActivity(started: Intent) {
                intent = started
            }
        }
        WebViewActivity.start(screen, "Challenges", page, needToken = true)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(R.id.webView)
        val loaded = shadowOf(webView).lastLoadedUrl
        assertEquals("$page?language=${app.locale.language}&token=t1&webinapp=acmeship", loaded)
        // The toolbar shows once the page has loaded (the engine's callback; no page loads here).
        shadowOf(webView).webViewClient.onPageFinished(webView, loaded)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Challenges"), shownTexts(activity.findViewById(android.R.id.content)).filter { it.isNotEmpty() })
    }

    @Test
    fun theToolbarBackGoesBackInThePageBeforeClosing() {
        val app = App.getInstance()
        val intent = Intent(app, WebViewActivity::class.java).putExtra("extra_url", "https://page.example/a").putExtra("extra_origin_link", true)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        // The user follows a link in the page (the engine's history).
        shadowOf(webView).pushEntryToHistory("https://page.example/a")
        shadowOf(webView).pushEntryToHistory("https://page.example/b")
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://page.example/b")
        ShadowLooper.idleMainLooper()

        activity.findViewById<android.view.View>(R.id.backBtn).performClick()
        assertFalse(activity.isFinishing)
        assertEquals(1, shadowOf(webView).goBackInvocations)
    }
}
