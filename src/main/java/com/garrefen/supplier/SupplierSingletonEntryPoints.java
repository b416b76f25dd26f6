/*
 * Application-wide component type that can inject the App and exposes the overlay entry point, the
 * fragment context fix flag, and the builders for activity-retained and service components.
 */
package com.garrefen.supplier;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import javax.inject.Singleton;

import overlay.OverlayEntryPoint;

@Singleton
public abstract class SupplierSingletonEntryPoints implements AppInjector,
        OverlayEntryPoint,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
