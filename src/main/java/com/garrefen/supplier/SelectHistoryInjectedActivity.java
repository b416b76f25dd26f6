/*
 * Base activity that injects SelectHistoryActivity's dependencies once its context exists. The
 * constructor registers a listener, and the listener calls injectOnce. injectOnce gets the Hilt
 * component through an ActivityComponentManager that is built lazily and shared.
 */
package com.garrefen.supplier;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class SelectHistoryInjectedActivity extends LocalizedActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile so that the unlocked null check in componentManager sees a manager published by
     * another thread.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Set before injecting, so a repeated context callback does nothing.
     */
    private boolean injected = false;

    SelectHistoryInjectedActivity() {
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
     * Double-checked locking: only one manager is created even if several threads race here.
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

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the generated component does not implement
            // SelectHistoryActivityInjector.
            SelectHistoryActivityInjector injector = ((SelectHistoryActivityInjector) generatedComponent());
            SelectHistoryActivity activity = (SelectHistoryActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectSelectHistoryActivity(activity);
        }
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt and returns Hilt's factory for this activity's view
        // models.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
