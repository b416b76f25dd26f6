package com.garrefen.supplier;

import android.content.Context;

import unnamed.b0$c;

public abstract class SettingInjectedActivity extends LocalizedActivity implements pi.c {

    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    SettingInjectedActivity() {
        // Registered at construction so the listener is in place before the context can become
        // available.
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
        // Volatile field plus a second check inside the lock: one manager per instance, and other
        // threads see it fully built.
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
        // The flag flips first, so repeated context callbacks or a failed inject never run
        // injection again.
        if (!injected) {
            injected = true;
            SettingActivityInjector injector = ((SettingActivityInjector) l0());
            SettingActivity activity = (SettingActivity) pi.e_2.a(this);
            injector.injectSettingActivity(activity);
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
