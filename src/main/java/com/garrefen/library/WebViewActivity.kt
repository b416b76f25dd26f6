/*
 * Hosts a web page inside an activity and connects it to native features: link interception for
 * phone, SMS, share and payment schemes, JavaScript bridges, file choosing, camera and microphone
 * permissions, downloads, and sharing of images or screenshots. onCreate inflates the binding and
 * installs the web client, download listener, chrome client, settings and bridges, and only then
 * loads the start URL read from the intent extras. Work that needs the storage permission is
 * parked in pendingAction, and media grants in pendingPermissionRequest;
 * onRequestPermissionsResult resumes them. Results from other activities return through
 * onActivityResult by request code, and replies to the page go out through window.postMessage.
 */
package com.garrefen.library

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.config.AppConfig
import app.location.UrlBuilder
import app.photo2.ImagePickerBaseActivity
import app.ui.binding.ActivityWebViewBinding
import app.util.AndroidUtils
import app.util.AudioPermissions
import app.util.ContextUtils
import app.util.DialogHelper
import app.util.ImageUtils
import app.util.Logger2
import app.util.StoragePermission
import app.util.ToastHelper
import app.util.ViewUtils
import app.webbridge.OrderJsBridge
import app.webbridge.PaymentJsBridge
import app.webbridge.WebJsInterface
import com.garrefen.library.extension.slideInCover
import com.garrefen.library.extension.slideOutCover
import com.garrefen.library.model.Order
import com.garrefen.library.model.payment.PaymentData
import com.garrefen.nativelib.NativeLib
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Full-screen web container. Behaviour comes from intent extras such as extra_url, extra_title,
 * extra_is_dialog, extra_need_token, extra_order and extra_return_url. Subclasses may override the
 * open hooks for storage checks, page opening, external links and payment.
 */
@SuppressLint("SetJavaScriptEnabled")
open class WebViewActivity : InjectableActivity() {

    /**
     * Callback from the most recent WebView file chooser. It is answered and cleared by
     * onActivityResult (request 921) or by the image picker hooks, and handleFileChooser cancels
     * any older one before replacing it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Both camera flags are read from the same extra in onCreate, so they always hold the same
     * value; onStart reads both.
     */
    private var needCameraPermission = false
    private var cameraPermissionOnStart = false
    /**
     * Kept in a field so that onActivityResult can forward every result it does not return early
     * from to the payment bridge.
     */
    private var paymentBridge: PaymentJsBridge? = null
    /**
     * Set by openPayment and consumed once by finishPayment after the payment screen returns with
     * request code 113.
     */
    private var returnUrl: String? = null
    private var itemId: String? = null
    private var useLightToolbar = false
    /**
     * Set by the page through the JS interface; onPageFinished reads it to decide whether to show
     * the action bar again.
     */
    private var isToolbarHidden = false
    /**
     * Holds at most one action waiting for the storage permission (request 125). A newer action
     * overwrites an older one that has not run yet.
     */
    private var pendingAction: PendingAction? = null
    /**
     * Web media request waiting for the runtime camera or audio result (request 127); it is
     * granted from onRequestPermissionsResult.
     */
    private var pendingPermissionRequest: PermissionRequest? = null
    private var order: Order? = null
    /**
     * Recorded by handleFileChooser from the chooser mode and reported to the image picker through
     * isMultipleSelection.
     */
    private var allowMultiple: Boolean = false
    /**
     * When set from the extra, updateNavigationButtons keeps the back button visible even when
     * there is no web history.
     */
    private var showCloseButton = false

    private lateinit var binding: ActivityWebViewBinding

    /**
     * Build URL with optional token and language params
     */
    private fun buildUrl(baseUrl: String, includeToken: Boolean): String {
        // Parameters are added in a fixed order: the session token only when includeToken is set,
        // then the in-app marker unless the base already contains webinapp in any letter case,
        // then the application locale's language. For example, a base without the marker and
        // includeToken false gains only webinapp and language.
        return UrlBuilder(baseUrl).apply {
            if (includeToken) {
                addQuery("token", BaseApplication.getInstance().sessionId)
            }
            if (!baseUrl.contains("webinapp", ignoreCase = true)) {
                addQuery("webinapp", "acmeship")
            }
            addQuery("language", BaseApplication.getInstance().locale.language)
        }.build()
    }

    /**
     * Handle payment completion - build return URL and navigate
     */
    private fun finishPayment(isSuccess: Boolean) {
        // A missing or empty returnUrl opens nothing. Otherwise status is 1 on success and 0 on
        // failure, and item id is appended; openPage then starts a new instance on that URL and
        // finishes this one.
        returnUrl?.let { url ->
            if (url.isNotEmpty()) {
                val returnUrlBuilder = UrlBuilder(url).apply {
                    addQuery("status", if (isSuccess) "1" else "0")
                    addQuery("id", itemId)
                }
                openPage(this, "", returnUrlBuilder.build(), true)
            }
        }
        // Clearing both fields happens on every path, so a later payment result cannot reuse an
        // old return target.
        returnUrl = null
        itemId = null
    }

    /**
     * Answers the image picker base class with the mode last recorded by handleFileChooser; it is
     * false until a multi-select image chooser has been opened.
     */
    override fun isMultipleSelection(): Boolean? {
        return allowMultiple
    }

