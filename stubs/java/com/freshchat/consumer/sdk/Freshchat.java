// Stand-in for the Freshchat support-chat SDK (com.freshchat.consumer.sdk.Freshchat; not served
// from Maven Central): recognises Freshchat's own push messages and takes them off the app's hands,
// and keeps the configuration, user and push token the app hands it. There is no chat service
// behind it: no conversations, so the unread count is always 0.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

public class Freshchat {
    private static Freshchat instance;

    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private String externalId;
    private String pushToken;

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    /** Freshchat marks its pushes with source=freshchat_user. */
    public static boolean isFreshchatNotification(RemoteMessage message) {
        return "freshchat_user".equals(message.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public void identifyUser(String externalId, String restoreId) {
        this.externalId = externalId;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) {
        this.user = user;
    }

    public void setPushRegistrationToken(String token) {
        this.pushToken = token;
    }

    /** No chat service: nothing is unread. */
    public void getUnreadCountAsync(UnreadCountCallback callback) {
        callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, 0);
    }

    /** Forgets the identified user and their details. */
    public static void resetUser(Context context) {
        Freshchat chat = getInstance(context);
        chat.externalId = null;
        chat.user = new FreshchatUser();
    }

    /** Opens the conversations screen (a plain stand-in screen: no chat service behind it). */
    public static void showConversations(Context context) {
        context.startActivity(new Intent(context, ConversationsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The event carried by a FreshchatEvents broadcast (extra "event_name"), or null. */
    public static Event getEventFromBundle(Bundle bundle) {
        String name = bundle.getString("event_name");
        if (name == null) {
            return null;
        }
        try {
            return new Event(Event.EventName.valueOf(name));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
