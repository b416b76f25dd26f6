package com.garrefen.library;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import adjust.AdjustLifecycleCallbacks;
import adjust.AdjustManager;
import api.error.NotFoundException;
import app.converter.SecurePrefs;

import com.garrefen.library.api.response.RefreshTokenResponse;
import com.garrefen.library.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Base application
 */
public abstract class BaseApplication extends Application {

    /**
     * Set in the constructor, so getInstance returns null before any instance exists and the
     * latest one if several are built.
     */
    private static BaseApplication instance;
    /**
     * List of value change listeners
     */
    private List<ValueChangeListener> listeners = new ArrayList<>();

    /**
     * Null until onCreate runs. Before that, resetFlag and isFlagEnabled throw
     * NullPointerException and getSettings returns null.
     */
    protected SecurePrefs settings;

    public BaseApplication() {
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public abstract void setUserId(String userId);

    /**
     * Stores false, which isFlagEnabled then reports as disabled.
     */
    public void resetFlag(String flag) {
        settings.getEditor().putBoolean(flag, false).apply();
    }

    /**
     * Defaults of null, 0 and "" below are for subclasses to override.
     */
    public String getApiKey() {
        return null;
    }

    public JSONObject getConfig() {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Settings are assigned before initTracking, so isTrackingEnabled may already read them.
        settings = SecurePrefs.Companion.getInstance();
        initTracking();
    }

    public SecurePrefs getSettings() {
        return settings;
    }

    public int getVersionCode() {
        return 0;
    }

    public String getVersionName() {
        return "";
    }

    /**
     * Checks whether a flag is enabled; flags that were never stored count as enabled.
     *
     * @param flag Name of the flag
     * @return Whether the flag is enabled
     */
    public boolean isFlagEnabled(String flag) {
        // A flag that was never stored reads as true. Only resetFlag turns it off.
        return settings.getBoolean(flag, true);
    }

    /**
     * Empty hook for subclasses.
     */
    public void onSessionEnded(final Context context, boolean initRestAdapter, int flags) {
    }

    public void onSessionStart() {
    }

    /**
     * @return Is debug mode
     */
    public boolean isDebug() {
        return false;
    }

    /**
     * Whether events and in-app messages also go to MoEngage; off unless the app says so.
     */
    public boolean useMoEngage() {
        return false;
    }

    public abstract boolean isTrackingEnabled();

    public abstract boolean isDebuggable();

    public abstract Boolean getOptOut();

    public void onEventLogged(String action, String label, int code, String value, String detail) {
    }

    public abstract void saveToken(String token, long expiry);

    /**
     * When the session token that saveToken stored expires, in epoch seconds.
     */
    public abstract long tokenExpiryTime();

    // Not getUserId or getDeviceId: android.content.Context has both, returning int.
    public abstract String getAppUserId();

    public abstract boolean isAuthenticated();

    public abstract void logout();

    public abstract boolean isNetworkAvailable();

    public abstract String getAppDeviceId();

    public abstract String getAppVersion();

    public abstract Locale getLocale();

    public abstract CacheManager getCacheManager();

    public abstract List<String> getPermissions();

    public abstract String getToken();

    public abstract String getAccessToken() throws NotFoundException;

    public abstract boolean isOnline();

    public abstract Location getLastLocation();

    public abstract String getUserName();

    public abstract String getPhoneNumber();

    public abstract Call<RefreshTokenResponse> getRefreshTokenCall();

    public abstract String getSessionId();

    public abstract String getBaseUrl();

    /**
     * Does nothing unless isTrackingEnabled returns true. It runs once per onCreate, so the
     * lifecycle callbacks are registered once.
     */
    private void initTracking() {
        if (isTrackingEnabled()) {
            AdjustManager adjustManager = AdjustManager.Companion.getInstance();
            adjustManager.initialize(this);
            registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        }
    }
}
