package com.garrefen.supplier.balance;

import android.content.Context;

import androidx.lifecycle.w0;

import com.garrefen.supplier.LocalizedActivity;

import unnamed.b0$c;

/**
 * Constructor hooks injection to context availability; the flag keeps it to a single run.
 */
public abstract class VNPayInjectedActivity extends LocalizedActivity implements pi.c {

    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    VNPayInjectedActivity() {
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
        // The outer check avoids the lock after creation; the inner one stops two threads building
        // managers.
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
        // Flipped first, so a repeat callback or one after an exception does not inject again.
        if (!injected) {
            injected = true;
            ((VNPayComponent) l0()).inject((VNPayActivity) pi.e_2.a(this));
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
