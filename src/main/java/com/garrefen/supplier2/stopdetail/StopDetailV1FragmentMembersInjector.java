/*
 * Static setters that write an AppConfig, an ApiClient and a GeoRepository into three fields of a
 * StopDetailV1Fragment. Each one assigns its argument directly, without checks, and none depends
 * on another having run.
 */
package com.garrefen.supplier2.stopdetail;

import api.ApiClient;

import app.config.AppConfig;

import app.location.GeoRepository;

public final class StopDetailV1FragmentMembersInjector implements fi.a_2<StopDetailV1Fragment> {
    public static void injectDependency0(StopDetailV1Fragment instance, AppConfig eventTracker) {
        instance.eventTracker = eventTracker;
    }

    public static void injectDependency1(StopDetailV1Fragment instance,
            ApiClient dataController) {
        instance.dataController = dataController;
    }

    public static void injectDependency2(StopDetailV1Fragment instance, GeoRepository dataRepository) {
        instance.dataRepository = dataRepository;
    }
}
