package com.garrefen.supplier;

import android.content.Context;

import app.photo2.b;

import unnamed.b0$c;

/**
 * Injection is hooked in the constructor, ahead of any context callback, and runs once per
 * instance.
 */
public abstract class UpdatePhotoInjectedActivity extends b implements pi.c {

    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    UpdatePhotoInjectedActivity() {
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
        // Volatile field with a second check under the lock: at most one manager is created, and
        // readers see it complete.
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
            // Flipped before injecting, so neither a repeat callback nor a retry after an
            // exception injects again.
            injected = true;
            UpdatePhotoActivityInjector injector = ((UpdatePhotoActivityInjector) l0());
            UpdatePhotoActivity activity = (UpdatePhotoActivity) pi.e_2.a(this);
            injector.injectUpdatePhotoActivity(activity);
        }
    }

    @Override
    public androidx.lifecycle.w0.b getDefaultViewModelProviderFactory() {
        return mi.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object l0() {
        return getComponentManager().l0();
    }
}
