package com.garrefen.supplier;

import android.content.Context;

import unnamed.b0$c;

/**
 * Constructor hooks injection to context availability, so subclasses get their fields without
 * calling anything themselves.
 */
public abstract class SelectHistoryInjectedActivity extends LocalizedActivity implements pi.c {

    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    SelectHistoryInjectedActivity() {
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
        // Double-checked locking: the volatile read skips the lock once set, and the inner check
        // stops two threads each creating a manager.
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
            // Set before injecting, so later callbacks, or a retry after a thrown error, never
            // inject twice.
            injected = true;
            SelectHistoryActivityInjector injector = ((SelectHistoryActivityInjector) l0());
            SelectHistoryActivity activity = (SelectHistoryActivity) pi.e_2.a(this);
            injector.injectSelectHistoryActivity(activity);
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
