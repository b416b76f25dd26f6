package testsupport

import callserver.CallServer
import android.app.Activity
import com.garrefen.supplier.App
import com.garrefen.supplier.SupplierMainActivity
import com.google.gson.JsonParser
import com.milatro.TestCallServer
import localserver.LocalServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/**
 * The local server stand-in shared by the job tests: [start] it in `@BeforeClass`, as [AppServerTest]
 * does (App reads the server address when it builds its API clients, before `@Before` runs), then
 * [login] a new driver.
 */
object AppServer {
    val server: LocalServer by lazy { LocalServer.start(0) }

    fun start(): LocalServer = server.also { System.setProperty("app.server.host", it.host()) }

    fun http(method: String, path: String, body: String? = null): String {
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.bufferedReader().readText()
    }

    /** A mobile number that no test has registered yet. */
    fun freshMobile(): String = "09" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    class Driver(val mobile: String, val token: String)

    /** Registers a driver with a fresh mobile, activates it and gives App its token. */
    fun login(app: App = App.getInstance()): Driver {
        val mobile = freshMobile()
        server.store().register(mobile, "VN", "Driver", "d@example.com", 10.77, 106.70, null)
        val code = server.store().pendingCode(mobile)
        val token = JsonParser.parseString(http("POST", "api/v3/public/supplier/activate",
            """{"mobile":"$mobile","activation_code":"$code"}""")).asJsonObject["token"].asString
        app.setToken(token)
        // What the main screen's profile load does first (SupplierRepository.fetchProfile).
        app.updateSupplierId(JsonParser.parseString(http("GET", "api/v3/private/supplier/profile?token=$token"))
            .asJsonObject["supplier"].asJsonObject["_id"].asString)
        return Driver(mobile, token)
    }

    /** Runs the main looper until [condition] holds (the app's network calls answer on other threads). */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        var met = condition()
        while (!met && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            met = condition()
        }
        assertTrue(met)
    }

    /** The app's launcher screen, as the launcher starts it. */
    @Suppress("UNCHECKED_CAST")
    fun launcher(): Class<Activity> = App.getInstance().let { app ->
        Class.forName(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className) as Class<Activity>
    }

    /** The launcher with a signed-in driver opens the main screen, which loads the driver's profile. */
    fun mainScreen(): ActivityController<SupplierMainActivity> {
        val login = Robolectric.buildActivity(launcher()).setup().get()
        val main = Robolectric.buildActivity(SupplierMainActivity::class.java, shadowOf(login).nextStartedActivity).setup()
        waitUntil { main.get().profile != null }
        return main
    }

    /** A call server that signs in this server's call tokens; the call clients the app makes connect to it. */
    fun callServer(): CallServer = TestCallServer.start().also { TestCallServer.useFor(it) }.apply { trust { server.store().callUser(it) } }

    /** Runs [job] on the main screen that the launcher opens for the signed-in driver, with a call server, then signs out. */
    fun onMainScreen(job: (SupplierMainActivity) -> Unit) {
        val calls = callServer()
        val screen = mainScreen()
        try {
            job(screen.get())
        } finally {
            signOut(screen, calls)
        }
    }

    /**
     * Ends a test that opened the main screen with [calls] as its call server, once the screen's call client
     * (the one of the last call token that the screen kept) has connected. The screen closes (its task list's
     * refresh timer and collectors would act on a later test's app; it disconnects its call client) and the
     * driver signs out, so that no later profile load asks for another call token; the client of the last token
     * and any client of an earlier token sign out and [calls] closes.
     */
    fun signOut(screen: ActivityController<SupplierMainActivity>, calls: CallServer) {
        fun token() = App.getInstance().getPreferences().getString("milatro_token")
        val client = { screen.get().milatroClient }
        waitUntil { client()?.let { it.isConnected && it.accessToken == token() } == true }
        val last = client()
        screen.close()
        App.getInstance().setToken(null)
        TestCallServer.close(calls, last, users = listOf(server.store().callUser(token())!!))
    }
}
