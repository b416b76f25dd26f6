package app.util

import android.content.Context

object ContextUtils {
    /** The application context, kept from the first screen that sets it. */
    @JvmStatic
    var appContext: Context? = null
        private set

    @JvmStatic
    fun initAppContext(context: Context) {
        appContext = context.applicationContext
    }
}
