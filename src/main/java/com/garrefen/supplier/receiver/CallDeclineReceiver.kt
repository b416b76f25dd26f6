/*
 * Declines a call when the broadcast arrives. It connects a new client with the stored token, then
 * acts when the incoming call is delivered on that connection. Depending on the broadcast's
 * in-call flag, the call is either hung up or rejected. After either succeeds, the call service is
 * stopped and the client disconnected; only a reject also records an analytics event. Without a
 * stored token nothing happens.
 */
package com.garrefen.supplier.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.analytics.AnalyticsTracker
import app.util.Logger2
import com.garrefen.supplier.App
import com.milatro.MilatroClient
import com.milatro.call.MilatroCall
import com.milatro.call.MilatroCall2
import com.milatro.exception.MilatroError
import com.milatro.listener.StatusListener
import com.milatro.listener.MilatroConnectionListener
import org.json.JSONObject
import java.util.Calendar

class CallDeclineReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as false, which leads to a reject rather than a hang-up.
        val isInCall = intent.getBooleanExtra("extra_in_call", false)
        Logger2.log("Milatro", "Call decline with inCall: $isInCall")
        val token = App.getInstance().getPreferences().getString("milatro_token")
        if (token != null) {
            Logger2.log("Milatro", "Call decline with token")

            // A fresh client is made for each broadcast and passed to the listeners, so they can
            // disconnect it once the call is handled.
            val sdkClient = MilatroClient(context)
            sdkClient.setConnectionListener(DeclineConnectionListener(isInCall, context, sdkClient))
            sdkClient.connect(token)
        }
    }

    /**
     * Waits for the call to be delivered after connecting. inCall decides whether that call is
     * hung up or rejected, and both result listeners get the same client to close.
     */
    class DeclineConnectionListener(private val inCall: Boolean, private val context: Context, val sdkClient: MilatroClient) : MilatroConnectionListener {

        override fun onConnectionConnected(client: MilatroClient?, connected: Boolean) {
            Logger2.log("Milatro", "Call decline with onConnectionConnected: $connected")
        }

        override fun onConnectionDisconnected(client: MilatroClient?, connected: Boolean) {
        }

        override fun onIncomingCall(call: MilatroCall?) {
            Logger2.log("Milatro", "Call decline with onIncomingCall: ${call?.callId}")
            // A call flagged as ongoing is hung up; otherwise it is rejected. A null call is
            // ignored.
            if (inCall) {
                call?.hangup(HangUpStatusListener(context, sdkClient))
            } else {
                call?.reject(DeclineStatusListener(context, sdkClient))
            }
        }

        override fun onConnectionError(client: MilatroClient?, error: MilatroError?) {
            Logger2.log("Milatro", "decline call onConnectionError: ${error?.message}")
        }

        override fun onRequestNewToken(client: MilatroClient?) {
            Logger2.log("Milatro", "decline call onRequestNewToken")
        }

        override fun onCustomMessage(source: String?, message: JSONObject?) {
            Logger2.log("Milatro", "decline call onCustomMessage: $message")
        }

        override fun onTopicMessage(source: String?, message: JSONObject?) {
            Logger2.log("Milatro", "decline call onTopicMessage: $message")
        }

        /**
         * MilatroCall2 calls are not handled here.
         */
        override fun onIncomingCall2(call: MilatroCall2?) {
        }

        /**
         * Only success is handled: it records the rejection, stops the call service and
         * disconnects the client.
         */
        class DeclineStatusListener(private val context: Context, val sdkClient: MilatroClient) : StatusListener() {
            override fun onSuccess() {
                // action_time and answer_time are both the current time in epoch milliseconds,
                // taken at the moment the reject succeeds.
                AnalyticsTracker.trackEvent(
                    "OrderTracking",
                    "free_call_btn",
                    null,
                    bundleOf(
                        "action_time" to Calendar.getInstance().time.time,
                        "caller_type" to "supplier",
                        "answer_action" to "rejected_call",
                        "answer_time" to Calendar.getInstance().time.time,
                    )
                )
                val serviceIntent = Intent("ACTION_CALL")
                // Limiting the action intent to this app's package makes stopService target this
                // app's own call service.
                serviceIntent.setPackage(context.packageName)
                context.stopService(serviceIntent)
                sdkClient.disconnect()
                Logger2.log("Milatro", "decline call")
            }
        }

        /**
         * Logs errors and progress after the default handling. On success it performs the same
         * cleanup as a reject, without the analytics event.
         */
        class HangUpStatusListener(private val context: Context, val sdkClient: MilatroClient) : StatusListener() {
            override fun onError(error: MilatroError?) {
                super.onError(error)
                Logger2.log("Milatro", "hang up error: ${error?.message}")
            }

            override fun onProgress(progress: Int) {
                super.onProgress(progress)
                Logger2.log("Milatro", "onProgress: $progress")
            }

            override fun onSuccess() {
                val serviceIntent = Intent("ACTION_CALL")
                serviceIntent.setPackage(context.packageName)
                context.stopService(serviceIntent)
                sdkClient.disconnect()
                Logger2.log("Milatro", "hang up call")
            }
        }
    }

    companion object
}
