// Stand-in for MoEngage's push helper (com.moengage.pushbase.MoEPushHelper): creates the default
// notification channel that MoEngage pushes would use.
package com.moengage.pushbase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.Map;

/**
 * Shared helper: flags payloads whose push_from is "moengage" and, from Android O, creates
 * moe_default_channel if absent.
 */
public final class MoEPushHelper {
    private static final MoEPushHelper INSTANCE = new MoEPushHelper();

    public static MoEPushHelper getInstance() {
        return INSTANCE;
    }

    /** MoEngage marks its pushes with push_from=moengage. */
    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return "moengage".equals(payload.get("push_from"));
    }

    public void setUpNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null && manager.getNotificationChannel("moe_default_channel") == null) {
                manager.createNotificationChannel(new NotificationChannel("moe_default_channel",
                        "General", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }
}
