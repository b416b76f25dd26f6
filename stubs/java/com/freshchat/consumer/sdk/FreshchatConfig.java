// Stand-in for the Freshchat SDK's configuration (see Freshchat.java): holds what the app sets.
package com.freshchat.consumer.sdk;

/**
 * None of these values is read back, since this stub has no getters, so unlike the Freshchat SDK
 * these settings change nothing.
 */
public class FreshchatConfig {
    private final String appId;
    private final String appKey;
    private String domain;
    private boolean cameraCaptureEnabled;
    private boolean gallerySelectionEnabled;
    private boolean responseExpectationEnabled;
    private boolean userEventsTrackingEnabled;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public FreshchatConfig setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public FreshchatConfig setCameraCaptureEnabled(boolean enabled) {
        this.cameraCaptureEnabled = enabled;
        return this;
    }

    public FreshchatConfig setGallerySelectionEnabled(boolean enabled) {
        this.gallerySelectionEnabled = enabled;
        return this;
    }

    public FreshchatConfig setResponseExpectationEnabled(boolean enabled) {
        this.responseExpectationEnabled = enabled;
        return this;
    }

    public FreshchatConfig setUserEventsTrackingEnabled(boolean enabled) {
        this.userEventsTrackingEnabled = enabled;
        return this;
    }
}
