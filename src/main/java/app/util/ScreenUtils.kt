/*
 * Display-size helpers, with a language check.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import java.util.Locale

object ScreenUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /**
     * System resources give the whole display's pixels, not the app window's.
     */
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    /** True when the app runs in Vietnamese. */
    @JvmStatic
    fun isVietnamese(): Boolean = Locale.getDefault().language == "vi"
}
