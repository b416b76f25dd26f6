package app.util

import android.os.Build

class UserAgentUtils {
    companion object {
        /** "App/1.2.3 (Android 14; Pixel 8)": the app, its version and the device. */
        @JvmStatic
        fun buildUserAgent(appName: String?, appVersion: String?): String =
            "$appName/$appVersion (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}
