/*
 * Builds and posts Android notifications through NotificationCompat, choosing a channel, a
 * notification id and a tap intent for each. Every notice except the ongoing ones passes through
 * builder, which creates its channel and adds the swipe-away broadcast and the tap intent from
 * contentIntent. Each then goes through notify, which drops it when posting is not permitted. Ids
 * come from the fixed constants or from hashing a key string, and in most calls the same id is
 * also the pending-intent request code.
 */
package app.dialog

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.garrefen.library.model.Announcement
import com.garrefen.library.model.PushOrder
import java.net.URL

/**
 * Posts the app's system notifications: order updates and new orders from pushes, announcements,
 * balance messages, and the ongoing notification of the location services. A notification for an
 * order carries an id derived from the order id, so a later one for the same order replaces it;
 * tapping opens the main screen with "order_id" and "type" (and an announcement's "announcement"),
 * which opens what they name, or the push's deep link.
 */
object NotificationHelper {
    /**
     * Channel ids, also shown as the channel names; orders and general are created at high
     * importance, ongoing at low importance.
     */
    private const val CHANNEL_ORDERS = "orders"
    private const val CHANNEL_GENERAL = "general"
    private const val CHANNEL_ONGOING = "ongoing"

    /** The dispatched-order notification that stays until the order is answered. */
    private const val FIXED_NOTIFICATION_ID = 1001
    private const val ASSIGN_NOTIFICATION_ID = 1002
    /**
     * Tap request code of the foreground notification; cancelOngoingNotification also cancels any
     * notification posted under this id.
     */
    private const val ONGOING_NOTIFICATION_ID = 110
    private const val ONGOING_ORDER_NOTIFICATION_ID = 1003

    // Named rather than referenced, so the services that post notifications don't depend on the screens.
    private const val MAIN_ACTIVITY = "com.garrefen.supplier.SupplierMainActivity"
    private const val DISMISS_RECEIVER = "com.garrefen.supplier.receiver.NotificationDismissReceiver"

    @JvmStatic
    val instance: NotificationHelper get() = this

    /**
     * Returns the string hash of the key, or 0 for null; distinct keys can collide and then
     * replace each other's notification.
     */
    @JvmStatic
    fun toNotificationId(orderId: String?): Int = orderId?.hashCode() ?: 0

