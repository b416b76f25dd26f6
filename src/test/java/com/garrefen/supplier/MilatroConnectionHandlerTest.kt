package com.garrefen.supplier

import com.garrefen.supplier.service.FcmHandleService
import com.milatro.TestCallServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import testsupport.AppServer
import testsupport.AppServerTest

/** The main screen connects the call client with the server's call token and registers for calls. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MilatroConnectionHandlerTest : AppServerTest() {
    private val callServer = TestCallServer.start()

    @After
    fun tearDown() = callServer.close()

    /** A signed-in driver whose phone got its push token opens the main screen. */
    private fun openMainScreen(): SupplierMainActivity {
        // The app's preferences (SecurePrefs.instance) outlive each test's app: an earlier test's call token goes first.
        App.getInstance().getPreferences().putString("milatro_token", null)
        TestCallServer.useFor(callServer)
        AppServer.login()
        Robolectric.buildService(FcmHandleService::class.java).create().get().onNewToken("fcm-device")
        return Robolectric.buildActivity(SupplierMainActivity::class.java).setup().get()
    }

    private fun callToken() = App.getInstance().getPreferences().getString("milatro_token")

    @Test
    fun theMainScreenSignsInToTheCallServerAndRegistersThePushToken() {
        callServer.trust { AppServer.server.store().callUser(it) }
        val activity = openMainScreen()

        AppServer.waitUntil { callToken() != null }
        val userId = AppServer.server.store().callUser(callToken())!!
        AppServer.waitUntil { callServer.pushTokens(userId).isNotEmpty() }
        assertEquals(mapOf("com.garrefen.supplier" to "fcm-device"), callServer.pushTokens(userId))
        assertTrue(activity.milatroClient!!.isConnected)
        activity.milatroClient!!.disconnect()
    }

    /** A token the call server turns down makes the screen fetch a new one and connect again. */
    @Test
    fun aRefusedCallTokenIsReplacedByANewOne() {
        val refused = ArrayList<String>()
        callServer.trust { token -> if (refused.isEmpty()) null.also { refused.add(token) } else AppServer.server.store().callUser(token) }
        val activity = openMainScreen()

        AppServer.waitUntil { activity.milatroClient?.isConnected == true }
        assertEquals(1, refused.size)
        assertNotEquals(refused[0], callToken())
        activity.milatroClient!!.disconnect()
    }
}
