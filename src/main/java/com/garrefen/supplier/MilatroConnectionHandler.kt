/*
 * Reacts to the Milatro client's connection events for the supplier screen. Each connect of the
 * screen's client, reconnects included, registers the push token, and MilatroRegistrationListener
 * turns that result into the screen's ready flag. A token request clears the flag and refreshes
 * supplier state; every other event is received and ignored.
 */
package com.garrefen.supplier

import com.milatro.MilatroClient
import com.milatro.call.MilatroCall
import com.milatro.call.MilatroCall2
import com.milatro.exception.MilatroError
import com.milatro.listener.MilatroConnectionListener
import org.json.JSONObject

class MilatroConnectionHandler(private val activity: SupplierMainActivity, private val pushToken: String) : MilatroConnectionListener {
    override fun onConnectionConnected(client: MilatroClient?, isReconnecting: Boolean) {
        // Only the screen's client registers, on every connect including reconnects: one it has replaced
        // (SupplierMainActivity.connectCalls) may still answer its sign-in late, and is not kept.
        if (client !== activity.milatroClient) return
        // The push token is fixed at construction, so every reconnect registers the same one. If
        // both the client and the activity's field are null, the identity check passes and the
        // safe call skips registration.
        client?.registerPushToken(pushToken, MilatroRegistrationListener(activity))
    }
    override fun onRequestNewToken(client: MilatroClient?) {
        // Ready is cleared before the state refresh. MilatroRegistrationListener.onSuccess sets it
        // true again after a later successful registration.
        activity.setReady(false)
        activity.refreshSupplierState()
    }

    /**
     * Incoming calls, disconnects, errors and messages are deliberately left without handling
     * here.
     */
    override fun onIncomingCall(milatroCall: MilatroCall?) {
    }

    override fun onIncomingCall2(milatroCall2: MilatroCall2?) {
    }

    override fun onConnectionDisconnected(client: MilatroClient?, isReconnecting: Boolean) {
    }

    override fun onConnectionError(client: MilatroClient?, milatroError: MilatroError?) {
    }

    override fun onCustomMessage(message: String?, data: JSONObject?) {
    }

    override fun onTopicMessage(message: String?, data: JSONObject?) {
    }
}
