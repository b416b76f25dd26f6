/*
 * Static setters that write each injected dependency into the matching field of an App instance,
 * one setter per field. They do no checks, so a null argument is stored as is. They must run
 * before App reads those fields.
 */
package com.garrefen.supplier;

import com.garrefen.library.cache.CacheManager;


import unnamed.WorkerFactory;

import api.DriverApiService;
import app.data.SupplierRepository;
import app.location.AppRepository;

public final class AppMembersInjector {

    public static void injectDriverApiService(App instance, DriverApiService apiService) {
        instance.driverApiService = apiService;
    }

    public static void injectSupplierRepository(App instance, SupplierRepository supplierRepository) {
        instance.supplierRepository = supplierRepository;
    }

    public static void injectBaseRepository(App instance, AppRepository baseRepository) {
        instance.baseRepository = baseRepository;
    }

    public static void injectCacheManager(App instance, CacheManager cacheManager) {
        instance.cacheManager = cacheManager;
    }

    public static void injectWorkerFactory(App instance, WorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }
}
