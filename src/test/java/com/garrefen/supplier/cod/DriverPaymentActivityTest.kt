package com.garrefen.supplier.cod

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.util.MoneyFormat
import com.garrefen.library.model.payment.PaymentData
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest

/** A web page's payment request (the PAYMENT action or the payment link) shows the amount and the balance, and a confirmed payment is opened on the server, unpaid. */
@RunWith(RobolectricTestRunner::class)
class DriverPaymentActivityTest : AppServerTest() {
    @Test
    fun aConfirmedCodPaymentIsOpenedOnTheServerAndStaysUnpaid() {
        val driver = AppServer.login()
        val topUp = JsonParser.parseString(AppServer.http("POST", "api/v3/private/payment/top-up?token=${driver.token}",
            """{"amount":"500000","payment_provider":"vnpay"}""")).asJsonObject
        AppServer.server.store().settlePayment(topUp["data"].asString)

        val app = ApplicationProvider.getApplicationContext<App>()
        val intent = Intent(app.getString(R.string.action_payment))
            .putExtra("payment_data", PaymentData("{}", "COD of the day", "COD", 150000))
            .putExtra("payment_purpose", "cod")
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(DriverPaymentActivity::class.java.name, target.name)
        // The web view's payment link (WebViewActivity.openPayment) reaches the same screen.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.driver_payment) + "://"))
        assertEquals(target.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(DriverPaymentActivity::class.java, intent.setClassName(app, target.name)).setup().get()

        AppServer.waitUntil { activity.supportFragmentManager.findFragmentByTag("PaymentMethodsFragment")?.view != null }
        assertTrue(activity.findViewById<TextView>(R.id.tvAmount).text.endsWith(MoneyFormat.formatAmount(150000.0)))
        assertTrue(activity.findViewById<TextView>(R.id.tvBalance).text.endsWith(MoneyFormat.formatAmount(500000.0)))
        activity.findViewById<TextView>(R.id.btnConfirm).performClick()

        AppServer.waitUntil { activity.isFinishing }
        val payment = AppServer.server.store().payments(driver.mobile).last()
        assertEquals("cod", payment["kind"].asString)
        assertEquals(150000.0, payment["amount"].asDouble, 0.0)
        assertEquals("PENDING", payment["status"].asString)
        val balance = JsonParser.parseString(AppServer.http("GET", "v1/supplier/balance?token=${driver.token}")).asJsonObject
        assertEquals(500000.0, balance["main_account"].asJsonObject["VND"].asDouble, 0.0)
    }

    @Test
    fun aRequestWithoutAPositiveAmountOrAPurposeClosesWithoutAPayment() {
        val driver = AppServer.login()
        val app = ApplicationProvider.getApplicationContext<App>()
        for ((data, purpose) in listOf(PaymentData("{}", "x", "x", 0) to "cod", PaymentData("{}", "x", "x", null) to "cod",
                PaymentData("{}", "x", "x", 1000) to "", null to "cod")) {
            val intent = Intent(app, DriverPaymentActivity::class.java).putExtra("payment_data", data).putExtra("payment_purpose", purpose)
            val activity = Robolectric.buildActivity(DriverPaymentActivity::class.java, intent).setup().get()
            assertTrue(activity.isFinishing)
        }
        Thread.sleep(200)
        assertTrue(AppServer.server.store().payments(driver.mobile).isEmpty())
    }
}
