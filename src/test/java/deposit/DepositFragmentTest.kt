package deposit

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.model.UserBalance
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.balance.DepositDetailActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import org.robolectric.annotation.experimental.LazyApplication
import java.net.URL

/** The deposit form: a confirmed deposit moves main-account money into the deposit; a withdrawal is limited to it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DepositFragmentTest {
    private lateinit var server: LocalServer
    private lateinit var token: String

    private fun http(method: String, path: String, body: String? = null): String {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.inputStream.bufferedReader().readText()
    }

    private fun depositOnServer(): Double = JsonParser.parseString(http("GET", "v1/supplier/balance?token=$token"))
        .asJsonObject["deposit_account"].asJsonObject["VND"].asDouble

    @Before
    fun setUp() {
        server = LocalServer.start(0)
        System.setProperty("app.server.host", server.host())
        val mobile = "0901234567"
        server.store().register(mobile, "VN", "Driver", "d@example.com", 10.77, 106.70, null)
        val code = server.store().pendingCode(mobile)
        token = JsonParser.parseString(http("POST", "api/v3/public/supplier/activate",
            """{"mobile":"$mobile","activation_code":"$code"}""")).asJsonObject["token"].asString
        ApplicationProvider.getApplicationContext<App>().setToken(token)
    }

    @After
    fun tearDown() {
        System.clearProperty("app.server.host")
        server.stop()
    }

    private fun open(mode: Int, deposit: Double): DepositDetailActivity {
        val balance = UserBalance().apply { depositAccount["VND"] = deposit }
        val intent = Intent(ApplicationProvider.getApplicationContext(), DepositDetailActivity::class.java)
            .putExtra("extra_user_balance", balance).putExtra("extra_mode", mode)
        return Robolectric.buildActivity(DepositDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun confirmedDepositMovesMainMoneyIntoTheDeposit() {
        val topUp = JsonParser.parseString(http("POST", "api/v3/private/payment/top-up?token=$token",
            """{"amount":"500000","payment_provider":"vnpay"}""")).asJsonObject
        server.store().settlePayment(topUp["data"].asString)

        val activity = open(1, 0.0)
        activity.findViewById<TextInputEditText>(R.id.amountEdit).setText("200000")
        // What the payment dialog calls when the driver pays from the main account.
        (activity.supportFragmentManager.findFragmentById(R.id.container) as DepositFragment).onConfirm(101, 0)

        val end = System.currentTimeMillis() + 10_000
        while (depositOnServer() != 200000.0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(200000.0, depositOnServer(), 0.0)
    }

    @Test
    fun withdrawalIsLimitedToTheDeposit() {
        val activity = open(2, 300000.0)
        val edit = activity.findViewById<TextInputEditText>(R.id.amountEdit)
        val layout = activity.findViewById<TextInputLayout>(R.id.amountLayout)
        val button = activity.findViewById<TextView>(R.id.actionBtn)

        edit.setText("500000")
        assertEquals(activity.getString(R.string.not_enough_withdrawal_deposit), layout.error)
        assertFalse(button.isEnabled)

        edit.setText("200000")
        assertNull(layout.error)
        assertEquals("200,000", edit.text.toString())
        assertTrue(button.isEnabled)
    }
}
