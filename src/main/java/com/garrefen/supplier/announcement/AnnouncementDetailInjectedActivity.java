package com.garrefen.supplier.announcement;

import android.content.Context;

import androidx.lifecycle.w0;

import com.garrefen.supplier.LocalizedActivity;

import unnamed.b0$c;

/**
 * Registers injection at construction; the first context callback injects, and later ones do
 * nothing.
 */
public abstract class AnnouncementDetailInjectedActivity extends LocalizedActivity implements pi.c {

    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    AnnouncementDetailInjectedActivity() {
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
        // Double-checked locking: the volatile read skips the lock after creation, and the inner
        // check prevents a second manager.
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
            // Set first so a thrown error is not retried; the casts below throw ClassCastException
            // on a type mismatch.
            injected = true;
            ((AnnouncementDetailComponent) l0()).inject((AnnouncementDetailActivity) pi.e_2.a(this));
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
