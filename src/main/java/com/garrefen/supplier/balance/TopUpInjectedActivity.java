package com.garrefen.supplier.balance;

import android.content.Context;

import androidx.lifecycle.w0;

import com.garrefen.supplier.LocalizedActivity;

import unnamed.b0$c;

/**
 * Listener registered at construction; the first context callback injects, and later ones return
 * early.
 */
public abstract class TopUpInjectedActivity extends LocalizedActivity implements pi.c {

    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    TopUpInjectedActivity() {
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
        // Volatile field with a second check inside the lock, so racing threads share one manager.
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
        // Set before injecting, so a thrown error there is never retried by a later callback.
        if (!injected) {
            injected = true;
            ((TopUpComponent) l0()).inject((TopUpActivity) pi.e_2.a(this));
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
