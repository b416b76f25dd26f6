/*
 * Base activity on top of ImagePickerBaseActivity that injects UpdatePhotoActivity's dependencies
 * once its context becomes available. The constructor registers the listener that calls
 * injectOnce. injectOnce reaches the Hilt component through a manager that componentManager
 * creates lazily and shares across threads.
 */
package com.garrefen.supplier;

import android.content.Context;

import app.photo2.ImagePickerBaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class UpdatePhotoInjectedActivity extends ImagePickerBaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile so the unlocked null check in componentManager sees a manager that another thread
     * has fully built.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Flips to true on the first injection; later calls to injectOnce skip the work.
     */
    private boolean injected = false;

    UpdatePhotoInjectedActivity() {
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
     * Double-checked locking: only one manager is ever assigned, even when threads race on first
     * use.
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
     * Protected so a subclass can replace the manager; called only from componentManager.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            UpdatePhotoActivityInjector injector = ((UpdatePhotoActivityInjector) generatedComponent());
            // The unchecked cast hands this object to the injector as an UpdatePhotoActivity.
            UpdatePhotoActivity activity = (UpdatePhotoActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectUpdatePhotoActivity(activity);
        }
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt wrap the superclass factory, so this activity's view models are created
        // through the returned factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
