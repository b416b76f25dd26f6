/*
 * Base activity that injects DepositDetailActivity's dependencies once. The constructor registers
 * a listener that calls injectOnce when the context becomes available. injectOnce casts the
 * generated component, reached through a manager componentManager builds lazily, to
 * DepositDetailComponent and calls inject.
 */
package com.garrefen.supplier.balance;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.LocalizedActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class DepositDetailInjectedActivity extends LocalizedActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile because componentManager checks it for null without holding the lock.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Set on the first injection so later context callbacks do not inject again.
     */
    private boolean injected = false;

    DepositDetailInjectedActivity() {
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
     * Double-checked locking: the inner null check stops a second thread from replacing a manager
     * already created.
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
     * Protected so a subclass can provide another manager; only componentManager calls it.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            // Set before injecting; the cast throws ClassCastException if the component does not
            // implement DepositDetailComponent.
            injected = true;
            ((DepositDetailComponent) generatedComponent()).inject((DepositDetailActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the superclass factory, and this activity's view models are created through
        // the result.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
