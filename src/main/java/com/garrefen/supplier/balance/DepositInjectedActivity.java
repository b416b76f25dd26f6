/*
 * Base activity on top of ProgressBaseActivity that injects DepositActivity's dependencies once.
 * The constructor's context-available listener calls injectOnce. injectOnce casts the Hilt
 * component, taken from a lazily created manager, to DepositComponent and injects through it.
 */
package com.garrefen.supplier.balance;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.ProgressBaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class DepositInjectedActivity extends ProgressBaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile so a manager published by one thread is seen fully built by the unlocked check in
     * componentManager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Guards injectOnce so injection happens a single time per instance.
     */
    private boolean injected = false;

    DepositInjectedActivity() {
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
     * Creates the manager under componentLock only when it is still null after the recheck, so all
     * callers share one instance.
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
     * Protected hook that subclasses can override; componentManager invokes it once.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }


    protected void injectOnce() {
        if (!injected) {
            // Set first; the cast throws ClassCastException if the component does not implement
            // DepositComponent.
            injected = true;
            ((DepositComponent) generatedComponent()).inject((DepositActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt, whose returned factory creates this activity's
        // view models.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
