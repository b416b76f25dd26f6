package com.garrefen.supplier;

import android.content.Context;

import com.garrefen.library.LocationActivity;

import unnamed.b0$c;

public abstract class SupplierMainInjectedActivity extends LocationActivity implements pi.c {

    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    SupplierMainInjectedActivity() {
        // Done in the constructor so the listener exists before the context becomes available.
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


    @Override
    public androidx.lifecycle.w0.b getDefaultViewModelProviderFactory() {
        return mi.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object l0() {
        return getComponentManager().l0();
    }

    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        // The outer check avoids locking on every call; the inner one keeps two racing threads
        // from each creating a manager.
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
            // Flag set before the call: a second callback, or one after a thrown error, is a
            // no-op.
            injected = true;
            // Both casts throw ClassCastException unless the component and the wrapped activity
            // have the expected types.
            SupplierMainActivityInjector injector = ((SupplierMainActivityInjector) l0());
            SupplierMainActivity activity = (SupplierMainActivity) pi.e_2.a(this);
            injector.injectSupplierMainActivity(activity);
        }
    }
}
