/*
 * Declares a ViewModel component type that also exposes Hilt's ViewModel factories entry point.
 */
package com.garrefen.supplier;

public abstract class SupplierBroadcastEntryPoints implements dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {}
