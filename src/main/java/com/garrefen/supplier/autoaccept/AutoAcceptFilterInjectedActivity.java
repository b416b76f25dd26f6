/*
 * Base activity that injects AutoAcceptFilterActivity's dependencies once its context becomes
 * available. The constructor's listener calls injectOnce. injectOnce casts the lazily obtained
 * Hilt component to AutoAcceptFilterComponent and injects this activity through it.
 */
package com.garrefen.supplier.autoaccept;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.LocalizedActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class AutoAcceptFilterInjectedActivity extends LocalizedActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile so the unlocked check in componentManager sees a fully published manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Makes injectOnce run its body only once per activity instance.
     */
    private boolean injected = false;

    AutoAcceptFilterInjectedActivity() {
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
     * Creates the manager on first use inside componentLock and rechecks null there, so racing
     * threads share one manager.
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
     * Protected factory hook that componentManager calls once; subclasses may return a different
     * manager.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }


    protected void injectOnce() {
        if (!injected) {
            // Flag set first; the cast throws ClassCastException if the component lacks
            // AutoAcceptFilterComponent.
            injected = true;
            ((AutoAcceptFilterComponent) generatedComponent()).inject((AutoAcceptFilterActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns Hilt's factory built around the superclass default, used for this activity's
        // view models.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