    /**
     * Every exit, including openPage and the bridge callbacks, goes through this override, so the
     * slide-out transition always follows finish.
     */
    override fun finish() {
        super.finish()
        slideOutCover()
    }

    companion object {
        val DEPOSIT_GUIDE_URL = "https://www.acmeship.example/huong-dan-nap-rut-tien/"
        private const val ZALOPAY_UNLINK_URL = "https://acmeship.example/huong-dan-huy-lien-ket-zalopay-voi-tai-khoan-acmeship/"
        private const val SHOPEEPAY_UNLINK_URL = "https://acmeship.example/huong-dan-xoa-lien-ket-dich-vu-voi-vi-shopeepay/"
        val ACCOUNT_ISSUE_URL = "https://acmeship.example/van-de-tai-khoan/"
        val REPORT_ORDER_URL = "https://acmeship.example/bao-cao-su-co-don-hang"
        val SUPPORT_CHANNELS_URL = "https://acmeship.example/cac-kenh-ho-tro-tai-xe"
        val REFERRAL_POLICY_URL = "https://acmeship.example/chinh-sach-thuong/"
        val DRIVER_REFERRAL_URL = "https://www.acmeship.example/driver-referral-policy-bike-truck/"
        private const val GUARANTEE_POLICY_URL = "https://acmeship.example/pages/guarantee-policy"
        private const val CAMERA_GUIDE_URL = "https://acmeship.example/huong-dan-chup-anh-giay-chung-nhan-dang-ky-doanh-nghiep"

        /**
         * Start WebViewActivity with the given parameters
         */
        fun start(
            context: Context?,
            title: String?,
            url: String?,
            isDialog: Boolean? = true,
            needToken: Boolean? = false
        ) {
            // Any URL containing .pdf anywhere is wrapped in an embedded document viewer address
            // with the original URL as its url parameter; other URLs, including null, are stored
            // as given.
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra("extra_title", title)
                if (url?.contains(".pdf") == true) {
                    putExtra("extra_url", "https://docs.google.com/gview?embedded=true&url=$url")
                } else {
                    putExtra("extra_url", url)
                }
                putExtra("extra_is_dialog", isDialog)
                putExtra("extra_need_token", needToken)
            }
            // With a null context the intent is built but no activity is started.
            context?.startActivity(intent)
        }
    }

    /**
     * Returns the current grant state. When the permission is missing it also asks for it with
     * request code 126; onRequestPermissionsResult has no branch for 126, so the answer matters
     * only to later checks.
     */
    private fun checkCameraPermission(): Boolean {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        val result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (result != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 126)
        }
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Same contract as checkCameraPermission: true when already granted, otherwise false after
     * asking with request code 125, whose result resumes pendingAction.
     */
    protected open fun checkStoragePermission(): Boolean {
        val permission = StoragePermission.getStoragePermission()
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(StoragePermission.getStoragePermission()), 125)
            return false
        }
        return true
    }

    /**
     * Request media permissions (audio/video capture) for WebView
     */
    private fun requestMediaPermissions(resources: MutableList<String>): Boolean {
        // Maps web resource names to runtime permissions: video capture needs CAMERA and audio
        // capture needs RECORD_AUDIO. Other resource types add nothing. For example, video plus
        // audio with only the camera granted requests RECORD_AUDIO alone and returns false.
        val permissionsNeeded = mutableListOf<String>()

        resources.forEach { permission ->
            when (permission) {
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                    val cameraResult = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    )
                    if (cameraResult != PackageManager.PERMISSION_GRANTED) {
                        permissionsNeeded.add(Manifest.permission.CAMERA)
                    }
                }
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                    val audioResult = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    )
                    if (audioResult != PackageManager.PERMISSION_GRANTED) {
                        permissionsNeeded.add(Manifest.permission.RECORD_AUDIO)
                    }
                }
            }
        }

        // Any missing permission triggers one request (code 127) for all of them together. The
        // false return tells onPermissionRequest to park the web request until the result arrives.
        if (permissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                permissionsNeeded.toTypedArray(),
                127
            )
            return false
        }

        return true
    }

    /**
     * The file name is the current time in milliseconds; a toast reports whether ImageUtils
     * managed to save the data URL as a PNG.
     */
    private fun saveDataUrlImage(dataUrl: String) {
        ImageUtils.saveBase64Png(dataUrl, System.currentTimeMillis().toString()) { result ->
            if (result) {
                ToastHelper.showMessageRes(this@WebViewActivity, R.string.qr_code_saved)
            } else {
                ToastHelper.showMessageRes(this@WebViewActivity, R.string.something_went_wrong)
            }
        }
    }

    private fun postMessageToWeb(messageObject: JSONObject) {
        // Every message to the page carries webinapp set to true in addition to the caller's keys.
        messageObject.put("webinapp", true)

        // The script is dispatched on the main coroutine dispatcher because callers include bridge
        // callbacks and activity results, and the WebView must be touched from the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.webView.runScript("window.postMessage(${messageObject})")
        }
    }

    /**
     * Setup WebView client with URL handling and navigation
     */
    private fun setupWebViewClient() {
        // Web client: both overloads of shouldOverrideUrlLoading delegate to handleUrl, and page
        // start and finish events drive the progress bar, the action bar and the navigation
        // buttons.
        binding.webView.webViewClient = object : WebViewClient() {
            // String overload used by older WebView versions; the request overload below covers
            // newer ones, and both give the same decision.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger2.log("Robin", "shouldOverrideUrlLoading url: $url")
                val uri = url.toUri()
                return handleUrl(uri)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                Logger2.log("Robin", "shouldOverrideUrlLoading request: ${request.url}")
                return handleUrl(request.url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger2.logInfo("onPageStarted", url)

                // Navigation buttons are refreshed at both start and finish, because history can
                // change at either point.
                updateNavigationButtons()

                // A help-center page with completed_report=true ends the report flow. When the
                // activity was opened for an order report, it closes; otherwise it rewinds history
                // before a back step.
                if (url.contains("help-center") && url.contains("completed_report=true")) {
                    if (intent.getBooleanExtra("extra_is_report_order", false)) {
                        finish()
                    } else {
                        val webHistory = view.copyBackForwardList()
                        // Offset to the second history entry: with 5 entries it is -5 + 2 = -3,
                        // which lands on index 1 when the current entry is the last. onBackPressed
                        // then moves back once more or leaves.
                        val constRange = -(webHistory?.size ?: 0) + 2
                        if (view.canGoBackOrForward(constRange)) {
                            view.goBackOrForward(constRange)
                        }
                        onBackPressed()
                    }
                } else {
                    // The progress bar is shown for every other page start and hidden again in
                    // onPageFinished.
                    ViewUtils.show(binding.progressBar)
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                try {
                    // The action bar stays hidden after load when the page requested it through
                    // hideToolbar. Any exception in this block, for example from the binding, is
                    // swallowed so it cannot crash the load callback.
                    if (!isToolbarHidden) supportActionBar?.show()

                    updateNavigationButtons()

                    ViewUtils.hide(binding.progressBar)
                } catch (e: Exception) {
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
            }
        }
    }

    /**
     * Setup download listener for handling file downloads
     */
    private fun setupDownloadListener() {
        // Downloads are handled outside the WebView: base64 image data URLs are saved to the
        // gallery, and any other URL is handed to an ACTION_VIEW intent.
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            if (url.isNullOrEmpty()) {
                return@setDownloadListener
            }

            // The save is queued before the permission check, so a later grant for request 125 can
            // still save this image.
            pendingAction = PendingAction.PendingSaveImage(url)

            // The storage check runs only for base64 image data URLs. If the permission is
            // missing, the else branch also runs right away while the queued save waits for the
            // permission result.
            if (url.startsWith("data:image") && url.contains("base64") && checkStoragePermission()) {
                pendingAction = null
                saveDataUrlImage(url)
            } else {
                // A failure to start the viewer, such as no matching app, is only logged.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } catch (exception: Exception) {
                    Logger2.logError(javaClass.simpleName, exception.message.orEmpty())
                }
            }
        }
    }

    /**
     * Setup web chrome client for permissions and file chooser handling
     */
    private fun setupWebChromeClient() {
        // Chrome client: window close, console logging, media permission requests, file chooser
        // and the video poster.
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(w: WebView?) {
                super.onCloseWindow(w)
                Logger2.logInfo("Robin", "onCloseWindow")
                // A page calling window.close finishes the whole activity.
                finish()
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                Logger2.logInfo("Robin", "Console Message: ${consoleMessage.message()}")
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                // Work is moved to the UI thread because it may request runtime permissions and
                // touch activity state.
                runOnUiThread {
                    try {
                        // Requests below API 23 are neither granted nor denied here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val resources = mutableListOf<String>()
                            request.resources?.forEach { resource ->
                                Logger2.logInfo("Robin", "Permission request: $resource")
                                resources.add(resource)
                            }

                            // Grants every requested resource at once when the runtime permissions
                            // are already held; otherwise the request waits for result code 127.
                            if (requestMediaPermissions(resources)) {
                                request.grant(request.resources)
                            } else {
                                pendingPermissionRequest = request
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // The chooser is queued first and run immediately if storage access is already
                // granted; otherwise onRequestPermissionsResult runs it after a grant.
                pendingAction = PendingAction.PendingFileChooser(filePathCallback, fileChooserParams)

                if (checkStoragePermission()) {
                    pendingAction = null
                    handleFileChooser(filePathCallback, fileChooserParams)
                }

                // Returning true tells the WebView that this activity takes responsibility for
                // answering filePathCallback.
                return true
            }

            override fun getDefaultVideoPoster(): Bitmap {
                // A blank 50 by 50 ARGB bitmap replaces the default poster shown before a video
                // starts.
                return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
            }
        }
    }

    /**
     * Configure WebView settings
     */
    private fun configureWebViewSettings() {
        // Settings enable JavaScript, DOM storage, window opening from scripts and file access.
        // Media may autoplay without a user gesture, and pages use overview mode with the
        // narrow-columns layout.
        binding.webView.settings.apply {
            loadWithOverviewMode = true
            allowFileAccess = true
            mediaPlaybackRequiresUserGesture = false
            allowFileAccessFromFileURLs = true
            allowUniversalAccessFromFileURLs = true

            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            pluginState = WebSettings.PluginState.ON

            domStorageEnabled = true

            setRenderPriority(WebSettings.RenderPriority.HIGH)
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS

            setEnableSmoothTransition(true)
        }
        // Hardware layer rendering for the web view.
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Add JavaScript bridges to WebView
     */
    private fun addJavaScriptBridges(pageUrl: String?) {
        // Order JS bridge
        val orderBridge = OrderJsBridge(
            order,
            { finish() },
            { link -> openExternalLink(link) },
            {
                // Back callback from the order bridge: it steps back in web history when possible,
                // otherwise it finishes. The isInitialized check keeps it from touching a binding
                // that was never inflated.
                runOnUiThread {
                    if (this@WebViewActivity::binding.isInitialized && binding.webView.canGoBack()) {
                        binding.webView.goBack()
                    } else {
                        finish()
                    }
                }
            }
        )
        // The order bridge is added with a null name, while the payment bridge is named payment;
        // the addJsBridge extension decides what that name means.
        binding.webView.addJsBridge(orderBridge, null)

        // Payment JS bridge
        paymentBridge = PaymentJsBridge { this@WebViewActivity }
        // The bridge gets a lambda that returns this activity rather than a stored reference.
        binding.webView.addJsBridge(paymentBridge!!, "payment")

        // WebJSInterface bridge
        binding.webView.addJavascriptInterface(
            WebJsInterface(order, object : WebJsInterface.ActionListener {
                // Listener callbacks come from page script. Every one that touches views or
                // activity state moves to the main thread first, through runOnUiThread or a Main
                // coroutine.
                override fun onOpenPage(url: String?) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        openExternalLink(url)
                    }
                }

                override fun hideToolbar() {
                    // The flag is stored before hiding so onPageFinished does not show the bar
                    // again on the next load.
                    isToolbarHidden = true
                    runOnUiThread { supportActionBar?.hide() }
                }

                override fun showToolbar() {
                    isToolbarHidden = false
                    runOnUiThread { supportActionBar?.show() }
                }

                override fun updateTitle(title: String) {
                    runOnUiThread {
                        supportActionBar?.title = title
                        binding.setUrl(title)
                    }
                }

                override fun onShare(obj: JSONObject?) {
                    runOnUiThread {
                        // A share payload without an image array is shared at once as text. With
                        // images, saving to the gallery needs storage access, so it goes through
                        // pendingAction.
                        val imageUrls = obj?.optJSONArray("image")
                        if (imageUrls == null) {
                            shareWithImages(obj, pageUrl)
                            return@runOnUiThread
                        } else {
                            pendingAction = PendingAction.PendingShareImages(obj, pageUrl)
                            if (checkStoragePermission()) {
                                pendingAction = null
                                shareWithImages(obj, pageUrl)
                            }
                        }
                    }
                }

                override fun onScreenshotShare(obj: JSONObject?) {
                    runOnUiThread {
                        val url = obj?.optString("url")
                        val title = obj?.optString("title")
                        val description = obj?.optString("text")
                        // If text or a URL is present, that is shared directly and no screenshot
                        // is taken. The screenshot path is used only when both are missing or
                        // empty.
                        if (description.isNullOrEmpty().not() || url.isNullOrEmpty().not()) {
                            shareContent(null, title, description, url)
                        } else {
                            pendingAction = PendingAction.PendingShareScreenshot(obj, pageUrl)
                            if (checkStoragePermission()) {
                                pendingAction = null
                                shareScreenshot(obj, pageUrl)
                            }
                        }
                    }
                }

                override fun onBack() {
                    runOnUiThread {
                        if (binding.webView.canGoBack()) {
                            binding.webView.goBack()
                        } else {
                            finish()
                        }
                    }
                }

                override fun onClose() {
                    runOnUiThread { finish() }
                }

                override fun onSuccess() {
                    runOnUiThread {
                        setResult(RESULT_OK)
                        finish()
                    }
                }

                override fun onPayment(obj: JSONObject?) {
                    obj?.let { paymentObject ->
                        runOnUiThread {
                            openPayment(paymentObject)
                        }
                    }
                }

                override fun getToken() {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The token goes only to a page whose host equals the start URL's host,
                        // compared without regard to case. For example, start host a and current
                        // host b post nothing, and a page with no host also posts nothing.
                        val pageHost = binding.webView.url?.toUri()?.host
                        val startHost = intent?.getStringExtra("extra_url")?.toUri()?.host
                        if (pageHost == null || !pageHost.equals(startHost, ignoreCase = true)) {
                            return@launch
                        }
                        // The reply reaches the page as a window message with token and webinapp
                        // keys.
                        val responseObject = JSONObject().apply {
                            put("token", BaseApplication.getInstance().sessionId)
                        }

                        postMessageToWeb(responseObject)
                    }
                }
            }),
            "WebJSInterface"
        )
    }

    override fun onBackPressed() {
        val url = intent?.getStringExtra("extra_url")
        // A start URL ending with the configured closeOnBackUrl, compared without regard to case,
        // leaves the activity at once even when web history exists.
        if (url != null && url.endsWith(AppConfig.getInstance().closeOnBackUrl, true)) {
            super.onBackPressed()
            return
        }
        // Otherwise back steps through web history first and leaves only when there is none.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    fun updateNavigationButtons() {
        // The back button is hidden only when there is no history and the close-button extra is
        // unset. In every other case back is shown and the custom close button is hidden.
        if (!binding.webView.canGoBack() && !showCloseButton) {
            ViewUtils.hide(binding.customToolbar.backButton)
        } else {
            ViewUtils.show(binding.customToolbar.backButton)
            ViewUtils.hide(binding.customToolbar.closeButton)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The slide-in transition is started before layout, matching slideOutCover in finish.
        slideInCover()

        ContextUtils.initAppContext(this@WebViewActivity)
        // The binding must exist before any setup call below, because all of them reach the web
        // view through it.
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val url = intent.getStringExtra("extra_url")
        showCloseButton = intent.getBooleanExtra("extra_show_close_btn", false)
        val isDialog = intent.getBooleanExtra("extra_is_dialog", true)
        // Both flags come from the same extra, so onStart's camera check and storage check are
        // enabled together.
        needCameraPermission = intent.getBooleanExtra("extra_need_camera_permission", false)
        cameraPermissionOnStart = intent.getBooleanExtra("extra_need_camera_permission", false)
        order = intent.getParcelableExtra("extra_order")
        isToolbarHidden = intent.getBooleanExtra("is_hide_toolbar", false)
        useLightToolbar = intent.getBooleanExtra("light_toolbar", false)

        binding.setLightTheme(useLightToolbar)
        binding.setUrl(intent.getStringExtra("extra_title"))
        setSupportActionBar(binding.toolbar)
        binding.customToolbar.backButton.setOnClickListener { onBackPressed() }
        binding.customToolbar.closeButton.setOnClickListener { finish() }
        binding.lightToolbar.backButton.setOnClickListener { onBackPressed() }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The action bar starts hidden and is shown by onPageFinished unless the page asked to
        // keep it hidden.
        supportActionBar?.hide()

        // In dialog mode with the dark toolbar, the home icon becomes a close icon and the custom
        // back button is hidden; the light toolbar keeps its own back button.
        if (!useLightToolbar) {
            if (isDialog) {
                supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_close)
                ViewUtils.hide(binding.customToolbar.backButton)
            } else {
                supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_white)
            }
        }

        // Clients, settings and bridges are installed before loadInitialUrl so the first page
        // already has them.
        setupWebViewClient()
        setupDownloadListener()
        setupWebChromeClient()
        configureWebViewSettings()
        addJavaScriptBridges(url)
        loadInitialUrl(url)
    }

    override fun onDestroy() {
        // Loading is hidden before teardown, including when a share coroutine returned early
        // because the activity was finishing.
        hideLoading()
        super.onDestroy()
    }

    private fun loadInitialUrl(url: String?) {
        // When extra_url is absent, a fixed fallback page is loaded instead.
        url?.let {
            val isOriginLink = intent.getBooleanExtra("extra_origin_link", false)
            val needToken = intent.getBooleanExtra("extra_need_token", false)

            // extra_origin_link loads the URL exactly as given. Otherwise buildUrl adds the marker
            // and language, plus the token when extra_need_token is set.
            if (isOriginLink) {
                binding.webView.loadUrl(it)
            } else {
                binding.webView.loadUrl(buildUrl(it, needToken))
            }
        } ?: binding.webView.loadUrl("https://files.example/underconstructor.html")
    }

    protected open fun openPage(context: Context, title: String?, url: String?, isDialog: Boolean) {
        // Starts a fresh instance for the URL and closes this one, so the new page replaces the
        // current screen rather than stacking on it.
        start(context, title, url, isDialog)
        finish()
    }

    private fun notifyPaymentResult(isSuccess: Boolean?, paymentMethod: String?, message: String?) {
        // org.json drops a key when put receives null, so a missing result, method or message is
        // left out of the message instead of being sent as null.
        val messageObject = JSONObject().apply {
            put("success", isSuccess)
            put("payment_method", paymentMethod)
            put("message", message)
        }

        postMessageToWeb(messageObject)
    }

    protected open fun openExternalLink(url: String?) {
        // Null or empty links are ignored; everything else goes to whichever app handles
        // ACTION_VIEW for that URI.
        if (url.isNullOrEmpty()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = url.toUri()
        startActivity(intent)
    }

    private fun shareContent(imageUris: ArrayList<Uri>?, subject: String?, text: String?, url: String?) {
        // hasImage is true only when there are no image URIs and some text or URL exists. That
        // case becomes a single ACTION_SEND of plain text; every other case uses
        // ACTION_SEND_MULTIPLE with any MIME type.
        val hasImage = imageUris.isNullOrEmpty() && (text.isNullOrEmpty().not() || url.isNullOrEmpty().not())

        val shareIntent =
            Intent(if (hasImage) Intent.ACTION_SEND else Intent.ACTION_SEND_MULTIPLE).apply {

            if (!imageUris.isNullOrEmpty()) {
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
            }

            if (!subject.isNullOrEmpty()) {
                putExtra(Intent.EXTRA_SUBJECT, subject.trim())
            }

            // Text and URL are joined on a newline and trimmed, so an empty URL leaves just the
            // text.
            val shareText = "$text\n$url"
            if (shareText.isNotEmpty()) {
                putExtra(Intent.EXTRA_TEXT, shareText.trim())
            }

            type = if (hasImage) "text/plain" else "*/*"
        }

        val pickerIntent = Intent.createChooser(shareIntent, "")

        // When streams may be attached, read and write access to each image URI is granted to
        // every app that resolves the chooser, so the chosen target can open the gallery files.
        if (hasImage.not()) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            packageManager.queryIntentActivities(pickerIntent, PackageManager.MATCH_DEFAULT_ONLY)
                .forEach { resolveInfo ->
                    val packageName = resolveInfo.activityInfo.packageName
                    imageUris?.forEach { uri ->
                        grantUriPermission(
                            packageName,
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                    }
                }

            pickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        startActivity(pickerIntent)
    }

    private fun shareWithImages(obj : JSONObject ?, url: String?) {
        // Loading stays visible while images are fetched or decoded on a background dispatcher,
        // and it is hidden on the main thread before the share sheet opens.
        showLoading()

        val shareUrl = obj?.optString("url")
        val shareTitle = obj?.optString("title")
        val shareDescription = obj?.optString("text")

        val savedImageUris = arrayListOf<Uri>()
        lifecycleScope.launch(Dispatchers.Default) {
            val imageUrls = obj?.optJSONArray("image")

            if (imageUrls != null) {
                // Indices 0..length(); the last one lies past the end and reads as an empty string
                val imagesToLoad = List(imageUrls.length() + 1) {
                    imageUrls.optString(it)
                }

                // Strings that start with http or file are loaded through ImageUtils' Glide
                // loader; anything else is treated as base64 data. Entries that give no bitmap are
                // skipped.
                imagesToLoad.forEach { imageUrl ->
                    val bitmap = if (imageUrl.startsWith("http") || imageUrl.startsWith("file")) {
                        ImageUtils.loadBitmapWithGlide(this@WebViewActivity, imageUrl)
                    } else {
                        ImageUtils.decodeBase64Bitmap(imageUrl)
                    }

                    if (bitmap != null) {
                        // Pages whose URL contains the native referral URL save PNG files; all
                        // others save JPEG files.
                        val extension = if (url != null && url.contains(NativeLib.instance.referralUrl())) "png" else "jpg"
                        ImageUtils.saveBitmapToGallery(
                            this@WebViewActivity,
                            bitmap,
                            "${System.currentTimeMillis()}",
                            extension
                        )?.let {
                            savedImageUris.add(it)
                        }
                    }
                }
            }

            // If the activity is finishing, no share sheet is opened; onDestroy hides the loading
            // indicator instead.
            if (isFinishing) {
                return@launch
            }
            withContext(Dispatchers.Main) {
                hideLoading()
                // Referral pages share the images with the title as text only. Other pages pass
                // title, description and URL.
                if (url != null && url.contains(NativeLib.instance.referralUrl())) {
                    shareContent(savedImageUris, "", shareTitle,  "")
                } else {
                    shareContent(savedImageUris, shareTitle, shareDescription, shareUrl)
                }
            }
        }
    }

    private fun shareScreenshot(obj : JSONObject ?, url: String?) {
        // Runs on the UI thread because capturePicture reads the web view, while the bitmap
        // conversion and saving run on the Default dispatcher.
        runOnUiThread {
            val shareTitle = obj?.optString("title")
            val shareDescription = obj?.optString("text")

            showLoading()

            val savedImageUris = arrayListOf<Uri>()
            // The capture is taken before the coroutine starts, so it holds the page as it was
            // when sharing was requested.
            val pictureCapture = binding.webView.capturePicture()
            lifecycleScope.launch(Dispatchers.Default) {

                pictureCapture.let { picture ->
                    val bitmap = ImageUtils.pictureToBitmap(picture)
                    ImageUtils.saveBitmapToGallery(
                        this@WebViewActivity,
                        bitmap,
                        "Image_${System.currentTimeMillis()}"
                    )?.let(savedImageUris::add)
                }

                // The same finishing check as shareWithImages applies: no share sheet after the
                // activity has started to finish.
                if (isFinishing) {
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    hideLoading()
                    shareContent(savedImageUris, shareTitle, shareDescription, url)
                }
            }
        }
    }

    protected open fun openPayment(paymentObject: JSONObject) {
        try {
            // Missing keys read as empty strings through optString. An empty return_url therefore
            // makes finishPayment open nothing later.
            val purpose = paymentObject.optString("type")
            returnUrl = paymentObject.optString("return_url")
            itemId = paymentObject.optString("item_id")

            // type and return_url are removed before the object is serialized into PaymentData, so
            // the payment screen receives only the remaining fields.
            paymentObject.remove("return_url")
            paymentObject.remove("type")

            val paymentData = PaymentData(
                paymentObject.toString(),
                paymentObject.optString("description"),
                paymentObject.optString("title"),
                paymentObject.optInt("amount"),
                itemId = itemId
            )

            // The payment screen is reached through a custom scheme taken from a string resource,
            // with the URI formed as that value followed by ://.
            val paymentIntent = Intent(Intent.ACTION_VIEW, "${getString(R.string.driver_payment)}://".toUri())
            paymentIntent.putExtra("payment_data", paymentData)
            paymentIntent.putExtra("payment_purpose", purpose)
            // Request code 113 routes the result to finishPayment; any exception while building or
            // starting the intent is only printed.
            startActivityForResult(paymentIntent, 113)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Handle URL overriding for various schemes (sms, tel, app deep links, payment, etc.)
     */
    private fun handleUrl(uri: Uri): Boolean {
        // Returning true keeps the WebView from loading the URL; returning false lets it load
        // normally.
        val urlString = uri.toString()

        // The order of branches matters: the share and payment prefixes are checked before the
        // generic app-scheme prefix, so they win over it.
        return when {
            urlString.startsWith("sms:") -> {
                startActivity(Intent(Intent.ACTION_SENDTO, uri))
                true
            }
            urlString.startsWith("tel:") -> {
                startActivity(Intent(Intent.ACTION_DIAL, uri))
                true
            }
            // Share links open a text chooser with the content parameter. The link is consumed
            // even when content is missing or sharing fails.
            urlString.startsWith("acmeship://share") -> {
                try {
                    val content = uri.getQueryParameter("content")
                    if (content != null) {
                        val sendIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, content)
                        }
                        val customerIntent = Intent.createChooser(
                            sendIntent,
                            resources.getString(R.string.share_order_titile)
                        )
                        startActivity(customerIntent)
                    }
                } catch (ex: Exception) {
                }
                true
            }
            (intent?.getStringExtra("extra_return_url") ?: "EXTRA_RETURN_URL")
                .let { urlString.startsWith(it) } -> {
                // A URL starting with the caller's extra_return_url ends the activity with
                // RESULT_OK and the URL as data. When the extra is missing, the fallback literal
                // is compared instead.
                Logger2.logInfo("BindingPayment", "Return Url: $uri")
                val returnIntent = Intent().apply {
                    data = uri
                }
                setResult(RESULT_OK, returnIntent)
                finish()
                true
            }
            urlString.startsWith("acmeship://payment") -> {
                // payment_status equal to 1 gives RESULT_OK; any other value, or no value, gives
                // RESULT_CANCELED with is_failed set.
                val isSuccess = uri.getQueryParameter("payment_status") == "1"
                Logger2.logInfo(
                    "Payment",
                    "Return Url: ${uri.path} - Method: ${uri.lastPathSegment}"
                )

                if (isSuccess) {
                    setResult(RESULT_OK)
                } else {
                    setResult(
                        RESULT_CANCELED, Intent().apply {
                        putExtra("is_failed", true)
                    })
                }
                finish()
                true
            }
            // Other app-scheme links go to any activity that accepts the URI; a failure to start
            // one is ignored, but the link is still consumed.
            urlString.startsWith("acmeship://") -> {
                try {
                    val appIntent = Intent().apply {
                        data = uri
                    }
                    startActivity(appIntent)
                } catch (ex: Exception) {
                }
                true
            }
            else -> {
                try {
                    // Only is_close_view=true closes the activity. Non-hierarchical URIs make
                    // getQueryParameter throw UnsupportedOperationException, which ends up as
                    // false.
                    uri.getQueryParameter("is_close_view")?.let { isClose ->
                        if (isClose == "true") {
                            finish()
                            true
                        } else false
                    } ?: false
                } catch (ex: Exception) {
                    false
                }
            }
        }
    }

    /**
     * Handle file chooser from WebView (images, documents, etc.)
     */
    private fun handleFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams
    ) {
        // Image types go to the picker flow from the base class, and anything else goes to the
        // system document picker.
        val capture = fileChooserParams.isCaptureEnabled
        val acceptedTypes = fileChooserParams.acceptTypes

        val isImage = acceptedTypes.contains("image/png") ||
                acceptedTypes.contains("image/jpeg") ||
                acceptedTypes.contains("image/*")

        // The previous callback is answered with null before being replaced, so an earlier chooser
        // request does not stay open.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback

        if (isImage) {
            // The multi-select flag is set before the picker starts so isMultipleSelection reports
            // it correctly.
            allowMultiple = fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE

            // When the page asks for capture the camera opens directly; otherwise
            // showImageSourceDialog is used.
            if (capture) {
                startCameraCapture()
            } else {
                showImageSourceDialog()
            }
        } else {
            if (acceptedTypes[0].isBlank()) {
                acceptedTypes[0] = "*/*"
            }

            val documentIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                putExtra(Intent.EXTRA_MIME_TYPES, acceptedTypes)
                addCategory(Intent.CATEGORY_OPENABLE)
                type = acceptedTypes[0]
            }

            // ACTION_OPEN_DOCUMENT is tried first; if it cannot start, the same intent is retried
            // as ACTION_GET_CONTENT, and a second failure is only printed.
            try {
                startActivityForResult(documentIntent, 921)
            } catch (ex: Exception) {
                ex.printStackTrace()
                documentIntent.action = Intent.ACTION_GET_CONTENT
                try {
                    startActivityForResult(documentIntent, 921)
                } catch (ex1: Exception) {
                    ex1.printStackTrace()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Payment screen result: only RESULT_OK reaches finishPayment, with the success flag from
        // the data defaulting to false. This branch returns before the payment bridge is called.
        if (requestCode == 113) {
            if (resultCode == RESULT_OK) {
                val isPaymentSuccess = data?.getBooleanExtra("is_success_payment_result", false) ?: false
                finishPayment(isPaymentSuccess)
            }
            return
        } else if (requestCode == 112 && resultCode == RESULT_OK && data != null) {
            // Request 112 carries a payment result that is passed on to the page through
            // notifyPaymentResult; it also returns early.
            val isSuccess = data.getBooleanExtra("is_success_payment_result", false)
            val paymentMethod = data.getStringExtra("selected_payment_method")
            val message = data.getStringExtra("message_result")

            notifyPaymentResult(isSuccess, paymentMethod, message)
            return
        } else if (requestCode == 921) {
            if (resultCode == RESULT_OK) {
                // clipData means several files were picked. Each item is turned into a file path
                // and handed back as a file URI.
                val clipData = data?.clipData
                if (clipData != null) {
                    var filePaths = emptyArray<Uri>()
                    for (i in 0 until clipData.itemCount) {
                        val path = AndroidUtils.getFilePathFromUri(this, clipData.getItemAt(i).uri)
                        filePaths = filePaths.plus(Uri.fromFile(File(path)))
                        Logger2.logInfo("IMAGE PICKER", "photo: $path")
                    }
                    this.filePathCallback?.onReceiveValue(filePaths)
                } else {
                    // A single pick returns its content URI unchanged.
                    data?.data?.let {
                        this.filePathCallback?.onReceiveValue(arrayOf(it))
                    }
                }
            }

            // The callback is dropped whether the pick succeeded or not, so a later chooser starts
            // clean.
            this.filePathCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
        // Reached by request 921 and by any code handled by the base class; the payment bridge
        // sees these results after the activity.
        paymentBridge?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSingleImageSelected() {
        super.onSingleImageSelected()
        // The picker base class exposes its results through static fields: lastPhotoUri for one
        // photo and selectedUris for several.
        val photoUri = ImagePickerBaseActivity.lastPhotoUri
        filePathCallback?.onReceiveValue(arrayOf(photoUri))
        filePathCallback = null
    }

    override fun onMultipleImagesSelected() {
        super.onMultipleImagesSelected()
        var uris: Array<Uri> = emptyArray()
        // A null selection list leaves uris empty, so the page gets an empty array rather than
        // null.
        ImagePickerBaseActivity.selectedUris?.forEach {
            uris = uris.plus(it)
        }

        filePathCallback?.onReceiveValue(uris)
        filePathCallback = null
    }

    override fun onImageCancelled() {
        super.onImageCancelled()
        try {
            // An empty array tells the page that nothing was picked; any exception from the
            // callback is ignored.
            filePathCallback?.onReceiveValue(emptyArray())
        } catch (e: Exception) {
        }

        filePathCallback = null
    }

    /**
     * Actions waiting for the storage permission result
     */
    sealed class PendingAction {
        /**
         * Each subtype holds the arguments needed to rerun its action after request 125 is
         * granted.
         */
        class PendingSaveImage(val url: String) : PendingAction()
        class PendingShareImages(val obj: JSONObject?, val url: String?) : PendingAction()
        class PendingShareScreenshot(val obj: JSONObject?, val url: String?) : PendingAction()
        class PendingFileChooser(
            val filePathCallback: ValueCallback<Array<Uri>>,
            val params: FileChooserParams
        ) : PendingAction()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button behaves like in-page back: history first, then finish. The event is
        // still passed to the base class afterwards.
        if (item.itemId == android.R.id.home) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            127 -> {
                // The web request is granted only when every requested permission was granted. For
                // example, two permissions with one grant leave it pending.
                val allGranted = grantResults.filter { it == PackageManager.PERMISSION_GRANTED }
                if (allGranted.size == permissions.size) {
                    runOnUiThread {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // All resources of the parked request are granted, including any that
                            // requestMediaPermissions did not map to a permission.
                            pendingPermissionRequest?.let { it.grant(it.resources) }
                        }
                    }
                }
            }
            125 -> {
                // Only the first result is checked, since request 125 always asks for the single
                // storage permission. The queued action then runs and is cleared.
                if (grantResults.isNotEmpty() && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    when (val action = pendingAction) {
                        is PendingAction.PendingShareImages -> shareWithImages(action.obj, action.url)
                        is PendingAction.PendingShareScreenshot -> shareScreenshot(action.obj, action.url)
                        is PendingAction.PendingSaveImage -> saveDataUrlImage(action.url)
                        is PendingAction.PendingFileChooser -> handleFileChooser(
                            action.filePathCallback,
                            action.params
                        )
                        else -> {}
                    }

                    this.pendingAction = null

                } else if (grantResults.firstOrNull() == PackageManager.PERMISSION_DENIED) {
                    // On denial, app settings open when the rationale flag is set; otherwise an
                    // explanation dialog is shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(StoragePermission.getStoragePermission())) {
                        AudioPermissions.openAppSettings(this)
                    } else {
                        DialogHelper.showDialog(
                            this,
                            getString(R.string.permission_need),
                            getString(R.string.storage_permission_message)
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reads as: proceed when the camera is not needed or is already granted.
        // checkCameraPermission runs only when needCameraPermission is set, because && stops at
        // false. The storage check then runs, and it may ask for that permission too.
        if ((needCameraPermission && checkCameraPermission().not()).not()) {
            if (cameraPermissionOnStart) {
                checkStoragePermission()
            }
        }
    }
}
