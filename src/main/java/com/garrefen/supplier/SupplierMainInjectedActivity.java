/*
 * Base activity on top of LocationActivity that injects SupplierMainActivity's dependencies once.
 * The constructor registers a context-available listener that calls injectOnce. injectOnce obtains
 * the Hilt component through componentManager, which builds the manager lazily under a lock, and
 * passes this activity to SupplierMainActivityInjector.
 */
package com.garrefen.supplier;

import android.content.Context;

import com.garrefen.library.LocationActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class SupplierMainInjectedActivity extends LocationActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile because componentManager reads it before taking the lock.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Checked and set by injectOnce, so a second context callback does not inject again.
     */
    private boolean injected = false;

    SupplierMainInjectedActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }


    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Builds the manager on the first call, then returns the component it holds.
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the second null check inside the lock keeps racing threads from
     * creating two managers.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Protected hook that subclasses can override to supply a different manager.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement
            // SupplierMainActivityInjector.
            SupplierMainActivityInjector injector = ((SupplierMainActivityInjector) generatedComponent());
            SupplierMainActivity activity = (SupplierMainActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectSupplierMainActivity(activity);
        }
    }
}
