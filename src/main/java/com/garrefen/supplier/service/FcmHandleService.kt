/*
 * Receives Firebase Cloud Messaging pushes for the supplier app and turns each one into a system
 * notification, an observer event on App, an activity or service start, or a server call. Payloads
 * that MoEngage or Freshchat recognise go to those SDKs first. Every other payload is routed by
 * its "type" data field through one long if/else chain, which reads shared fields such as
 * order_id, title and message. The injected DataController makes the server calls: reporting a
 * dispatched order as received, marking announcements read, and re-registering after a token
 * refresh. VoIP call state is kept in App prefs across separate pushes, so missed-call detection
 * depends on started, answered and ended events arriving in that order.
 */
package com.garrefen.supplier.service

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.graphics.drawable.toBitmap
import app.analytics.AnalyticsTracker
import api.DataController
import app.dialog.AppSettings
import app.dialog.NotificationHelper
import app.network.ApiCallback
import app.util.BitmapUtils
import app.util.Logger2
import app.util.TextViewUtils
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.orZero
import com.garrefen.library.model.Announcement
import com.garrefen.library.model.ListOfOrderId
import com.garrefen.library.model.PushOrder
import com.garrefen.library.model.supplier.RecommendPoint
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.SupplierMainActivity
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.moengage.firebase.MoEFireBaseHelper
import com.moengage.pushbase.MoEPushHelper
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

/**
 * Push entry point; the Hilt base class is what fills the injected field below before any message
 * is handled.
 */
class FcmHandleService : HiltFcmHandleService() {

    /**
     * Server gateway used by the dispatch branch, by saveAnnouncement and by onNewToken; as a
     * lateinit property it throws if read before injection.
     */
    @Inject lateinit var dataController: DataController

