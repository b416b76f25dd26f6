package com.garrefen.supplier

import com.garrefen.supplier.service.FcmHandleService
import com.milatro.TestCallServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import testsupport.AppServer
import testsupport.AppServerTest

/** The main screen connects the call client with the server's call token and registers for calls. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MilatroConnectionHandlerTest : AppServerTest() {
    private val callServer = TestCallServer.start()

    @After
    fun tearDown() = TestCallServer.close(callServer)

    /** A signed-in driver whose phone got its push token opens the main screen. */
    private fun openMainScreen(): ActivityController<SupplierMainActivity> {
        TestCallServer.useFor(callServer)
        AppServer.login()
        Robolectric.buildService(FcmHandleService::class.java).create().get().onNewToken("fcm-device")
        return Robolectric.buildActivity(SupplierMainActivity::class.java).setup()
    }

    private fun callToken() = App.getInstance().getPreferences().getString("milatro_token")

    @Test
    fun theMainScreenSignsInToTheCallServerAndRegistersThePushToken() {
        callServer.trust { AppServer.server.store().callUser(it) }
        val screen = openMainScreen()

        AppServer.waitUntil { callToken() != null }
        val userId = AppServer.server.store().callUser(callToken())!!
        AppServer.waitUntil { callServer.pushTokens(userId).isNotEmpty() }
        assertEquals(mapOf("com.garrefen.supplier" to "fcm-device"), callServer.pushTokens(userId))
        // The screen's client, the one of its last token (two profile loads at start may fetch two), has connected.
        AppServer.signOut(screen, callServer)
    }

    /** A token the call server turns down makes the screen fetch a new one and connect again. */
    @Test
    fun aRefusedCallTokenIsReplacedByANewOne() {
        val refused = ArrayList<String>()
        callServer.trust { token -> if (refused.isEmpty()) null.also { refused.add(token) } else AppServer.server.store().callUser(token) }
        val screen = openMainScreen()

        AppServer.waitUntil { screen.get().milatroClient?.isConnected == true }
        assertEquals(1, refused.size)
        assertNotEquals(refused[0], callToken())
        AppServer.signOut(screen, callServer)
    }

    /** A closed main screen signs its call client out of the call server. */
    @Test
    fun closingTheMainScreenSignsItsCallClientOut() {
        callServer.trust { AppServer.server.store().callUser(it) }
        val screen = openMainScreen()
        AppServer.waitUntil { screen.get().milatroClient?.let { it.isConnected && it.accessToken == callToken() } == true }
        val userId = AppServer.server.store().callUser(callToken())!!
        screen.close()
        App.getInstance().setToken(null)
        AppServer.waitUntil { !callServer.isOnline(userId) }
    }
}
