/*
 * Groups a push payload with the notification builder, click intent and integer id for one
 * notification, all held as private properties.
 */
package app.notification

import android.content.Intent
import androidx.core.app.NotificationCompat
import push.NotificationPayload

internal class NotificationLaunchData(
    private val payload: NotificationPayload,
    private val notificationBuilder: NotificationCompat.Builder,
    private val clickIntent: Intent,
    private val notificationId: Int
) {

}
