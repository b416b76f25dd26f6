/*
 * Records an analytics event each time a notification carrying a type is dismissed, adding its
 * order id when one is present.
 */
package com.garrefen.supplier.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.AnalyticsTracker

class NotificationDismissReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val type = intent.getStringExtra("type")
        val orderId = intent.getStringExtra("order_id")
        // Dismissals without a type, or with an empty one, are not logged; the order id is
        // optional.
        if (type.isNullOrEmpty().not()) {
            val event = Bundle()
            orderId?.let {
                event.putString("order_id", it)
            }
            event.putString("type", type)
            AnalyticsTracker.logEvent(
                "Notification",
                "system_dismiss",
                null,
                event
            )
        }
    }

    companion object
}
