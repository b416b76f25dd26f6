package com.miui.referrer.api;

/**
 * Stand-in for Xiaomi's GetApps install-referrer API (not served on Maven Central), which the
 * AppsFlyer SDK asks for the install referrer: the listener of a connection attempt.
 */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
