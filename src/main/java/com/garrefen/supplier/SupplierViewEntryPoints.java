/*
 * An activity-retained component type that exposes the activity component builder and the retained
 * lifecycle entry point.
 */
package com.garrefen.supplier;

import dagger.hilt.android.internal.managers.ActivityComponentManager;


public abstract class SupplierViewEntryPoints implements dagger.hilt.android.components.ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
