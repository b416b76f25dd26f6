/*
 * Base activity that inflates every screen into a shared base layout and adds shared behaviour: a
 * reference-counted loading dialog, keyboard visibility tracking, error snackbars, a token-expiry
 * dialog, locale wrapping and system UI flags. onCreate sets the base layout, and the overridden
 * setContentView then places the subclass layout inside mainLayout, so onCreate must run first.
 * The coordinator layout stored during onCreate is needed by the snackbar and keyboard code. Error
 * events come through EventBus only between onStart and onStop, when the activity is registered.
 */
package com.garrefen.library

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import api.error.NotFoundException
import api.error.ServiceUnavailableException
import api.error.UnauthorizedException
import app.theme.AlertDialogBuilder
import app.util.DialogHelper
import app.util.Logger2
import app.util.ScreenUtils
import com.garrefen.library.api.response.RetrievableError
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.moengage.inapp.MoEInAppHelper
import dialog2.ProgressDialog2
import java.net.UnknownHostException
import localization.LocaleContextWrapper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity(), Refreshable {
    companion object {
        /**
         * Shared by every instance and set only once, the first time any activity sees the
         * keyboard open.
         */
        @JvmField
        var keyboardHeight: Int = 0

        /**
         * Runs once, when the class is first loaded, and turns on vector drawables from resources
         * for the whole process.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    /**
     * True after onResume and false after onSaveInstanceState; it starts as true.
     */
    var resumed = true

    /**
     * Counts the extra show requests made while the dialog was already showing, so that each one
     * needs its own hide before the dialog is dismissed.
     */
    private var loadingCount: Int = 0

    private var tokenExpiredDialog: AlertDialogBuilder? = null
    private var mainLayout: RelativeLayout? = null

    private var networkSnackbar: Snackbar? = null
    private var fullScreen = false
    private var statusBarHeight = 0

    private var keyboardVisible = false
    private var coordinatorLayout: CoordinatorLayout? = null

    private val keyboardListeners = HashSet<(Boolean) -> Unit>()

    /**
     * Example: three showLoading calls show the dialog and raise the count to 2. The first two
     * hides lower it to 1 and then 0, and the third hide dismisses the dialog. The reset keeps the
     * count from going negative.
     */
    private fun decrementLoading() {
        if (loadingCount <= 0) {
            DialogHelper.dismissDialog(loadingDialog)
            loadingCount = 0
        } else {
            loadingCount--
        }
    }

    /**
     * Measures the size by writing the bundle into a pooled Parcel; the finally block recycles the
     * parcel even when writing throws.
     */
    private fun getBundleSize(bundle: Bundle): Long {
        val parcel = Parcel.obtain()
        return try {
            parcel.writeBundle(bundle)
            parcel.dataSize().toLong()
        } finally {
            parcel.recycle()
        }
    }

    /**
     * Keyboard height is the screen height minus the bottom of the visible frame. For example, a
     * 2000 px screen with its visible bottom at 1200 gives 800 px, which is above the 150 dp
     * threshold (450 px at 3x density), so the keyboard counts as visible. Listeners run only when
     * the state changes. The non-null assertion holds because this method is reached only through
     * the listener registered in initCoordinatorLayout.
     */
    private fun checkKeyboardVisibility() {
        val r = Rect()
        coordinatorLayout!!.getWindowVisibleDisplayFrame(r)
        val screenHeight = ScreenUtils.getScreenHeight()
        val keypadHeight = screenHeight - r.bottom
        val visible = keypadHeight > ScreenUtils.dpToPx(this, 150f)
        if (keyboardVisible != visible) {
            keyboardVisible = visible
            if (keyboardHeight == 0 && visible) {
                keyboardHeight = keypadHeight
            }
            for (item in keyboardListeners) {
                item.invoke(visible)
            }
        }
    }

    private var loadingDialog: ProgressDialog2? = null
    /**
     * The first call creates and shows the dialog without raising the count. Later calls raise the
     * count while the dialog is showing, or show it again otherwise; a message id of 0 or less
     * shows an empty message.
     */
    private fun showLoadingDialog(messageResId: Int) {
        if (!isFinishing) {
            if (loadingDialog == null) {
                loadingDialog = DialogHelper.showProgressDialog(this, messageResId)
            } else {
                if (loadingDialog!!.isShowing()) {
                    loadingCount++
                } else {
                    try {
                        if (messageResId > 0) {
                            loadingDialog?.showWithMessage(getString(messageResId))
                        } else {
                            loadingDialog?.showWithMessage("")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * A single snackbar is reused, and a visible one is dismissed before it is shown again. With a
     * retry listener it lasts 60 s and a tap on its body dismisses it; without one it lasts 10 s.
     */
    private fun showNetworkError(listener: View.OnClickListener?) {
        if (networkSnackbar == null) {
            networkSnackbar = Snackbar.make(
                coordinatorLayout!!,
                Html.fromHtml(getString(R.string.no_network_dialog_content_no_retry)),
                Snackbar.LENGTH_LONG
            )
        } else {
            if (networkSnackbar!!.isShownOrQueued()) {
                networkSnackbar!!.dismiss()
            }
        }
        val sbView = networkSnackbar!!.view

        if (listener != null) {
            networkSnackbar!!.setAction(R.string.retry, listener)
            networkSnackbar!!.duration = 60_000
            sbView.setOnClickListener { view -> dismissSnackbar(view) }
        } else {
            networkSnackbar!!.duration = 10_000
        }

        sbView.setBackgroundColor(Color.DKGRAY)
        networkSnackbar!!.show()
    }

    private fun dismissSnackbar(view: View) {
        networkSnackbar!!.dismiss()
    }

    /**
     * The platform status_bar_height dimension is cached once it is found; if it is missing the
     * method returns 0 and looks it up again on the next call.
     */
    fun getStatusBarHeight(): Int {
        if (statusBarHeight <= 0) {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
        }
        return statusBarHeight
    }

    /**
     * Posted to the UI thread so callers on any thread can balance their showLoading calls; the
     * call is skipped while the activity is finishing.
     */
    open fun hideLoading() {
        if (!isFinishing) {
            runOnUiThread {
                decrementLoading()
            }
        }
    }

    //override this method to set status bar transparent
    open fun isStatusBarTransparent(): Boolean {
        return isFullScreen()
    }

    //override this to prevent set insets for fullscreen
    open fun isFullScreen(): Boolean {
        return false
    }

    /**
     * Hook that is empty by default; the event handlers call it when a NotFoundException reports
     * that the user was not found.
     */
    protected open fun onNotFound() {

    }

    protected fun removeActionBarElevation() {
        supportActionBar?.setElevation(0f)
    }

    /**
     * fitsSystemWindows is the opposite of fullScreen, which onCreate sets before calling this.
     * Each call adds another global layout listener.
     */
    protected fun initCoordinatorLayout(coordinatorLayout: CoordinatorLayout?) {
        if (coordinatorLayout == null) return
        this.coordinatorLayout = coordinatorLayout
        if (fullScreen) {
            this.coordinatorLayout!!.fitsSystemWindows = false
        } else {
            this.coordinatorLayout!!.fitsSystemWindows = true
        }

        this.coordinatorLayout?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardListener)

    }

    /**
     * Runs on every global layout pass of the coordinator layout, so the keyboard state is checked
     * again after each resize.
     */
    private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        checkKeyboardVisibility()
    }

    fun setActionBarTitle(resId: Int) {
        supportActionBar?.setTitle(resId)
    }

    open fun showLoading() {
        showLoadingMessage(R.string.loading)
    }

    fun showLoadingMessage(messageResId: Int) {
        if (!isFinishing) {
            runOnUiThread {
                showLoadingDialog(messageResId)
            }
        }
    }

    /**
     * Fullscreen with a transparent status bar on API 23+ uses the light status bar flag plus
     * layout fullscreen, and fullscreen otherwise uses layout fullscreen alone. A non-fullscreen
     * screen with a transparent status bar on API 23+ uses only the light status bar flag. Because
     * isStatusBarTransparent defaults to isFullScreen, a default non-fullscreen activity leaves
     * the flags unchanged.
     */
    fun updateSystemUi() {
        // set correct systemUiVisual for each SDK version
        var applyVisibility = true
        var visibility = 0
        if (isFullScreen()) {
            visibility = if (isStatusBarTransparent() && Build.VERSION.SDK_INT >= 23) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        } else {
            if (isStatusBarTransparent() && Build.VERSION.SDK_INT >= 23) {
                visibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                applyVisibility = false // keep old flags
            }
        }
        if (applyVisibility) {
            window.decorView.systemUiVisibility = visibility
        }
    }

    /**
     * Copies the base context's configuration over the requested override and keeps only the
     * requested uiMode, so the other override fields are dropped.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        val uiMode = overrideConfiguration.uiMode
        overrideConfiguration.setTo(baseContext.resources.configuration)
        overrideConfiguration.uiMode = uiMode
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Wraps the base context with the application's locale language before the super call, so this
     * activity's resources resolve in that language.
     */
    override fun attachBaseContext(base: Context) {
        val baseApp = BaseApplication.getInstance()
        val locale = baseApp.getLocale()

        val newBase = LocaleContextWrapper.wrap(base, locale.language)
        super.attachBaseContext(newBase)
    }

    /**
     * Creates a new 10 s snackbar on each call; it needs the coordinator layout set in onCreate.
     */
    override fun onServiceUnavailable() {
        val snackbar = Snackbar.make(
            coordinatorLayout!!,
            Html.fromHtml(getString(R.string.system_upgrading)),
            Snackbar.LENGTH_LONG
        )
        snackbar.duration = 10_000
        snackbar.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val application = BaseApplication.getInstance()
            val locale = application.getLocale()
            LocaleContextWrapper.wrap(this, locale.language)
            // Captured before updateSystemUi and initCoordinatorLayout, because the coordinator
            // layout reads this field.
            fullScreen = isFullScreen()
            updateSystemUi()

            // Calls the super version directly, because this class's setContentView inflates into
            // mainLayout, which does not exist yet.
            super.setContentView(R.layout.base_layout)

            mainLayout = findViewById<RelativeLayout>(R.id.mainLayout)
            initCoordinatorLayout(findViewById<CoordinatorLayout>(R.id.coordinatorLayout))

            if (fullScreen) {
                mainLayout?.fitsSystemWindows = false
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * Delivered on the main thread while the activity is registered; an unknown host shows the
     * network snackbar without a retry action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: Throwable?) {
        if (event is ServiceUnavailableException) {
            onServiceUnavailable()
        } else if (event is UnknownHostException) {
            showNetworkError(null)
        } else if (event is NotFoundException) {
            if (event.isUserNotFound()) {
                onNotFound()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    /**
     * A saved state larger than 307200 bytes (300 × 1024) is cleared completely, so none of its
     * saved values are restored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val outStateSize = getBundleSize(outState)
        if (outStateSize > 307200) {
            outState.clear()
        }

        resumed = false
    }

    /**
     * Registration here and unregistration in onStop limit event delivery to the started state;
     * MoEngage in-app messages are requested on every start when enabled.
     */
    override fun onStart() {
        super.onStart()

        EventBus.getDefault().register(this)

        val application = BaseApplication.getInstance()
        if (application.useMoEngage()) {
            MoEInAppHelper.getInstance().showInApp(this)
        }
    }

    override fun onStop() {
        super.onStop()

        try {
            EventBus.getDefault().unregister(this)
        } catch (_: Exception) {
        }
    }

    /**
     * The dialog is created once and reused, and it is shown only when it is not already visible,
     * so repeated events never stack dialogs. Confirming logs the user out and ends the session
     * with new-task and clear-task flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenExpired(exception: UnauthorizedException) {
        Logger2.logInfo("onTokenExpired", exception.displayMessage)

        if (tokenExpiredDialog == null) {
            tokenExpiredDialog =
                DialogHelper.createTokenExpiredDialog(this, object : AlertDialogBuilder.DialogListener() {
                    override fun onConfirm(dialog: AlertDialogBuilder) {
                        super.onConfirm(dialog)
                        BaseApplication.getInstance().logout()
                        BaseApplication.getInstance().onSessionEnded(
                            this@BaseActivity,
                            false,
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                    }
                })
        }

        if (tokenExpiredDialog?.isShowing() == false) {
            tokenExpiredDialog!!.show()
        }
    }

    /**
     * Subclass layouts are attached as children of mainLayout instead of replacing the base
     * layout; if inflation throws, the stack trace is printed and no content is added.
     */
    override fun setContentView(layoutResID: Int) {
        try {
            LayoutInflater.from(this).inflate(layoutResID, mainLayout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * In fullscreen the toolbar must be non-null, and its top margin is set to the status bar
     * height for the three handled layout-param types; other types keep their margins.
     */
    override fun setSupportActionBar(toolbar: Toolbar?) {
        if (isFullScreen()) {
            val params = toolbar!!.layoutParams
            if (params is FrameLayout.LayoutParams) {
                params.topMargin = getStatusBarHeight()
            } else if (params is AppBarLayout.LayoutParams) {
                params.topMargin = getStatusBarHeight()
            } else if (params is LinearLayout.LayoutParams) {
                params.topMargin = getStatusBarHeight()
            }
        }

        // reset status bar color for new toolbar
        this.updateSystemUi()

        super.setSupportActionBar(toolbar)
    }

    /**
     * Any exception from starting the activity is printed instead of propagating to the caller.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        try {
            super.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same handling as the Throwable handler, except that an unknown host passes the error's click
     * listener, which gives the 60 s snackbar with a retry action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(retrievableError: RetrievableError) {
        if (retrievableError.getError() is ServiceUnavailableException) {
            onServiceUnavailable()
        } else if (retrievableError.getError() is UnknownHostException) {
            showNetworkError(retrievableError.getOnClickListener())
        } else if (retrievableError.getError() is NotFoundException) {
            if ((retrievableError.getError() as NotFoundException).isUserNotFound()) {
                onNotFound()
            }
        }
    }
}
