/*
 * Static helpers, each writing one dependency straight into a MoreFragment field: the AppConfig
 * into settingsStore, the GarrefenApi into dataController and the help manager into freshchat.
 */
package app.more;

import app.api.GarrefenApi;
import app.config.AppConfig;

import com.garrefen.supplier.help.FreshchatManager;


public final class ComponentFieldInjector {
    public static void injectAnalytics(MoreFragment instance, AppConfig analytics) {
        instance.settingsStore = analytics;
    }

    public static void injectImageLoader(MoreFragment instance, GarrefenApi imageLoader) {
        instance.dataController = imageLoader;
    }

    public static void injectHelpCenter(MoreFragment instance, FreshchatManager helpCenter) {
        instance.freshchat = helpCenter;
    }
}
