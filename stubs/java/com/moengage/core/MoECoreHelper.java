// Stand-in for MoEngage's core helper (com.moengage.core.MoECoreHelper), which is not served:
// syncing sends nothing; it empties the events that MoEAnalyticsHelper keeps.
package com.moengage.core;

import android.content.Context;

import com.moengage.core.analytics.MoEAnalyticsHelper;

public final class MoECoreHelper {
    public static final MoECoreHelper INSTANCE = new MoECoreHelper();

    private MoECoreHelper() {
    }

    public void syncInteractionDataNow(Context context) {
        MoEAnalyticsHelper.INSTANCE.getTrackedEvents().clear();
    }
}
