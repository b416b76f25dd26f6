/*
 * Provides a synchronous JavaScript interface for web pages. Two getters return location and order
 * data as strings. requestAction parses a JSON message and forwards it to the optional
 * ActionListener. Every action does nothing when the listener is null, and parse failures are only
 * printed.
 */
package app.webbridge

import android.webkit.JavascriptInterface
import app.util.Logger2
import com.garrefen.library.BaseApplication
import com.garrefen.library.model.Order
import org.json.JSONException
import org.json.JSONObject

class WebJsInterface(
    private val order: Order?,
    private val listener: ActionListener?
) {
    companion object

    /**
     * Implemented by the host, where each method matches one action name handled in requestAction,
     * except onSuccess, which is reached through onActionSuccess.
     */
    interface ActionListener {
        fun onPayment(body: JSONObject?)
        fun onClose()
        fun onBack()

        @Throws(JSONException::class)
        fun getToken()
        fun updateTitle(title: String)
        fun onOpenPage(deeplink: String?)
        fun onShare(body: JSONObject?)
        fun onSuccess()
        fun showToolbar()
        fun hideToolbar()
        fun onScreenshotShare(body: JSONObject?)
    }

    /**
     * For example, latitude 1.5 and longitude 2.0 give "1.5;2.0", and no known location gives an
     * empty string.
     */
    @JavascriptInterface
    fun getLocation(): String =
        BaseApplication.getInstance().lastLocation?.let {
            "${it.latitude};${it.longitude}"
        } ?: ""

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getOrderInfo(): String {
        return JSONObject().apply {
            order?.let {
                put("order_id", it.id)
                put("supplier_id", it.supplierId)
            }
        }.toString()
    }

    @JavascriptInterface
    fun onActionSuccess() {
        listener?.onSuccess()
    }

    @JavascriptInterface
    fun requestAction(msg: String?) {
        msg ?: return
        Logger2.log("WebJSInterface", msg)
        try {
            val actionJS = JSONObject(msg)
            // The action name is read from "name" and, when that is missing or empty, from
            // "event", so {"event":"close"} calls onClose.
            var action = actionJS.optString("name", "")
            if (action.isNullOrEmpty()) {
                action = actionJS.optString("event", "")
            }
            // optString yields an empty string rather than null for a missing "body", and
            // update_title reads "title" from the top level of the message, not from body.
            when (action) {
                "payment" -> listener?.onPayment(actionJS.optJSONObject("body"))
                "openPage" -> listener?.onOpenPage(actionJS.optString("body"))
                "close" -> listener?.onClose()
                "back" -> listener?.onBack()
                "update_title" -> listener?.updateTitle(actionJS.optString("title"))
                "share" -> listener?.onShare(actionJS.optJSONObject("body"))
                "show_toolbar" -> listener?.showToolbar()
                "hide_toolbar" -> listener?.hideToolbar()
                "screenshot_share" -> listener?.onScreenshotShare(actionJS.optJSONObject("body"))
                "getToken" -> listener?.getToken()
                else -> Logger2.log("WebJSInterface", "Not defined action: $action")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
