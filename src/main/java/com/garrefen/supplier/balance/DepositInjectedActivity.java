package com.garrefen.supplier.balance;

import android.content.Context;

import androidx.lifecycle.w0;

import com.garrefen.supplier.ProgressBaseActivity;

import unnamed.b0$c;

/**
 * Injection is hooked at construction and guarded by a flag, so it runs once per instance.
 */
public abstract class DepositInjectedActivity extends ProgressBaseActivity implements pi.c {

    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    DepositInjectedActivity() {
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
        // Volatile plus a second check under the lock: one manager per instance, visible fully
        // built to other threads.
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
            // Set first, so a repeat callback or a retry after an error is a no-op.
            injected = true;
            ((DepositComponent) l0()).inject((DepositActivity) pi.e_2.a(this));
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
