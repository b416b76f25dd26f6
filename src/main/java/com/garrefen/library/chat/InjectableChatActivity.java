package com.garrefen.library.chat;

import android.content.Context;

import androidx.lifecycle.w0;

import app.photo2.ImagePickerActivity2;

import unnamed.b0$c;

/**
 * Base activity that injects its fields through the generated component once a context is
 * available. The component has to implement {@link ChatActivityInjector}.
 */
public abstract class InjectableChatActivity extends ImagePickerActivity2 implements pi.c {

    // Generated component manager
    private final Object componentLock = new Object();
    /**
     * volatile is required for the double-checked locking in getComponentManager. It makes other
     * threads see a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    // Ensures that the activity is injected only once
    private boolean injected = false;

    /**
     * Registered in the constructor so injection runs as soon as a context first becomes
     * available.
     */
    InjectableChatActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new b0$c() {
            @Override
            public void a(Context context) {
                injectOnce();
            }
        });
    }

    @Override
    public w0.b getDefaultViewModelProviderFactory() {
        return mi.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object l0() {
        return getComponentManager().l0();
    }

    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        // Double-checked locking: at most one manager is ever created, and reads after the first
        // skip the lock.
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
     * Creates the component manager. This method can be overridden to change the creation behavior.
     */
    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void injectOnce() {
        // The flag is not synchronized, and it is set before injecting, so a failed injection is
        // never retried. l0() must implement ChatActivityInjector and pi.e_2.a(this) must be a
        // BaseChatActivity, or the casts throw ClassCastException.
        if (!injected) {
            injected = true;
            ((ChatActivityInjector)l0()).injectChatActivity((BaseChatActivity) pi.e_2.a(this));
        }
    }
}
