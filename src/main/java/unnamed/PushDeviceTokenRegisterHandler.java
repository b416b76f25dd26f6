/*
 * Handles the server's reply to a push token registration on the client executor. The status
 * listener is found by requestId in the static RequestRegistry. On success, the saved registration
 * JSON is reread and its token is saved again with the status "registered" before the listener
 * hears of it.
 */
package unnamed;

import android.content.Context;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to a push token registration. On success the token stored under
 * "push_register_<package>" is marked "registered", so a reconnect does not register it again.
 */
public final class PushDeviceTokenRegisterHandler extends PacketHandler {
    @Override
    public final void handle(final MilatroClient client, final DataPacket packet) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseData();
                try {
                    int r = packet.getInt("r");
                    StatusListener listener = RequestRegistry.statusListeners.get(packet.getInt("requestId"));
                    if (r == 0) {
                        Context context = client.context;
                        // Example: for the package org.sample.app the key is
                        // "push_register_org.sample.app".
                        String key = StringUtils.concat("push_register_", context.getPackageName());
                        SharedPrefsManager prefs = SharedPrefsManager.getInstance(context);
                        String saved = prefs.getValue(key);
                        // When nothing was saved under the key, the status is not changed, but the
                        // listener is still told of success.
                        if (saved != null) {
                            // The saved value must be JSON; a missing token field gives an empty
                            // string. Malformed JSON throws JSONException, which is caught, so the
                            // listener is not called.
                            prefs.saveTokenStatus(key, new JSONObject(saved).optString("token"), "registered");
                        }
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else if (listener != null) {
                        listener.onError(new MilatroError(r, packet.getStringOrDefault("message", "Failed to register push token")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
