/*
 * A Hilt service component type that can inject the FCM handling, location fetching and location
 * listener services.
 */
package com.garrefen.supplier;


public abstract class SupplierServiceEntryPoints implements com.garrefen.supplier.service.FcmHandleServiceInjector,
        com.garrefen.supplier.service.LocationFetchingServiceInjector,
        com.garrefen.supplier.service.LocationListenerServiceInjector,
        dagger.hilt.android.components.ServiceComponent,
        dagger.hilt.internal.GeneratedComponent {
}
