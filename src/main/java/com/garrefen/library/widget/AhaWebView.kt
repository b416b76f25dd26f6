package com.garrefen.library.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

/**
 * Web view with a JavaScript bridge. An object added with addJsBridge answers the page's calls
 * `_dsbridge.call("namespace.method", JSON.stringify({data: arg, _dscbstub: "callbackName"}))`
 * (no namespace for a bridge added with null): its @JavascriptInterface method taking
 * (arg, CompletionHandler) runs, and each completion calls `window[callbackName](value)` in the page.
 */
open class AhaWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    private val bridges = HashMap<String, Any>()
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        addJavascriptInterface(Dispatcher(), "_dsbridge")
    }

    fun addJsBridge(bridge: Any, namespace: String?) {
        bridges[namespace ?: ""] = bridge
    }

    /** Runs the script in the page on the main thread (the bridge answers from the JS thread). */
    fun runScript(script: String) {
        mainHandler.post { evaluateJavascript(script, null) }
    }

    private fun reply(callback: String, value: Any?, done: Boolean) {
        if (callback.isEmpty()) return
        val array = JSONArray().put(value).toString()
        val data = array.substring(1, array.length - 1).ifEmpty { "null" }
        runScript("try{window.$callback($data)}catch(e){}" + if (done) ";delete window.$callback" else "")
    }

    private inner class Dispatcher {
        @JavascriptInterface
        fun call(name: String, argJson: String?): String {
            val dot = name.lastIndexOf('.')
            val bridge = bridges[if (dot < 0) "" else name.substring(0, dot)] ?: return ""
            val methodName = name.substring(dot + 1)
            val method = bridge.javaClass.methods.firstOrNull {
                it.name == methodName && it.parameterTypes.size == 2 &&
                    it.isAnnotationPresent(JavascriptInterface::class.java)
            } ?: return ""
            val json = try {
                JSONObject(argJson ?: "{}")
            } catch (e: JSONException) {
                JSONObject()
            }
            val callback = json.optString("_dscbstub")
            method.invoke(bridge, json.opt("data"), object : CompletionHandler<Any?> {
                override fun complete(retValue: Any?) = reply(callback, retValue, true)
                override fun complete() = reply(callback, null, true)
                override fun setProgressData(value: Any?) = reply(callback, value, false)
            })
            return ""
        }
    }
}
