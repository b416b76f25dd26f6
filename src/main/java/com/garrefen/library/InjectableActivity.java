package com.garrefen.library;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.photo2.ImagePickerBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity that injects its fields through the generated component once a context is
 * available. The component has to implement {@link WebViewInjector}.
 */
public abstract class InjectableActivity extends ImagePickerBaseActivity implements GeneratedComponentManagerHolder {

    // Generated component manager
    private final Object componentLock = new Object();
    /**
     * volatile is required for the double-checked locking in componentManager. It makes other
     * threads see a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    // Ensures that the activity is injected only once
    private boolean injected = false;

    /**
     * Registered in the constructor so injection runs as soon as a context first becomes
     * available.
     */
    InjectableActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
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
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectOnce() {
        // The flag is not synchronized, and it is set before injecting, so a failed injection is
        // never retried. generatedComponent() must implement WebViewInjector and this must be a
        // WebViewActivity, or the casts throw ClassCastException.
        if (!injected) {
            injected = true;
            ((WebViewInjector) generatedComponent()).injectWebView(UnsafeCasts.<WebViewActivity>unsafeCast(this));
        }
    }
}
