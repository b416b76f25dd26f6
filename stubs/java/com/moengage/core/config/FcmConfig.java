// Stand-in for MoEngage's FCM settings (com.moengage.core.config.FcmConfig).
package com.moengage.core.config;

public final class FcmConfig {
    public final boolean isRegistrationEnabled;

    public FcmConfig(boolean isRegistrationEnabled) {
        this.isRegistrationEnabled = isRegistrationEnabled;
    }
}
