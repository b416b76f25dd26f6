package com.garrefen.supplier2.bank

import android.view.View
import android.widget.EditText
import android.widget.GridView
import androidx.navigation.fragment.NavHostFragment
import com.garrefen.library.widget.AhaEditText
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import testsupport.AppServer
import testsupport.AppServerTest
import testsupport.AppServer.waitUntil
import java.time.Duration

/** Adding a bank account: pick a bank from the server's list, type the number, the holder's name comes back, the code confirms. */
@RunWith(RobolectricTestRunner::class)
class BankActivityTest : AppServerTest() {
    private lateinit var mobile: String

    @Before
    fun setUp() {
        val driver = AppServer.login()
        mobile = driver.mobile
        // The holder's name the server gives back is the account's name.
        AppServer.http("GET", "v1/supplier/update_profile?token=${driver.token}&name=Driver%20Name")
    }

    /** The add form with the holder's name back from the server and its code dialog open. */
    private fun openCodeDialog(): ActivityController<BankActivity> {
        val screen = Robolectric.buildActivity(BankActivity::class.java).setup()
        val activity = screen.get()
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

        // Confirming asks for the code the server sends to the driver's phone.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        form.requireView().findViewById<View>(R.id.confirmBtn).findViewById<View>(R.id.cardButton).performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(form.childFragmentManager.findFragmentByTag("BankOtpDialog"))
        return screen
    }

    /** The add form of [screen] (the navigation host's shown fragment). */
    private fun form(screen: ActivityController<BankActivity>) =
        (screen.get().supportFragmentManager.findFragmentById(R.id.fragment_container_view) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as BankAccountBuildingFragment

    @Test
    fun aBankAccountIsAddedWithTheHoldersNameAndTheTextedCode() {
        val server = AppServer.server
        val screen = openCodeDialog()
        val activity = screen.get()
        val otp = form(screen).childFragmentManager.findFragmentByTag("BankOtpDialog") as BankOtpDialog
        // The full code adds the account.
        waitUntil { server.store().pendingOtp(mobile) != null }
        otp.requireView().findViewById<EditText>(R.id.codeInput).setText(server.store().pendingOtp(mobile))
        waitUntil { activity.isFinishing }
        assertEquals(null, server.store().pendingOtp(mobile))
    }

    @Test
    fun aRotationClosesTheCodeDialogWhoseCallbackIsGone() {
        val screen = openCodeDialog()
        screen.recreate()
        ShadowLooper.idleMainLooper()
        assertNull(form(screen).childFragmentManager.findFragmentByTag("BankOtpDialog"))
    }

    @Test
    fun aNumberChangedAfterItsHoldersNameCameBackIsNotConfirmedWithThatName() {
        val activity = Robolectric.buildActivity(BankActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as NavHostFragment
        val grid = activity.findViewById<GridView>(R.id.gridView)
        waitUntil { grid.adapter?.count == 2 }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        grid.adapter.getView(0, null, grid)!!.performClick()
        ShadowLooper.idleMainLooper()
        val form = host.childFragmentManager.primaryNavigationFragment as BankAccountBuildingFragment
        val number = form.requireView().findViewById<AhaEditText>(R.id.thirdInput)
        val input = number.findViewById<View>(R.id.editText)
        number.setText("0123456789")
        input.onFocusChangeListener.onFocusChange(input, false)
        waitUntil { form.requireView().findViewById<AhaEditText>(R.id.firstInput).text == "DRIVER NAME" }

        // Back in the number field, the driver types another number and confirms at once.
        input.onFocusChangeListener.onFocusChange(input, true)
        number.setText("9876543210")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        form.requireView().findViewById<View>(R.id.confirmBtn).findViewById<View>(R.id.cardButton).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(form.childFragmentManager.findFragmentByTag("BankOtpDialog"))
    }
}
