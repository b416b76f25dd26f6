/*
 * Hilt base for DeleteDriverAccountActivity, built on BaseActivity. A context-available listener
 * added during construction calls inject(). inject() gets the generated component through
 * generatedComponent() and injects this activity once. The component manager is created on first
 * request using double-checked locking on componentLock. The default view model factory is
 * produced by Hilt's activity factory, wrapping the one from BaseActivity.
 */
package com.garrefen.supplier2.profile;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.library.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltDeleteDriverAccountActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Null until componentManager() first runs. It is volatile so that the unlocked read sees a
     * fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Checked and set in inject(), so repeated context-available callbacks inject at most once.
     */
    private boolean injected = false;

    /**
     * Registering the listener here ties injection to the point where the activity's context
     * becomes available.
     */
    HiltDeleteDriverAccountActivityBase() {
        this.registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltDeleteDriverAccountActivityBase.this.inject();
            }
        });
    }

    /**
     * The second null check inside the synchronized block stops two racing threads from each
     * creating a manager.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * Protected, so a subclass can return its own manager. Whatever it returns becomes the single
     * cached instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the call, so a throwing injection is not retried. generatedComponent() must
            // return a DeleteDriverAccountActivityInjector, or the cast throws.
            this.injected = true;
            ((DeleteDriverAccountActivityInjector)this.generatedComponent()).injectDeleteDriverAccountActivity(
                    (DeleteDriverAccountActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory is given the superclass factory as its default.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
}
