package com.garrefen.supplier;

import com.garrefen.library.cache.CacheManager;


import unnamed.f2$b;

/**
 * Static setters write straight into App fields with no null check; calling one again replaces the
 * earlier value.
 */
public final class AppMembersInjector {

    public static void injectDriverApiService(App instance, t6.f apiService) {
        instance.driverApiService = apiService;
    }

    public static void injectSupplierRepository(App instance, f5.g supplierRepository) {
        instance.supplierRepository = supplierRepository;
    }

    public static void injectBaseRepository(App instance, m6.d baseRepository) {
        instance.baseRepository = baseRepository;
    }

    public static void injectCacheManager(App instance, CacheManager cacheManager) {
        instance.cacheManager = cacheManager;
    }

    public static void injectWorkerFactory(App instance, f2$b workerFactory) {
        instance.workerFactory = workerFactory;
    }
}
