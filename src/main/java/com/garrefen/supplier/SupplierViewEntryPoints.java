package com.garrefen.supplier;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import ii.b;

/**
 * Groups the view-level injector with the activity builder and retained-lifecycle entry points.
 */
public abstract class SupplierViewEntryPoints implements b,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
        pi.a_2 {}
