package com.garrefen.supplier2.bank

import android.view.View
import android.widget.EditText
import android.widget.GridView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.garrefen.library.widget.AhaEditText
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.gson.JsonParser
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Adding a bank account: pick a bank from the server's list, type the number, the holder's name comes back, the code confirms. */
@RunWith(RobolectricTestRunner::class)
class BankActivityTest {
    @Before
    fun setUp() {
        val mobile = MOBILE
        server.store().register(mobile, "VN", "Driver Name", "d@example.com", 10.77, 106.70, null)
        val code = server.store().pendingCode(mobile)
        val c = URL(server.baseUrl() + "api/v3/public/supplier/activate").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"mobile":"$mobile","activation_code":"$code"}""".toByteArray()) }
        App.getInstance().setToken(JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject["token"].asString)
    }


    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun aBankAccountIsAddedWithTheHoldersNameAndTheTextedCode() {
        val activity = Robolectric.buildActivity(BankActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as NavHostFragment
        val grid = activity.findViewById<GridView>(R.id.gridView)
        waitUntil { grid.adapter?.count == 2 }

        // The click guard drops taps within its interval of the last one; the test clock starts near zero.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        grid.adapter.getView(0, null, grid)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.bankListFragment, host.navController.currentDestination?.id)

        val form = host.childFragmentManager.primaryNavigationFragment as BankAccountBuildingFragment
        val number = form.requireView().findViewById<AhaEditText>(R.id.thirdInput)
        number.setText("0123456789")
        val input = number.findViewById<View>(R.id.editText)
        input.onFocusChangeListener.onFocusChange(input, false)

        val name = form.requireView().findViewById<AhaEditText>(R.id.firstInput)
        waitUntil { name.text == "DRIVER NAME" }

        // Confirming asks for the code the server sends to the driver's phone; the full code adds the account.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        form.requireView().findViewById<View>(R.id.confirmBtn).findViewById<View>(R.id.cardButton).performClick()
        ShadowLooper.idleMainLooper()
        val otp = form.childFragmentManager.findFragmentByTag("BankOtpDialog") as BankOtpDialog
        waitUntil { server.store().pendingOtp(MOBILE) != null }
        otp.requireView().findViewById<EditText>(R.id.codeInput).setText(server.store().pendingOtp(MOBILE))
        waitUntil { activity.isFinishing }
        assertEquals(null, server.store().pendingOtp(MOBILE))
    }

    companion object {
        const val MOBILE = "0901234567"
        lateinit var server: LocalServer

        // The app reads the server's address when it starts, so the server comes first.
        @JvmStatic @BeforeClass
        fun startServer() {
            server = LocalServer.start(0)
            System.setProperty("app.server.host", server.host())
        }

        @JvmStatic @AfterClass
        fun stopServer() = server.stop()
    }
}
