// Stand-in for the Freshchat support-chat SDK (com.freshchat.consumer.sdk.Freshchat; not served
// from Maven Central): recognises Freshchat's own push messages and takes them off the app's hands.
// There is no chat service behind it.
package com.freshchat.consumer.sdk;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public class Freshchat {
    /** Freshchat marks its pushes with source=freshchat_user. */
    public static boolean isFreshchatNotification(RemoteMessage message) {
        return "freshchat_user".equals(message.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
    }
}
