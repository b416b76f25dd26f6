// Stand-in for MoEngage's analytics helper (com.moengage.core.analytics.MoEAnalyticsHelper), which
// is not served: user attributes go to the MoEHelper stand-in, tracked events are kept in memory
// (name and properties, in order) until MoECoreHelper.syncInteractionDataNow. Nothing is sent.
package com.moengage.core.analytics;

import android.content.Context;

import com.moengage.core.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.core.model.AppStatus;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MoEAnalyticsHelper {
    public static final MoEAnalyticsHelper INSTANCE = new MoEAnalyticsHelper();

    private final List<Map.Entry<String, Properties>> trackedEvents = new ArrayList<>();

    private MoEAnalyticsHelper() {
    }

    public List<Map.Entry<String, Properties>> getTrackedEvents() {
        return trackedEvents;
    }

    /**
     * Keeps the caller's Properties object itself, not a copy, so later addAttribute calls on it
     * alter the recorded event.
     */
    public synchronized void trackEvent(Context context, String eventName, Properties properties) {
        trackedEvents.add(new AbstractMap.SimpleEntry<>(eventName, properties));
    }

    public void setUniqueId(Context context, Object uniqueId) {
        MoEHelper.getInstance(context).setUniqueId(String.valueOf(uniqueId));
    }

    public void setAlias(Context context, Object alias) {
        MoEHelper.getInstance(context).setAlias(String.valueOf(alias));
    }

    public void setUserName(Context context, String name) {
        MoEHelper.getInstance(context).setFullName(name);
    }

    public void setEmailId(Context context, String email) {
        MoEHelper.getInstance(context).setEmail(email);
    }

    public void setUserAttribute(Context context, String name, Object value) {
        MoEHelper.getInstance(context).setUserAttribute(name, value);
    }

    /**
     * Kept as the user attribute APP_STATUS, e.g. "INSTALL".
     */
    public void setAppStatus(Context context, AppStatus status) {
        MoEHelper.getInstance(context).setUserAttribute("APP_STATUS", status.name());
    }
}
