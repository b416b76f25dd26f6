/*
 * Exercises DriverPaymentActivity as a web page reaches it. The first test funds the driver with a
 * settled 500,000 top-up, opens a WebViewActivity and calls its WebJSInterface bridge with a
 * payment action. It follows the started intent to the payment screen and confirms, then hands the
 * payment screen's result back to the page to check the return URL it opens. The other tests cover
 * requests the screen refuses, a cancelled payment answered through the DSBridge callback, and a
 * screen stopped with saved state before the balance arrives.
 */
package com.garrefen.supplier.cod

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.util.MoneyFormat
import app.webbridge.WebJsInterface
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.payment.PaymentData
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer
import testsupport.AppServerTest

/** A web page's payment request (its bridge's payment link; the PAYMENT action reaches the same screen) shows the amount and the balance, a confirmed payment is opened on the server, unpaid, and the page hears that it went through. */
@RunWith(RobolectricTestRunner::class)
class DriverPaymentActivityTest : AppServerTest() {
    @Test
    fun aWebPagesPaymentIsOpenedOnTheServerUnpaidAndThePageOpensItsReturnUrl() {
        val driver = AppServer.login()
        val topUp = JsonParser.parseString(AppServer.http("POST", "api/v3/private/payment/top-up?token=${driver.token}",
            """{"amount":"500000","payment_provider":"vnpay"}""")).asJsonObject
        AppServer.server.store().settlePayment(topUp["data"].asString)

        val app = ApplicationProvider.getApplicationContext<App>()
        // The PAYMENT action (PaymentJsBridge.requestPayment) reaches the payment screen too.
        val action = Intent(app.getString(R.string.action_payment))
        // Resolving the action through the package manager shows that the manifest's intent filter
        // maps it to DriverPaymentActivity.
        assertEquals(DriverPaymentActivity::class.java.name, app.packageManager.resolveActivity(action, 0)!!.activityInfo.name)
        // The web page asks for the payment through its bridge (WebJSInterface.requestAction).
        val page = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("extra_url", "https://page.example/cod")).setup().get()
        // Robolectric's shadow WebView keeps the objects added as JavaScript interfaces, so the
        // test calls the bridge directly, as the page's script would.
        val bridge = shadowOf(page.findViewById<WebView>(R.id.webView)).getJavascriptInterface("WebJSInterface") as WebJsInterface
        // The amount 150000 and item-7 both come back later: the amount in the server's payment
        // and the item id in the return URL.
        bridge.requestAction("""{"name":"payment","body":{"type":"cod","return_url":"https://page.example/done",""" +
            """"item_id":"item-7","amount":150000,"title":"COD","description":"COD of the day"}}""")
        // Idling runs anything the bridge queued on the main looper before the started activity is
        // read.
        ShadowLooper.idleMainLooper()
        val request = shadowOf(page).nextStartedActivityForResult
        assertEquals(113, request.requestCode)
        val target = app.packageManager.resolveActivity(request.intent, 0)!!.activityInfo
        assertEquals(DriverPaymentActivity::class.java.name, target.name)
        // setClassName on a copy makes the intent explicit for the resolved screen and leaves the
        // started intent unchanged for receiveResult below.
        val activity = Robolectric.buildActivity(DriverPaymentActivity::class.java, Intent(request.intent).setClassName(app, target.name)).setup().get()

        // The assertions wait until the fragment tagged PaymentMethodsFragment has created its
        // view.
        AppServer.waitUntil { activity.supportFragmentManager.findFragmentByTag("PaymentMethodsFragment")?.view != null }
        // endsWith skips whatever currency prefix the screen puts before the formatted number.
        assertTrue(activity.findViewById<TextView>(R.id.tvAmount).text.endsWith(MoneyFormat.formatAmount(150000.0)))
        assertTrue(activity.findViewById<TextView>(R.id.tvBalance).text.endsWith(MoneyFormat.formatAmount(500000.0)))
        activity.findViewById<TextView>(R.id.btnConfirm).performClick()

