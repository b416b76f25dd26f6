/*
 * Base activity that injects VNPayActivity's dependencies once. The constructor registers a
 * listener that calls injectOnce when the context is ready. injectOnce casts the component, taken
 * from a manager that componentManager builds lazily, to VNPayComponent and calls inject.
 */
package com.garrefen.supplier.balance;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.LocalizedActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class VNPayInjectedActivity extends LocalizedActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile because componentManager checks it without holding the lock.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Prevents a second injection if the context callback runs again.
     */
    private boolean injected = false;

    VNPayInjectedActivity() {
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

    /**
     * Double-checked locking: only one manager is created, and every caller receives that same
     * instance.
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

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        // Protected factory hook that subclasses may override; componentManager calls it once.
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            // Set before injecting; the cast throws ClassCastException if the component does not
            // implement VNPayComponent.
            injected = true;
            ((VNPayComponent) generatedComponent()).inject((VNPayActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt and returns the factory for this activity's view
        // models.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