    @JvmStatic
    @JvmOverloads
    fun showOrderUpdate(
        context: Context,
        title: String?,
        message: String?,
        orderId: String?,
        type: String?,
        largeIcon: Bitmap? = null,
        isImage: Boolean = false,
        deepLink: String? = null
    ) {
        // Dispatch and assign notices have one slot each, so a new one replaces the last whatever
        // its order. Others key on the order id, or on "type:title" when there is none; for
        // example, type promo and title Sale hash "promo:Sale".
        val id = when (type) {
            "order_dispatch" -> FIXED_NOTIFICATION_ID
            "order_assign" -> ASSIGN_NOTIFICATION_ID
            else -> toNotificationId(orderId ?: "$type:$title")
        }
        val builder = builder(context, CHANNEL_ORDERS, title, message, id, orderId, type, deepLink)
        // With isImage, the bitmap becomes the expanded picture and replaces the big-text style
        // that builder set; otherwise it is only the side thumbnail and the long text still
        // expands.
        if (largeIcon != null) {
            if (isImage) {
                builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(largeIcon))
            } else {
                builder.setLargeIcon(largeIcon)
            }
        }
        notify(context, id, builder.build())
    }

    @JvmStatic
    fun showOrderNotification(context: Context, order: PushOrder, type: String?) {
        val id = toNotificationId(order.id)
        // Null addresses are skipped: with only toAddress set, the text is just that address, with
        // no arrow.
        val message = listOfNotNull(order.fromAddress, order.toAddress).joinToString(" → ")
        notify(context, id, builder(context, CHANNEL_ORDERS, order.serviceName, message, id, order.id, type, null).build())
    }

    @JvmStatic
    fun showAnnouncementWithImage(context: Context, announcement: Announcement, requestCode: Int) {
        val id = toNotificationId(announcement.id ?: announcement.title)
        // Here requestCode, not the announcement's id, keys the tap and dismiss intents.
        val builder = builder(context, CHANNEL_GENERAL, announcement.title, announcement.description,
            requestCode, null, "news", null, announcement)
        // The image is downloaded on the calling thread before posting; a failed download posts
        // the text alone.
        loadBitmap(announcement.imageUrl)?.let { builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(it)) }
        notify(context, id, builder.build())
    }

    @JvmStatic
    fun showNewsWithImage(context: Context, title: String?, message: String?, orderId: String?, type: String?, imageUrl: String?) {
        // Keyed on type and title only, so a news item with the same pair replaces the earlier one
        // even if its order id differs.
        val id = toNotificationId("$type:$title")
        val builder = builder(context, CHANNEL_GENERAL, title, message, id, orderId, type, null)
        loadBitmap(imageUrl)?.let { builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(it)) }
        notify(context, id, builder.build())
    }

    @JvmStatic
    fun showBalanceUpdate(context: Context, amount: Double, currency: String?, type: String?) {
        // amount uses Double.toString: 1500.0 with currency VND reads "1500.0 VND", and a null
        // currency leaves "1500.0".
        val message = listOfNotNull(amount.toString(), currency).joinToString(" ")
        showBalanceMessage(context, null, message, type)
    }

    @JvmStatic
    fun showBalanceMessage(context: Context, title: String?, message: String?, type: String?) {
        // One slot per type: each balance message replaces the previous one of the same type, and
        // a null type uses id 0.
        val id = toNotificationId(type)
        notify(context, id, builder(context, CHANNEL_GENERAL, title, message, id, null, type, null).build())
    }

    @JvmStatic
    fun showTicketNotification(context: Context, title: String?, message: String?, type: String?, ticketId: String?) {
        val id = toNotificationId(ticketId ?: type)
        notify(context, id, builder(context, CHANNEL_GENERAL, title, message, id, null, type, null).build())
    }

    /**
     * This and showMissingPermission both post a plain order update, with no icon, image or deep
     * link.
     */
    @JvmStatic
    fun showNotification(context: Context, title: String?, message: String?, orderId: String?, type: String?) {
        showOrderUpdate(context, title, message, orderId, type)
    }

    @JvmStatic
    fun showMissingPermission(context: Context, title: String?, message: String?, orderId: String?, type: String?) {
        showOrderUpdate(context, title, message, orderId, type)
    }

    @JvmStatic
    fun cancelNotification(context: Context, id: Int) {
        NotificationManagerCompat.from(context).cancel(id)
    }

    @JvmStatic
    fun cancelFixedNotification(context: Context?) {
        context?.let { cancelNotification(it, FIXED_NOTIFICATION_ID) }
    }

    @JvmStatic
    fun cancelAssignNotification(context: Context?) {
        context?.let { cancelNotification(it, ASSIGN_NOTIFICATION_ID) }
    }

    /** The notification a location service runs under while in the foreground. */
    @JvmStatic
    fun buildOngoingNotification(context: Context): Notification {
        // Low importance; tapping opens the main screen with no order, type or deep link.
        createChannel(context, CHANNEL_ONGOING, NotificationManager.IMPORTANCE_LOW)
        return NotificationCompat.Builder(context, CHANNEL_ONGOING)
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setOngoing(true)
            .setContentIntent(contentIntent(context, ONGOING_NOTIFICATION_ID, null, null, null))
            .build()
    }

    @JvmStatic
    fun cancelOngoingNotification(context: Context) {
        cancelNotification(context, ONGOING_NOTIFICATION_ID)
        cancelNotification(context, ONGOING_ORDER_NOTIFICATION_ID)
    }

    @JvmStatic
    fun showOngoingOrder(context: Context) {
        // Posts the same content as the foreground notification, under its own id.
        notify(context, ONGOING_ORDER_NOTIFICATION_ID, buildOngoingNotification(context))
    }

    private fun builder(context: Context, channel: String, title: String?, message: String?, id: Int, orderId: String?, type: String?, deepLink: String?, announcement: Announcement? = null): NotificationCompat.Builder {
        // The channel is created only if absent, so this importance applies only on first
        // creation; changing it here does not affect an existing channel.
        createChannel(context, channel, NotificationManager.IMPORTANCE_HIGH)
        // A swipe-away reaches NotificationDismissReceiver, which logs it with the type and order.
        val dismissed = Intent().setClassName(context, DISMISS_RECEIVER)
            .putExtra("type", type)
            .putExtra("order_id", orderId)
        // BigTextStyle lets a long message expand, and auto-cancel removes the notice once tapped.
        return NotificationCompat.Builder(context, channel)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setContentIntent(contentIntent(context, id, orderId, type, deepLink, announcement))
            .setDeleteIntent(PendingIntent.getBroadcast(context, id, dismissed, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
    }

    /**
     * FLAG_UPDATE_CURRENT keeps one pending intent per request code and target but replaces its
     * extras, so the latest post for an id decides where a tap goes. A mutability flag is required
     * when targeting Android 12 or later.
     */
    private fun contentIntent(context: Context, requestCode: Int, orderId: String?, type: String?, deepLink: String?, announcement: Announcement? = null): PendingIntent {
        // A deep link takes priority: it opens as a view intent limited to this app's package, and
        // orderId, type and announcement are then not passed.
        val intent = if (!deepLink.isNullOrEmpty()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(context.packageName)
        } else {
            // CLEAR_TOP with SINGLE_TOP hands the intent to a running main screen instead of
            // stacking a new one.
            Intent().setClassName(context, MAIN_ACTIVITY)
                .putExtra("order_id", orderId)
                .putExtra("type", type)
                .putExtra("announcement", announcement)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun createChannel(context: Context, id: String, importance: Int) {
        // Channels exist only from Android 8 (API 26); below that, the importance argument is
        // unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(NotificationManager::class.java) ?: return
            if (manager.getNotificationChannel(id) == null) {
                manager.createNotificationChannel(NotificationChannel(id, id, importance))
            }
        }
    }

    private fun notify(context: Context, id: Int, notification: Notification) {
        try {
            NotificationManagerCompat.from(context).notify(id, notification)
        } catch (e: SecurityException) {
            // Notifications not permitted: nothing is shown.
        }
    }

    private fun loadBitmap(url: String?): Bitmap? {
        // Null, empty, malformed or unreachable URLs all yield null, as does any data that
        // BitmapFactory cannot decode.
        if (url.isNullOrEmpty()) return null
        return try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }
}
