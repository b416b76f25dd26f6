package app.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens a deep link (the app's own scheme or a web address) with whatever handles it. */
object DeepLinkRouter {
    fun open(activity: Activity, deepLink: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
