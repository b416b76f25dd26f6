// Stand-in for the MoEngage SDK entry point (com.moengage.core.MoEngage; the SDK is not served):
// keeps the configuration the app builds; it sends nothing anywhere.
package com.moengage.core;

import android.app.Application;

import com.moengage.core.config.FcmConfig;
import com.moengage.core.config.LogConfig;
import com.moengage.core.config.NotificationConfig;

public final class MoEngage {
    private static MoEngage defaultInstance;

    private final Builder builder;

    private MoEngage(Builder builder) {
        this.builder = builder;
    }

    public String getAppId() {
        return builder.appId;
    }

    /**
     * Only stores the instance; MoEngage initialises its SDK here, while this stub applies none of
     * the builder's settings.
     */
    public static void initialiseDefaultInstance(MoEngage moEngage) {
        defaultInstance = moEngage;
    }

    public static MoEngage getDefaultInstance() {
        return defaultInstance;
    }

    public static final class Builder {
        private final Application application;
        private final String appId;
        private LogConfig logConfig;
        private NotificationConfig notificationConfig;
        private FcmConfig fcmConfig;

        public Builder(Application application, String appId) {
            this.application = application;
            this.appId = appId;
        }

        public Builder configureLogs(LogConfig config) {
            this.logConfig = config;
            return this;
        }

        public Builder configureNotificationMetaData(NotificationConfig config) {
            this.notificationConfig = config;
            return this;
        }

        public Builder configureFcm(FcmConfig config) {
            this.fcmConfig = config;
            return this;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
