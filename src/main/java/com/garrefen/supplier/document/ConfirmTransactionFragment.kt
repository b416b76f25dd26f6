/*
 * Shows a fixed confirmation web page in a WebView inside a loading-style fragment. On view
 * creation it configures the WebView and installs a client that shows the progress bar when a page
 * starts and hides it when the page finishes. The page is loaded only after that client is set, so
 * the first load already goes through it. Any URL that is neither sms: nor tel: stays inside the
 * WebView.
 */
package com.garrefen.supplier.document

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.util.ViewUtils
import com.garrefen.library.LoadingFragment
import com.garrefen.library.widget.TheWebView
import com.garrefen.supplier.R

class ConfirmTransactionFragment : LoadingFragment() {
    /**
     * Inflates with the fragment's own layoutInflater, not the passed inflater; attachToRoot is
     * false because the fragment manager adds the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        layoutInflater.inflate(R.layout.fragment_confirm_transaction, container, false)

   private val confirmUrl = "https://supplier.example/xac-nhan-tx"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! makes a missing webView id fail at once with a NullPointerException.
        requireView().findViewById<TheWebView>(R.id.webView)!!.apply {
            //xem full content
            settings.loadWithOverviewMode = true
            // File access and file-URL access to other origins are turned off, while JavaScript
            // and DOM storage below stay on for the page.
            settings.allowFileAccess = false
            //Thiết lập tự động phát video
            settings.mediaPlaybackRequiresUserGesture = false
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
            //cho phép sử dụng javascript
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            //hỗ trợ plugin
            settings.pluginState = WebSettings.PluginState.ON
            settings.domStorageEnabled = true
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            settings.setEnableSmoothTransition(true)
            //Bật tính năng tăng tốc
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // set callback WebViewClient
            webViewClient = object : WebViewClient() {

                // requireView throws once the fragment's view is gone, which a late page-finish
                // callback can hit; the empty catch drops that case.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    try {
                        ViewUtils.hide(requireView().findViewById<ProgressBar>(R.id.progressBar))
                    } catch (ignored: Exception) {

                    }
                }

                // The nullable view lookup here skips showing the bar when no fragment view
                // exists.
                override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
                    super.onPageStarted(view, url, bitmap)
                    this@ConfirmTransactionFragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.apply {
                        ViewUtils.show(this)
                    }
                }

                // sms: and tel: links are handed to the system apps
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    // Returning true keeps the WebView from loading the link itself; false lets
                    // the WebView load it normally.
                    return if (request.url.toString().startsWith("sms:")) {
                        val intent = Intent(Intent.ACTION_SENDTO, request.url)
                        startActivity(intent)
                        true
                    } else if (request.url.toString().startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_DIAL, request.url)
                        startActivity(intent)
                        true
                    } else {
                        false
                    }
                }

                // String-based overload that older platforms call instead of the request version;
                // it repeats the same scheme checks.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    val uri = Uri.parse(url)
                    return if (url.startsWith("sms:")) {
                        val intent = Intent(Intent.ACTION_SENDTO, uri)
                        startActivity(intent)
                        true
                    } else if (url.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_DIAL, uri)
                        startActivity(intent)
                        true
                    } else {
                        false
                    }
                }
            }

        }
        requireView().findViewById<TheWebView>(R.id.webView)!!.loadUrl(confirmUrl)
    }
}
