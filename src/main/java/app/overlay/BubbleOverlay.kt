package app.overlay

import android.content.Context
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView

/**
 * Floating app icon drawn over other apps while the location service runs (needs the overlay
 * permission; the constructor throws when the window cannot be added). It stays at the start edge,
 * a third of the way down the screen.
 */
class BubbleOverlay(context: Context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val icon = ImageView(context).apply { setImageDrawable(context.applicationInfo.loadIcon(context.packageManager)) }
    private val params = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP or Gravity.START }
    private var attached = false

    init {
        place(context.resources.configuration)
        windowManager.addView(icon, params)
        attached = true
    }

    /** Keeps the bubble a third of the way down after a rotation. */
    fun onConfigChanged(newConfig: Configuration) {
        if (!attached) return
        place(newConfig)
        windowManager.updateViewLayout(icon, params)
    }

    /** Removes the bubble; later calls do nothing. */
    fun release() {
        if (attached) {
            attached = false
            windowManager.removeView(icon)
        }
    }

    private fun place(config: Configuration) {
        params.x = 0
        params.y = (config.screenHeightDp * icon.resources.displayMetrics.density / 3).toInt()
    }
}
