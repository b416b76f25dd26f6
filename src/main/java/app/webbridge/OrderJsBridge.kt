/*
 * Exposes order-screen data and actions to a web page's JavaScript through dsbridge. Each getter
 * builds a fresh JSONObject and adds fields only when their source is non-null: the application
 * instance, the location, the locale or the order. It then always completes the handler with the
 * JSON text, so a missing source yields "{}". The navigation calls forward to the lambdas passed
 * in by the host. trackEvent turns a JSON payload into an analytics event.
 */
package app.webbridge

import android.os.Bundle
import android.webkit.JavascriptInterface
import app.analytics.AnalyticsTracker
import app.util.Logger2
import com.garrefen.library.BaseApplication
import com.garrefen.library.model.Order
import org.json.JSONException
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

/**
 * The order and the three callbacks are supplied by the host screen, and the bridge keeps no other
 * state.
 */
class OrderJsBridge(
    private var order: Order?,
    private var closeHandler: () -> Unit,
    private val openDeepLinkHandler: (deeplink: String) -> Unit,
    private var back: () -> Unit
) {

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getApp(msg: Any?, handler: CompletionHandler<String>) {
        JSONObject().let { json ->
            BaseApplication.getInstance()?.let { app ->
                json.put("app_name", app.appVersion)
                json.put("platform", "android")
            }
            handler.complete(json.toString())
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getToken(msg: Any?, handler: CompletionHandler<String>) {
        JSONObject().let { json ->
            json.put("token", BaseApplication.getInstance().sessionId)
            handler.complete(json.toString())
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getLocation(msg: Any?, handler: CompletionHandler<String>) {
        JSONObject().let { json ->
            BaseApplication.getInstance().lastLocation?.let { loc ->
                json.put("lat", loc.latitude)
                json.put("lng", loc.longitude)
            }
            handler.complete(json.toString())
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getLocale(msg: Any?, handler: CompletionHandler<String>) {
        JSONObject().let { json ->
            BaseApplication.getInstance().locale?.let {
                json.put("language", it.language)
                json.put("region", it.country)
            }
            handler.complete(json.toString())
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getOrderInfo(msg: Any?, handler: CompletionHandler<String>) {
        JSONObject().let { json ->
            order?.let {
                json.put("order_id", it.id)
                json.put("supplier_id", it.supplierId)
            }
            handler.complete(json.toString())
        }
    }

    @JavascriptInterface
    fun back(msg: Any?, handler: CompletionHandler<String>) {
        // Only the back lambda runs, and this method does not complete the handler.
        back.invoke()
    }

    @JavascriptInterface
    fun close(msg: Any?) {
        closeHandler()
    }

    @JavascriptInterface
    fun openPage(deepLink: Any?) {
        // A null argument, or one whose text is empty, is dropped without logging or navigation.
        if (!deepLink?.toString().isNullOrEmpty()) {
            Logger2.log("openPage", deepLink.toString())
            openDeepLinkHandler(deepLink.toString())
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun trackEvent(rawPayload: Any?) {
        if (!rawPayload?.toString().isNullOrEmpty()) {
            val payload = JSONObject(rawPayload.toString())

            // getString throws JSONException when "event_name" is absent, and that exception
            // propagates out of trackEvent as declared.
            val eventName = payload.getString("event_name")
            val data = payload.optJSONObject("data")
            val extraData = Bundle()
            // A missing or non-object "data" leaves the Bundle empty, and the event is still sent.
            data?.keys()?.forEach {
                try {
                    extraData.putString(it, data.getString(it))
                } catch (e: Exception) {
                    // Values that can't be read as strings are skipped
                }
            }
            // Both middle arguments are passed as null, so only the name and the copied data reach
            // the tracker.
            AnalyticsTracker.trackEventWithBundle(eventName, null, null, extraData)
        }
    }
}
