package com.appsflyer.lvl;

import android.content.Context;

/**
 * Stand-in for AppsFlyer's optional licence-verification add-on (com.appsflyer:lvl, not served on
 * Maven Central). The AppsFlyer SDK calls it when it starts; like a licence server that cannot be
 * reached, it always refuses.
 */
public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    /** The SDK's listener for the verification answer. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("Licence verification is not available"));
    }
}
