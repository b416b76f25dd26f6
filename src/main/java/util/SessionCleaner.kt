package util

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkManager

/**
 * Clears what a signed-out session leaves outside the preferences: its notifications and its
 * scheduled background work.
 */
object SessionCleaner {
    @JvmStatic
    fun clear(context: Context) {
        NotificationManagerCompat.from(context).cancelAll()
        WorkManager.getInstance(context).cancelAllWork()
    }
}
