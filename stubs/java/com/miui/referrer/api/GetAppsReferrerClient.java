package com.miui.referrer.api;

import android.content.Context;

/**
 * Stand-in (see GetAppsReferrerStateListener): the client of the GetApps store's referrer
 * service. No GetApps store runs here, so a connection attempt answers that the feature is not
 * supported and the client never becomes ready.
 */
public final class GetAppsReferrerClient {
    /** The answer to startConnection when the store's service is missing. */
    public static final int FEATURE_NOT_SUPPORTED = 2;

    public static final Companion Companion = new Companion();

    private GetAppsReferrerClient() {
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
    }

    public boolean isReady() {
        return false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("The GetApps referrer service is not connected");
    }

    public void endConnection() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
