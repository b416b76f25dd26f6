package com.garrefen.library.chat;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.photo2.ImagePickerBaseActivity;

/**
 * Base activity that injects its fields through the generated component once a context is
 * available. The component has to implement {@link ChatActivityInjector}.
 */
public abstract class InjectableChatActivity extends ImagePickerBaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    // Generated component manager
    private final Object componentLock = new Object();
    /**
     * volatile is required for the double-checked locking in componentManager(). It makes other
     * threads see a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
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
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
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
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectOnce() {
        // The flag is not synchronized, and it is set before injecting, so a failed injection is
        // never retried. generatedComponent() must implement ChatActivityInjector and this must be a
        // BaseChatActivity, or the casts throw ClassCastException.
        if (!injected) {
            injected = true;
            ((ChatActivityInjector) generatedComponent()).injectChatActivity((BaseChatActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
