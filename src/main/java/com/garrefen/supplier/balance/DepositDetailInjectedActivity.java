package com.garrefen.supplier.balance;

import android.content.Context;

import androidx.lifecycle.w0;

import com.garrefen.supplier.LocalizedActivity;

import unnamed.b0$c;

/**
 * Constructor registers the listener before the context can become available; the flag limits
 * injection to one run.
 */
public abstract class DepositDetailInjectedActivity extends LocalizedActivity implements pi.c {

    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    DepositDetailInjectedActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new b0$c() {
            @Override
            public void a(Context context) {
                injectOnce();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        // Double-checked locking: the volatile read skips the lock after the first call, and the
        // inner check prevents duplicates.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void injectOnce() {
        if (!injected) {
            // Flag set before injecting, so an exception there is not retried on a later callback.
            injected = true;
            ((DepositDetailComponent) l0()).inject((DepositDetailActivity) pi.e_2.a(this));
        }
    }

    @Override
    public w0.b getDefaultViewModelProviderFactory() {
        return mi.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object l0() {
        return getComponentManager().l0();
    }
}
