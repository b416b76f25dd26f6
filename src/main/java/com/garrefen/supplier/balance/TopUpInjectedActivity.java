/*
 * Base activity that injects TopUpActivity's dependencies once its context becomes available. The
 * constructor's listener calls injectOnce. injectOnce casts the Hilt component, taken from a
 * lazily created manager, to TopUpComponent and injects this activity.
 */
package com.garrefen.supplier.balance;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.LocalizedActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class TopUpInjectedActivity extends LocalizedActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile so the lock-free null check in componentManager sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Set on first injection; later calls to injectOnce return without doing anything.
     */
    private boolean injected = false;

    TopUpInjectedActivity() {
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
     * The manager is created once under componentLock; the recheck inside the lock stops a
     * duplicate.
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
        // Protected so a subclass can supply its own manager.
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            // Set first; the cast throws ClassCastException if the component does not implement
            // TopUpComponent.
            injected = true;
            ((TopUpComponent) generatedComponent()).inject((TopUpActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the superclass factory, and this activity's view models come from the result.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