        AppServer.waitUntil { activity.isFinishing }
        // last() takes the newest payment, since the earlier top-up is stored for the same mobile
        // too.
        val payment = AppServer.server.store().payments(driver.mobile).last()
        assertEquals("cod", payment["kind"].asString)
        assertEquals(150000.0, payment["amount"].asDouble, 0.0)
        assertEquals("PENDING", payment["status"].asString)
        val balance = JsonParser.parseString(AppServer.http("GET", "v1/supplier/balance?token=${driver.token}")).asJsonObject
        // The balance is still 500,000: confirming opened the cod payment as PENDING without
        // taking the 150,000 off the main account.
        assertEquals(500000.0, balance["main_account"].asJsonObject["VND"].asDouble, 0.0)

        // The payment screen's result reaches the page, which opens its return_url with the outcome and the item.
        shadowOf(page).receiveResult(request.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        // The page answers the result by starting another WebViewActivity whose extra_url is the
        // return URL with query parameters added.
        val returned = Uri.parse(shadowOf(page).nextStartedActivity.getStringExtra("extra_url"))
        assertEquals("/done", returned.path)
        // The confirmed payment yields status 1, and id carries the request's item_id.
        assertEquals("1", returned.getQueryParameter("status"))
        assertEquals("item-7", returned.getQueryParameter("id"))
    }

    @Test
    fun aRequestWithoutAPositiveAmountOrAPurposeClosesWithoutAPayment() {
        val driver = AppServer.login()
        val app = ApplicationProvider.getApplicationContext<App>()
        // Each pair is a request the screen must refuse: amount 0, a null amount, an empty
        // purpose, and no payment data at all; each one must finish during setup.
        for ((data, purpose) in listOf(PaymentData("{}", "x", "x", 0) to "cod", PaymentData("{}", "x", "x", null) to "cod",
                PaymentData("{}", "x", "x", 1000) to "", null to "cod")) {
            val intent = Intent(app, DriverPaymentActivity::class.java).putExtra("payment_data", data).putExtra("payment_purpose", purpose)
            val activity = Robolectric.buildActivity(DriverPaymentActivity::class.java, intent).setup().get()
            assertTrue(activity.isFinishing)
        }
        // The short sleep gives any request the screen might have sent time to reach the server
        // before the store is checked.
        Thread.sleep(200)
        assertTrue(AppServer.server.store().payments(driver.mobile).isEmpty())
    }

    @Test
    fun aPaymentTheDriverBacksOutOfStillAnswersThePage() {
        AppServer.login()
        val app = ApplicationProvider.getApplicationContext<App>()
        val page = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("extra_url", "https://page.example/cod")).setup().get()
        val webView = page.findViewById<WebView>(R.id.webView)
        // The page asks through its DSBridge (payment.requestPayment) and waits for its callback.
        val dsBridge = shadowOf(webView).getJavascriptInterface("_dsbridge")
        // The DSBridge interface is a plain object here, so its call method is found and invoked
        // by reflection, and isAccessible lets the call through whatever visibility the method
        // has.
        dsBridge.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(dsBridge, "payment.requestPayment", """{"data":{"amount":150000,"payment_type":"cod"},"_dscbstub":"paid"}""")
        // The DSBridge request must also start the payment screen for a result; RESULT_CANCELED
        // with no data then stands for the driver backing out.
        val request = shadowOf(page).nextStartedActivityForResult
        assertNotNull(request)

        // The driver backs out of the payment screen.
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        // The answer reaches the page as evaluated JavaScript that calls window.paid, the callback
        // named in _dscbstub, even though nothing was paid.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("window.paid("))
    }

    @Test
    fun theScreenSentToTheBackgroundBeforeTheBalanceArrivesStillGetsItsPaymentSheet() {
        AppServer.login()
        val app = ApplicationProvider.getApplicationContext<App>()
        val intent = Intent(app, DriverPaymentActivity::class.java)
            .putExtra("payment_data", PaymentData("{}", "COD", "COD of the day", 150000)).putExtra("payment_purpose", "cod")
        // No main-looper turn before the screen's state is saved, so the balance answers after it.
        val screen = Robolectric.buildActivity(DriverPaymentActivity::class.java, intent).create().start().resume()
            .pause().saveInstanceState(Bundle()).stop()
        // commit after onSaveInstanceState throws IllegalStateException, so this wait passes only
        // if the screen still adds the payment methods fragment to the stopped, saved activity.
        AppServer.waitUntil { screen.get().supportFragmentManager.findFragmentByTag("PaymentMethodsFragment") != null }
    }
}
