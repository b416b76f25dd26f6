/*
 * Base activity that injects AnnouncementDetailActivity's dependencies once. The constructor
 * registers a context-available listener that calls injectOnce. injectOnce casts the generated
 * component to AnnouncementDetailComponent and calls inject. The component comes from a manager
 * that componentManager builds lazily.
 */
package com.garrefen.supplier.announcement;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.LocalizedActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class AnnouncementDetailInjectedActivity extends LocalizedActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile because componentManager reads it outside the lock on its fast path.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Prevents a second injection if the context callback fires again.
     */
    private boolean injected = false;

    AnnouncementDetailInjectedActivity() {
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
     * Double-checked locking: at most one manager is created, and every thread gets that same
     * instance.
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
        // Protected so a subclass can supply its own manager.
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            // Set before injecting; the cast throws ClassCastException if the component does not
            // implement AnnouncementDetailComponent.
            injected = true;
            ((AnnouncementDetailComponent) generatedComponent()).inject((AnnouncementDetailActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the superclass factory and returns the factory used for this activity's view
        // models.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
