/*
 * Sets the fragment's three lateinit dependency fields, one static method per field; the
 * fragment's server calls read these fields, so they must be set before its view is created.
 */
package com.garrefen.supplier2.stopdetail;

import app.api.GarrefenApi;

import app.config.AppConfig;

import app.location.GeoRepository;

public final class StopDetailV1Fragment_MembersInjector {
    public static void injectAnalyticsHelper(StopDetailV1Fragment instance, AppConfig eventTracker) {
        instance.eventTracker = eventTracker;
    }

    /**
     * Fills dataController, the GarrefenApi behind the fragment's order and stop requests.
     */
    public static void injectAuthManager(StopDetailV1Fragment instance,
            GarrefenApi dataController) {
        instance.dataController = dataController;
    }

    public static void injectLocationRepository(StopDetailV1Fragment instance, GeoRepository dataRepository) {
        instance.dataRepository = dataRepository;
    }
}
