/*
 * Static Android helpers callable from Java and Kotlin: unit conversion, email and location
 * checks, dialer intents, keyboard hiding, supplier file URLs, and copying picked content into a
 * readable file. Several entry points are aliases of one implementation, for example callPhone,
 * callHotline, callSupport and the Context extension all end in dialPhone.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.provider.OpenableColumns
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.config.Settings
import java.io.File

object AndroidUtils {
    /**
     * applyDimension multiplies by the display density; 16 dp at density 2.0 gives 32.0 pixels.
     */
    @JvmStatic
    fun dpToPixels(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dpToPixels(context, dp)

    /**
     * Uses the scaled density, so the user's font-size setting changes the result.
     */
    @JvmStatic
    fun spToPx(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

    /**
     * Null or blank text returns false before the pattern is applied.
     */
    @JvmStatic
    fun isValidEmail(email: CharSequence?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        // A missing location service gives false rather than an exception.
        val manager = ContextCompat.getSystemService(context, android.location.LocationManager::class.java)
        return manager != null && LocationManagerCompat.isLocationEnabled(manager)
    }

    /** Opens the dialer with [phone]; nothing happens without a context or a dialer. */
    @JvmStatic
    fun dialPhone(context: Context?, phone: String?) {
        if (context == null || phone.isNullOrBlank()) return
        // Spaces are stripped, so "555 123" becomes tel:555123; other characters pass through as
        // given.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replace(" ", "")))
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger2.logError("AndroidUtils", "No dialer", e)
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    @JvmStatic
    fun callPhone(context: Context?, phone: String?) = dialPhone(context, phone)

    /** Dials the support hotline of the app settings. */
    @JvmStatic
    fun callHotline(context: Context?) = dialPhone(context, Settings.current.hotline)

    @JvmStatic
    fun callSupport(context: Context?) = callHotline(context)

    @JvmStatic
    fun hideKeyboardWithToken(context: Context?, token: IBinder?) {
        // The as? cast yields null when the context is null, and then nothing is hidden.
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(token, 0)
    }

    @JvmStatic
    fun hideKeyboardForView(context: Context?, view: View?) = hideKeyboardWithToken(context, view?.windowToken)

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        // When nothing has focus, the decor view's window token is used instead.
        val view = activity?.currentFocus ?: activity?.window?.decorView
        hideKeyboardWithToken(activity, view?.windowToken)
    }

    /**
     * The id goes into the path exactly as given.
     */
    @JvmStatic
    fun facebookAvatarUrl(facebookId: String?): String =
        "https://graph.facebook.com/$facebookId/picture?type=normal"

    /** The URL of a supplier's stored file of [type] (such as "avatar"). */
    @JvmStatic
    fun buildSupplierFileUrl(token: String?, supplierId: String?, type: String): String =
        Uri.parse(Settings.current.supplierFileUrl()).buildUpon()
            .appendQueryParameter("token", token)
            .appendQueryParameter("supplier_id", supplierId)
            .appendQueryParameter("type", type)
            .build().toString()

    /** As [buildSupplierFileUrl], with [time] added so a cache does not answer; -1 means now. */
    @JvmStatic
    fun buildSupplierFileUrlWithTime(supplierId: String?, token: String?, type: String, time: Long): String =
        Uri.parse(buildSupplierFileUrl(token, supplierId, type)).buildUpon()
            .appendQueryParameter("t", (if (time < 0) System.currentTimeMillis() else time).toString())
            .build().toString()

    /**
     * A file path for [uri]: the path itself for a file URI, else a copy of the content in the
     * cache folder. Null when it cannot be read.
     */
    @JvmStatic
    fun getFilePathFromUri(context: Context, uri: Uri): String? {
        // A URI with no scheme or the file scheme already names a path and is returned without
        // copying.
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        return try {
            // Fallback name used when the provider reports no display name.
            var name = "picked_" + System.currentTimeMillis()
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                // File(...).name keeps only the last segment of the display name, so the copy
                // lands directly in the cache folder. A later pick with the same name overwrites
                // it.
                if (it.moveToFirst() && !it.isNull(0)) name = File(it.getString(0)).name
            }
            val file = File(context.cacheDir, name)
            // A provider that opens no stream makes the result null.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            // use closes both streams even when the copy fails.
            input.use { i -> file.outputStream().use { i.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            Logger2.logError("AndroidUtils", "Cannot read $uri", e)
            null
        }
    }
}

/**
 * Lets Kotlin callers write context.dialPhone(number) with the same behaviour.
 */
fun Context.dialPhone(phone: String?) = AndroidUtils.dialPhone(this, phone)