    /**
     * Handles every data push, and the order of checks matters: MoEngage and Freshchat payloads
     * return early so their SDKs own them, and only then is the "type" field compared against each
     * known value, with the first match winning.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Logger2.log("Fcm", "onMessageReceived: ${remoteMessage.data}")
        if (MoEPushHelper.getInstance().isFromMoEngagePlatform(remoteMessage.data)) {
            MoEFireBaseHelper.getInstance().passPushPayload(applicationContext, remoteMessage.data)
            return
        }
        if (Freshchat.isFreshchatNotification(remoteMessage)) {
            Freshchat.handleFcmMessage(this, remoteMessage)
            return
        }
        // These four fields are read once up front because several branches share them, and any of
        // them may be null when the payload omits the key.
        val type = remoteMessage.data["type"]
        val orderId = remoteMessage.data["order_id"]
        val orderIds = remoteMessage.data["order_ids"]
        val imageUrl = remoteMessage.data["image_url"]
        val deepLink = remoteMessage.data["deeplink_url"]
        if (type == "chat_message") {
            val title = getString(R.string.new_message)
            var msg = remoteMessage.data["body"]
            val senderType = remoteMessage.data["chat_type"]
            // A missing chat_type counts as 0, which selects the two-argument template below.
            val chatType = senderType?.toInt() ?: 0
            // A body that is an https URL ending in ".jpg" is treated as a photo: it is loaded as
            // a bitmap and shown with a fixed "sent you an image" text instead of the URL.
            if (msg != null && msg.startsWith("https://") && msg.endsWith(".jpg")) {
                val bitmap = BitmapUtils.loadScaledBitmap(msg, 1440 * 2f, 1440f)
                NotificationHelper.showOrderUpdate(this, title, getString(R.string.sent_you_an_image), orderId, type, bitmap, isImage = true)
            } else {
                try {
                    // bodyLocArgs is parsed as a JSON array whose entries fill the template
                    // placeholders. For example, chat_type 0 with ["A","B"] uses entries 0 and 1.
                    // If parsing fails or the array is too short, the exception is caught and msg
                    // keeps the raw body.
                    val jsonArray = JSONArray(remoteMessage.data["bodyLocArgs"])
                    if (chatType == 0) {
                        msg = getString(R.string.my_driver_will_p1_p2_away, jsonArray.getString(0), jsonArray.getString(1))
                    }
                    if (chatType == 1) {
                        msg = getString(R.string.my_driver_will_p1_bluetick, jsonArray.getString(0))
                    }
                    if (chatType == 2) {
                        msg = getString(R.string.my_driver_will_p1, jsonArray.getString(0))
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                NotificationHelper.showOrderUpdate(this, title, msg, orderId, type, null)
            }
            // Observers are told about the new chat message on both paths, image or text.
            App.getInstance().notifyObserversWithData("chat_message", orderId)
        } else if (type == "order_assign") {
            Logger2.log("Alex", "Order Assign")
            val message = getString(R.string.notification_assign_order)
            val title = getString(R.string.order_notification)
            NotificationHelper.showOrderUpdate(this, title, message, orderId, type)
            AnalyticsTracker.logEvent("Notification", type, "system_show")
            App.getInstance().notifyObserversWithData(type, orderId)

            // An assigned order also forces the app's status to online, and the two extra events
            // let listeners refresh mode and order state.
            App.getInstance().isStatusOnline = true
            App.getInstance().notifyObservers("MODE_ONLINE")
            App.getInstance().notifyObservers("trigger_order_assign")
        } else if (type == "order_create") {
            // Loads the stored list of order ids under a fixed key. A new-order notification is
            // shown only when no list is stored or the id is absent from it, so repeated pushes
            // for a known order stay silent.
            val listOfOrderId = App.getInstance().databaseManager.load("1234567890zabc", ListOfOrderId::class.java.name) as ListOfOrderId?
            if (listOfOrderId == null || !listOfOrderId.containId(orderId.orEmpty())) {
                val order = PushOrder()
                order.getFromData(remoteMessage.data)
                NotificationHelper.showOrderNotification(this, order, type)
                App.getInstance().notifyObservers(type)
            }
        } else if (type == "request_location") {
            // Ignore location requests arriving within 6 seconds of the previous one
            if (System.currentTimeMillis() - AppSettings.lastTimeRequestLocation > 6 * 1000) {
                Logger2.log("Alex", "Request Location")
                try {
                    // The tracking start is posted to the main looper because this callback runs
                    // on a Firebase background thread.
                    Handler(Looper.getMainLooper()).post { requestLocationUpdate() }
                } catch (ignored: Exception) {

                }
                // The timestamp is recorded even if posting failed, so the 6-second window always
                // restarts from this push.
                AppSettings.setLastTimeRequestLocation(System.currentTimeMillis())
            }
        } else if (type == "order_cancel") {
            Logger2.log("FcmCheck", "FcmReceive :$type, $orderId, $orderIds")
            val message = getString(R.string.notification_cancel_order, orderId)
            val title = getString(R.string.order_notification)
            NotificationHelper.showOrderUpdate(this, title, message, orderId, type)
            AnalyticsTracker.logEvent("Notification", type, "system_show")
            App.getInstance().notifyObserversWithData(type, orderId)
        } else if (type == "news") {
            // A news push becomes an Announcement that is shown with its image, marked read on the
            // server through saveAnnouncement, and logged with a bundle. learn_more is true only
            // when a non-empty url was sent.
            val url = remoteMessage.data["url"]
            val title = remoteMessage.data["title"]
            val message = remoteMessage.data["message"]
            val id = remoteMessage.data["_id"]
            val announcement = Announcement()
            announcement.id = id
            announcement.url = url
            announcement.imageUrl = imageUrl
            announcement.title = title
            announcement.deepLinkUrl = deepLink
            announcement.description = message
            announcement.time = System.currentTimeMillis().toDouble()
            NotificationHelper.showAnnouncementWithImage(this, announcement, 1)
            saveAnnouncement(announcement)
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("message", message)
            bundle.putBoolean("learn_more", !url.isNullOrEmpty())
            bundle.putLong("create_time", announcement.pushTime)
            AnalyticsTracker.logEventWithBundle("Notification", type, "system_show", bundle)
        } else if (type == "promotion") {
            // Promotions are shown with no order id and saved like news, but the Announcement gets
            // no id.
            val title = remoteMessage.data["title"]
            val message = remoteMessage.data["message"]
            val url = remoteMessage.data["url"]
            NotificationHelper.showNewsWithImage(this, title, message, null, type, imageUrl)
            val announcement = Announcement()
            announcement.url = url
            announcement.imageUrl = imageUrl
            announcement.title = title
            announcement.deepLinkUrl = deepLink
            announcement.description = message
            announcement.time = System.currentTimeMillis().toDouble()
            saveAnnouncement(announcement)
            AnalyticsTracker.logEvent("Notification", type, "system_show")
        } else if (type == "order_remind") {
            val message = getString(R.string.notification_order_reminder)
            val title = getString(R.string.i_have_ongoing_order)
            NotificationHelper.showOrderUpdate(this, title, message, orderId, type)
            AnalyticsTracker.logEvent("Notification", type, "system_show")
        } else if (type == "balance_update") {
            try {
                val title = remoteMessage.data["title"]
                val message = remoteMessage.data["message"]
                // The balance text is built from amount and currency only when the server sent
                // neither title nor message. For example, amount "12.5" becomes 12.5. A missing
                // currency or amount, or a non-numeric amount, throws and is caught below, so
                // nothing is shown.
                if (title.isNullOrEmpty() && message.isNullOrEmpty()) {
                    val currency = remoteMessage.data["currency"]!!
                    val amount = remoteMessage.data["amount"]
                    NotificationHelper.showBalanceUpdate(this, amount!!.toDouble(), currency, type)
                } else {
                    NotificationHelper.showOrderUpdate(this, title, message, orderId, type)
                }
                AnalyticsTracker.logEvent("Notification", type, "system_show")

                App.getInstance().notifyObservers("trigger_balance_update")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else if (type == "order_clear") {
            // Removes the notification earlier shown for this order, found by mapping the order id
            // to its notification id, then tells observers to clear the order.
            val id = NotificationHelper.toNotificationId(orderId)
            NotificationHelper.cancelNotification(this, id)
            App.getInstance().notifyObserversWithData("trigger_order_clear", orderId)
        } else if (type == "order_dispatch" && orderIds != null) {
            val timeout = remoteMessage.data["noti_timeout"]
            // noti_timeout is expected to be present and a whole number, and it is passed on as
            // the countdown extra.
            val countdown = timeout!!.toLong()
            val incentive = remoteMessage.data["incentive_policy"]
            val incentiveHighlight = remoteMessage.data["incentive_policy_highlight"]
            val scoreIncentive = remoteMessage.data["score"]
            val distance = remoteMessage.data["trip_distance"]
            val notifyId = remoteMessage.data["notify_id"]
            val highRatingData = remoteMessage.data["reward"]
            // The reward field, when non-empty, holds JSON parsed into RecommendPoint; its values
            // become extras below, with 0 and false standing in for absent points or flags.
            val recommendPoint = if (highRatingData.isNotEmpty()) Gson().fromJson(highRatingData, RecommendPoint::class.java) else null
            Logger2.log("incentiveTracking", "Fcm response $highRatingData")
            val max_cod = remoteMessage.data["max_cod"]
            if (notifyId != null) {
                // Reports the dispatch back as "RECEIVED" with zero coordinates before the offer
                // screen opens.
                dataController.bookRide(notifyId, orderIds, "RECEIVED", 0.0, 0.0, null)
                val intent = Intent(this, SupplierMainActivity::class.java)
                intent.putExtra("dispatch_order", true)
                intent.putExtra("count_down", countdown)
                intent.putExtra("incentive", incentive)
                intent.putExtra("incentive_highlight", incentiveHighlight)
                intent.putExtra("score", scoreIncentive)
                intent.putExtra("order_id", orderIds)
                intent.putExtra("distance", distance)
                intent.putExtra("notify_id", notifyId)
                max_cod?.let { intent.putExtra("max_cod", it) }
                if (highRatingData.isNotEmpty()) {
                    intent.putExtra("points", recommendPoint?.points.orZero())
                    intent.putExtra("is_promoted_service", recommendPoint?.isPromotedService.orFalse())
                    intent.putExtra("is_emergency", recommendPoint?.isEmergency.orFalse())
                }
                // NEW_TASK is required to start an activity from a service context; CLEAR_TOP
                // brings an existing SupplierMainActivity forward by finishing the activities
                // above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        } else if (type == "order_info_change") {
            val title = remoteMessage.data["title"]
            val message = remoteMessage.data["description"]
            NotificationHelper.showOrderUpdate(this, title, message, orderId, type)
            AnalyticsTracker.logEvent("Notification", type, "system_show")
            App.getInstance().notifyObserversWithData("trigger_status_changed", orderId)
        } else if (type == "order_stoppoint_change") {
            // A stop-point change only raises an observer event and shows no notification.
            App.getInstance().notifyObserversWithData("trigger_order_update", orderId)
        } else if (type == "cod_transferred") {
            AnalyticsTracker.logEvent("Notification", type, "system_show")
            App.getInstance().notifyObserversWithData(type, orderId)
        } else if (type == "ticket_update") {
            val title = remoteMessage.data["title"]
            val message = remoteMessage.data["message"]
            val ticketId = remoteMessage.data["ticket_id"]
            NotificationHelper.showTicketNotification(this, title, message, type, ticketId)
        } else if (type == "account_status_update" || type == "order_cod_pay" || type == "status_update") {
            val title = remoteMessage.data["title"]
            val message = remoteMessage.data["message"]
            if (!TextViewUtils.isNullOrEmpty(title) && !TextViewUtils.isNullOrEmpty(message)) {
                NotificationHelper.showOrderUpdate(this, title, message, orderId, type)
                AnalyticsTracker.logEvent("Notification", type, "system_show")
            }
            App.getInstance().notifyObservers(type)
        } else if (type == "deposit_withdrawal") {
            val title = remoteMessage.data["title"]
            val message = remoteMessage.data["message"]
            NotificationHelper.showBalanceMessage(this, title, message, type)
            AnalyticsTracker.logEvent("Notification", type, "system_show")

            App.getInstance().notifyObservers("trigger_deposit_withdrawal")
        } else if (type == "document_status_update") {
            val title = remoteMessage.data["title"]
            val message = remoteMessage.data["message"]
            if (!TextViewUtils.isNullOrEmpty(title) && !TextViewUtils.isNullOrEmpty(message)) {
                NotificationHelper.showOrderUpdate(this, title, message, orderId, type, deepLink = deepLink)
                AnalyticsTracker.logEvent("Notification", type, "system_show")
            }
            App.getInstance().notifyObservers(type)
        } else if (type == "order_reimbursement_pay") {
            val title = remoteMessage.data["title"]
            val message = remoteMessage.data["message"]
            if (!TextViewUtils.isNullOrEmpty(title) && !TextViewUtils.isNullOrEmpty(message)) {
                NotificationHelper.showOrderUpdate(this, title, message, orderId, type)
                AnalyticsTracker.logEvent("Notification", type, "system_show")
            }
            App.getInstance().notifyObservers("trigger_reimbursement")
        } else if (type == "supplier_show_event_banner") {
            val title = remoteMessage.data["title"]
            val message = remoteMessage.data["message"]

            // Used as the event-banner deep link whenever the push carries no non-blank
            // deeplink_url.
            var deeplink = "exampledriver://driver_event"
            if (!deepLink.isNullOrBlank()) {
                deeplink = deepLink
            }
            if (!TextViewUtils.isNullOrEmpty(title) && !TextViewUtils.isNullOrEmpty(message)) {
                NotificationHelper.showOrderUpdate(this, title, message, null, type, deepLink = deeplink)
            }
        } else if (type == "order_update_item") {
            val title = remoteMessage.data["title"]
            val message = remoteMessage.data["message"]
            if (!TextViewUtils.isNullOrEmpty(title) && !TextViewUtils.isNullOrEmpty(message)) {
                NotificationHelper.showOrderUpdate(this, title, message, orderId, type, deepLink = deepLink)
                AnalyticsTracker.logEvent("Notification", type, "system_show")
            }
            App.getInstance().notifyObserversWithData(type, orderId)
        } else if (type == "CALL_EVENT") {
            Logger2.log("Milatro", "Fcm priority ${remoteMessage.priority}")
            val data = remoteMessage.data["data"]
            // The call details arrive as a JSON string inside the "data" field. Without it, the
            // whole call branch is skipped.
            val json: JSONObject? = if (data != null) JSONObject(data) else null
            if (json != null) {
                val status = json.getString("callStatus")
                val from_phone = json.optJSONObject("from")?.optString("number")
                val from_number = json.optJSONObject("from")?.optString("alias")
                val to_phone = json.optJSONObject("to")?.optString("number")
                // The intent is scoped to this app's package so that starting and stopping the
                // call service both target the same component.
                val intent = Intent("ACTION_CALL")
                intent.`package` = packageName
                // A started call needs both the caller number and its alias. It records the start
                // in whole epoch seconds, then launches the call service, using
                // startForegroundService from Android O onward.
                if (status == "started" && from_phone != null && from_number != null) {
                    App.getInstance().prefs.putInt("voip_start_time", (System.currentTimeMillis() / 1000).toInt())
                    intent.putExtra("extra_call_phone", from_phone)
                    intent.putExtra("extra_call_from_phone", to_phone)
                    intent.putExtra("extra_call_name", from_number)
                    intent.putExtra("extra_mode", 0)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent)
                    } else {
                        startService(intent)
                    }
                } else if (status == "ended") {
                    // Ending a call tells answered calls from missed ones. A non-zero
                    // voip_call_time means it was answered, so that value is just reset. Otherwise
                    // a missed-call notice appears only if the call started less than 60 seconds
                    // ago: a start at 1000 and an end at 1045 gives 45, which notifies, while an
                    // end at 1090 does not. A start time of 0, meaning no started event was seen,
                    // never qualifies.
                    val callTime = App.getInstance().prefs.getInt("voip_call_time", 0)
                    val startTime = App.getInstance().prefs.getInt("voip_start_time", 0)
                    if (callTime > 0) {
                        App.getInstance().prefs.putInt("voip_call_time", 0)
                    } else {
                        val currentTime = System.currentTimeMillis() / 1000
                        if (currentTime - startTime < 60) {
                            val iconTmp = getDrawable(R.drawable.ic_missed_call)?.toBitmap()
                            NotificationHelper.showOrderUpdate(this, getString(R.string.missed_call_title), from_number, null, "", iconTmp)
                        }
                    }
                    // The start time is cleared after every end, so the next call begins from a
                    // clean state.
                    App.getInstance().prefs.putInt("voip_start_time", 0)
                    stopService(intent)
                } else if (status == "answered") {
                    stopService(intent)
                    // Recording the answer time is what the ended branch later checks to suppress
                    // the missed-call notice.
                    App.getInstance().prefs.putInt("voip_call_time", (System.currentTimeMillis() / 1000).toInt())
                }
            }
        } else {
            // Unknown types that carry both title and message still show a generic notification
            // with the optional deep link.
            if (!TextViewUtils.isNullOrEmpty(remoteMessage.data["title"]) && !TextViewUtils.isNullOrEmpty(remoteMessage.data["message"])) {
                val title = remoteMessage.data["title"]
                val message = remoteMessage.data["message"]
                NotificationHelper.showOrderUpdate(this, title, message, null, type ?: "", deepLink = deepLink)
            } else if (type == "update_point_incentive") {
                Logger2.log("incentiveTracking", "fcm: type= ${type}, currentThread: ${Thread.currentThread().name}")
                App.getInstance().notifyObservers("update_point_incentive")
            } else {
                // Anything left, with no title/message and no recognised type, is handed to the
                // base class.
                super.onMessageReceived(remoteMessage)
            }
        }
    }

    /**
     * Marks the announcement read on the server; observers learn of it only once the call
     * succeeds, through the callback.
     */
    private fun saveAnnouncement(announcement: Announcement) {
        dataController.markAnnouncementRead(announcement, AnnouncementCallback(announcement))
    }

    /**
     * On a token refresh, the token is saved locally, the two DataController calls are made with
     * the new token, and the token is passed to MoEngage so its pushes keep arriving.
     */
    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        App.getInstance().savePushToken(refreshedToken)
        dataController.verifyCode("android_driver", null)
        dataController.unsubscribe(refreshedToken, null)
        MoEFireBaseHelper.getInstance().passPushToken(this, refreshedToken)
    }

    /**
     * Holds the announcement so that, on success, it can be sent to observers under
     * App.announcementTrigger. onStart does nothing, and failures fall to the base class.
     */
    private class AnnouncementCallback internal constructor(private val announcement: Announcement) : ApiCallback<Unit>() {

        override fun onStart() {
        }

        override fun onSuccess(response: Unit?) {
            App.getInstance().notifyObserversWithData(App.announcementTrigger, announcement)
        }
    }

    companion object {
        /**
         * Starts order tracking on App; it is reached only through the main-looper post in the
         * request_location branch.
         */
        private fun requestLocationUpdate() {
            App.getInstance().startOrderTracking()
        }
    }
}
