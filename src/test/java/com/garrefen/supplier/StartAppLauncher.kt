package com.garrefen.supplier

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.milatro.TestCallServer
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import testsupport.AppServer

/**
 * Start command of the README: starts the local server stand-in and the call server stand-in,
 * runs the app under Robolectric and opens the manifest's launcher activity as a user would. Each
 * screen's texts are printed and saved as target/start-screen.png. From a terminal, a line typed
 * for a screen with an input field goes into that field and presses the screen's button (the phone
 * number, then the one-time code printed for it), until a screen without one: the main screen.
 * -Dstart.mobile=NUMBER registers a driver account for that number first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppLauncher {
    companion object {
        /** Before App is created: it reads the servers' addresses from its settings then. */
        @BeforeClass
        @JvmStatic
        fun startServers() {
            val server = AppServer.start()
            val calls = TestCallServer.start().apply { trust { server.store().callUser(it) } }
            System.setProperty("app.call.host", "127.0.0.1:${calls.port}")
            System.getProperty("start.mobile")?.let { server.store().register(it, "VN", "Driver", null, 10.77, 106.70, null) }
        }
    }

    @Test
    fun start() {
        val app = App.getInstance()
        var screen = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val terminal = try { File("/dev/tty").bufferedReader() } catch (e: IOException) { null }
        while (true) {
            show(screen)
            val field = views(screen.window.decorView).filterIsInstance<EditText>().firstOrNull()?.takeIf { terminal != null } ?: break
            println("Type ${field.hint ?: "the code"} and press Enter:")
            val line = terminal!!.readLine() ?: break
            field.setText(line.trim())
            views(screen.window.decorView).filterIsInstance<Button>().firstOrNull()?.performClick()
            var next: Intent? = null
            val end = System.currentTimeMillis() + 10_000
            while (next == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
                next = shadowOf(screen).nextStartedActivity
            }
            AppServer.server.store().pendingCode(line.trim())?.let { println("one-time code for ${line.trim()}: $it") }
            if (next != null) screen = open(next)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun show(screen: Activity) {
        // About a second with the clock moving, so the screen's delayed work (the Tasks page's status texts) has run.
        repeat(50) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        val root = screen.window.decorView
        println("Screen: " + screen.javaClass.simpleName)
        views(root).filterIsInstance<TextView>().forEach { view ->
            (view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.let { "[$it]" })?.let { println("  $it") }
        }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
    }

    /** The visible views under [view], in layout order. */
    private fun views(view: View): List<View> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> listOf(view)
    }
}
