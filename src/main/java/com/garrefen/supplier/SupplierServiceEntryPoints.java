package com.garrefen.supplier;

import pi.a_2;

/**
 * Groups the injectors for the FCM and location services.
 */
public abstract class SupplierServiceEntryPoints implements
        com.garrefen.supplier.service.FcmHandleServiceInjector,
        com.garrefen.supplier.service.LocationFetchingServiceInjector,
        com.garrefen.supplier.service.LocationListenerServiceInjector,
        ii.d, a_2 {
}
