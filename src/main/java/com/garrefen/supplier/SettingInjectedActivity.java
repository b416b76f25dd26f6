/*
 * Gives SettingActivity its dependencies exactly once. The listener registered in the constructor
 * calls injectOnce when the context becomes available. injectOnce asks the lazily built
 * ActivityComponentManager for the generated component and injects through it.
 */
package com.garrefen.supplier;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class SettingInjectedActivity extends LocalizedActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Read without the lock on the fast path of componentManager, so it is volatile to make a
     * fully built manager visible to other threads.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Stays true after the first injection, making later calls to injectOnce do nothing.
     */
    private boolean injected = false;

    SettingInjectedActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    /**
     * Creates the manager on first use under componentLock. It rechecks for null inside the lock,
     * so two racing threads still share one instance.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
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
     * Protected so a subclass can supply its own manager; componentManager calls it only once per
     * activity.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the generated component does not implement
            // SettingActivityInjector.
            SettingActivityInjector injector = ((SettingActivityInjector) generatedComponent());
            SettingActivity activity = (SettingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectSettingActivity(activity);
        }
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt and returns Hilt's factory for this activity's
        // view models.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
