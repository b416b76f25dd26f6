/*
 * Inflates the web-view screen's generated binding against a Robolectric activity and checks what
 * its bound variables drive. setUrl fills the title of both toolbars, setLightTheme picks which
 * toolbar is visible and the toolbar's background colour, and an empty title hides both title
 * views. A further test registers a bridge object on the binding's web view under a namespace,
 * then calls the page-side dispatcher directly by reflection. It checks that the page's argument
 * reaches the Kotlin method and that the completion handler's answer is evaluated back in the page
 * as a call to the named callback.
 */
package app.ui.binding

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wendu.dsbridge.CompletionHandler

@RunWith(RobolectricTestRunner::class)
class WebViewBindingTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun inflate() = ActivityWebViewBinding.inflate(LayoutInflater.from(activity))

    @Test
    fun toolbarFollowsTheThemeAndShowsTheTitle() {
        val binding = inflate()
        binding.setUrl("Help")
        binding.setLightTheme(false)
        // Bound variables reach the views only after executePendingBindings; without it the
        // assertions would read the inflated defaults.
        binding.executePendingBindings()
        assertEquals("Help", binding.customToolbar.titleText.text.toString())
        assertEquals(View.VISIBLE, binding.customToolbar.root.visibility)
        assertEquals(View.GONE, binding.lightToolbar.root.visibility)
        // The background is read as a ColorDrawable, so this cast throws if the layout binds any
        // other drawable type.
        assertEquals(ContextCompat.getColor(activity, R.color.main_color), (binding.toolbar.background as ColorDrawable).color)

        binding.setLightTheme(true)
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.customToolbar.root.visibility)
        assertEquals(View.VISIBLE, binding.lightToolbar.root.visibility)
        assertEquals("Help", binding.lightToolbar.titleText.text.toString())
        assertEquals(ContextCompat.getColor(activity, R.color.white), (binding.toolbar.background as ColorDrawable).color)
    }

    @Test
    fun emptyTitleIsHidden() {
        val binding = inflate()
        binding.setUrl("")
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.customToolbar.titleText.visibility)
        assertEquals(View.GONE, binding.lightToolbar.titleText.visibility)
    }

    /**
     * Exposed to the page under the "payment" namespace; getToken records the message it was given
     * and answers at once with a fixed JSON string.
     */
    class TokenBridge {
        var asked: Any? = null

        @JavascriptInterface
        fun getToken(msg: Any?, handler: CompletionHandler<String>) {
            asked = msg
            handler.complete("{\"token\":\"t1\"}")
        }
    }

    @Test
    fun pageCallsReachTheBridgeAndItsAnswerGoesBackToThePage() {
        val webView = inflate().webView
        val bridge = TokenBridge()
        webView.addJsBridge(bridge, "payment")
        // Page calls arrive through the single interface registered as "_dsbridge" and its
        // call(method, args) entry, which the shadow lets the test reach.
        val dispatcher = shadowOf(webView).getJavascriptInterface("_dsbridge")
        val call = dispatcher.javaClass.getMethod("call", String::class.java, String::class.java)
        call.isAccessible = true

        // The argument JSON carries the payload under "data" and the page's callback name under
        // "_dscbstub": "me" should reach getToken, and the answer should go to window.cb1.
        call.invoke(dispatcher, "payment.getToken", "{\"data\":\"me\",\"_dscbstub\":\"cb1\"}")
        // Idling the main looper runs any posted work, so the evaluated script is in place before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("me", bridge.asked)
        assertEquals(
            "try{window.cb1(\"{\\\"token\\\":\\\"t1\\\"}\")}catch(e){};delete window.cb1",
            shadowOf(webView).lastEvaluatedJavascript
        )

        // an unknown namespace or method is ignored
        bridge.asked = null
        // A method without a namespace and a namespaced method the bridge lacks; neither may reach
        // getToken, so asked stays null.
        call.invoke(dispatcher, "getToken", "{\"data\":\"x\"}")
        call.invoke(dispatcher, "payment.missing", "{}")
        assertEquals(null, bridge.asked)
    }
}
