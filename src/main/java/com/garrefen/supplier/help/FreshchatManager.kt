/*
 * Sets up the Freshchat SDK once, when this singleton is built, from AppConfig values. It then
 * identifies the user from the supplier id and name in SecurePrefs and passes the Firebase push
 * token to Freshchat. The other methods call Freshchat directly: the unread count comes back as
 * LiveData, and there are calls to reset the user and to open the conversations screen.
 * registerReceiver and unregisterReceiver should be called in pairs; while registered, the nested
 * receiver reports each Freshchat event name to AnalyticsTracker under "Freshchat".
 */
package com.garrefen.supplier.help

import app.analytics.AnalyticsTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.freshchat.consumer.sdk.Event
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.google.firebase.messaging.FirebaseMessaging
import config.AppConfig
import javax.inject.Inject
import javax.inject.Singleton
import app.converter.SecurePrefs

/**
 * Wrapper for using Freshchat messaging features
 */
@Singleton
class FreshchatManager @Inject constructor(
        private val appContext: Context
) {
    /**
     * The manager keeps one receiver instance, so unregisterReceiver removes the same object that
     * registerReceiver added.
     */
    private val eventReceiver: BroadcastReceiver = FreshchatEventReceiver()

    init {
        // If any step throws, the exception is printed at the catch and the remaining steps are
        // skipped, but the manager is still constructed.
        try {
            val config = FreshchatConfig(AppConfig.FRESHCHAT.config.appId, AppConfig.FRESHCHAT.config.appKey).apply {
                setDomain(AppConfig.FRESHCHAT.config.domain)
                setCameraCaptureEnabled(true)
                setGallerySelectionEnabled(true)
                setResponseExpectationEnabled(true)
                setUserEventsTrackingEnabled(true)
            }
            // init must run before identifyUser and setUser below, which use the same SDK
            // instance.
            Freshchat.getInstance(appContext).init(config)

            val prefs = SecurePrefs.instance
            val userId = prefs.getString("supplier_id", null)
            val supplierName = prefs.getString("supplier_name", null)

            // identifyUser runs only when a supplier id is stored. The first name below is set
            // either way, even if it is null.
            if (userId != null) {
                val externalId = userId
                Freshchat.getInstance(appContext).identifyUser(externalId, null)
            }

            Freshchat.getInstance(appContext).user.also {
                it.setFirstName(supplierName)
                Freshchat.getInstance(appContext).setUser(it)
            }

            // The token is fetched asynchronously, and the listener runs only on success, possibly
            // after the constructor has returned.
            val deviceToken = FirebaseMessaging.getInstance().token
            deviceToken.addOnSuccessListener { token ->
                Freshchat.getInstance(appContext).setPushRegistrationToken(token)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Get the available number of unread messages
     */
    fun getUnreadCount(): LiveData<Int> {
        // Each call makes a new LiveData, which gets one value from the SDK callback. postValue
        // lets that callback deliver on any thread.
        val unreadCount = MutableLiveData<Int>()
        Freshchat.getInstance(appContext).getUnreadCountAsync { _, count ->
            unreadCount.postValue(count!!)
        }
        return unreadCount
    }

    fun resetUser() {
        Freshchat.resetUser(appContext)
    }

    /**
     * Show the all conversations screen.
     */
    fun showConversations() {
        Freshchat.showConversations(appContext)
    }

    /**
     * Register event receiver to receive Freshchat Messaging status
     */
    fun registerReceiver() {
        // This action string must match the broadcasts Freshchat sends through
        // LocalBroadcastManager, or no events arrive.
        val intentFilter = IntentFilter("com.freshchat.consumer.sdk.actions.FreshchatEvents")
        LocalBroadcastManager.getInstance(appContext).registerReceiver(eventReceiver, intentFilter)
    }

    /**
     * Unregister the event receiver
     */
    fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(eventReceiver)
    }

    class FreshchatEventReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts with no extras, or whose bundle gives no Event, are ignored.
            intent.extras?.let {
                val freshchatEvent: Event? = Freshchat.getEventFromBundle(it)
                if (freshchatEvent != null) {
                    val eventName = freshchatEvent.eventName.name
                    AnalyticsTracker.trackEvent("Freshchat", eventName)
                }
            }
        }
    }
}
