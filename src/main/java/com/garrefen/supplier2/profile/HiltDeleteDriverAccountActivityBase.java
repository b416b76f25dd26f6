package com.garrefen.supplier2.profile;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.library.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import unnamed.b0$c;

/**
 * Hilt base for DeleteDriverAccountActivity on BaseActivity. It builds one
 * ActivityComponentManager per instance and injects the activity's fields exactly once.
 */
public abstract class HiltDeleteDriverAccountActivityBase extends BaseActivity implements pi.c {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Registering in the constructor means injection runs as soon as the context becomes
     * available. That is ahead of code that runs after super.onCreate.
     */
    HiltDeleteDriverAccountActivityBase() {
        this.registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        this.addOnContextAvailableListener(new b0$c() {
            public void a(Context context) {
                HiltDeleteDriverAccountActivityBase.this.inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking. The volatile field lets other threads see a fully built manager,
        // and only one is ever created per instance.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the call, so a throwing injection is not retried. l0() must
            // return a DeleteDriverAccountActivityInjector, or the cast throws.
            this.injected = true;
            ((DeleteDriverAccountActivityInjector)this.l0()).injectDeleteDriverAccountActivity(
                    (DeleteDriverAccountActivity) pi.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return mi.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object l0() {
        return this.getComponentManager().l0();
    }
}
