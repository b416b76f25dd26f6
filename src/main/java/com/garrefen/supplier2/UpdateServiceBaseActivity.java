package com.garrefen.supplier2;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.LocalizedActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

/**代码由 hilt 生成*/
public abstract class UpdateServiceBaseActivity extends LocalizedActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Created lazily by getComponentManager. It is volatile so that readers outside the lock see a
     * fully built instance.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Stays true once set, so later inject() calls are ignored.
     */
    private boolean injected = false;

    UpdateServiceBaseActivity() {
        super();
        // Ties injection to the first moment a context exists, so there is no need to call
        // inject() from onCreate.
        registerInjectListener();
    }

    private void registerInjectListener() {
        // Register to inject when the context becomes available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(android.content.Context context) {
                inject();
            }
        });
    }

    /**
     * Returns the generated ComponentManager.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // The unlocked read avoids locking after creation. The locked re-check keeps a single
        // manager when threads race.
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
     * Creates a new ComponentManager. Override this to return a subclass of ComponentManager if some
     * custom behavior is needed.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * Injection entry point. Normally called when the context becomes available. Override to
     * customize when injection may happen (e.g. within a lifecycle method such as onCreate).
     *
     * <p>This is safe to call multiple times.
     */
    protected void inject() {
        if (!injected) {
            // The flag is set first, so a repeated call is ignored. If injection throws, it is
            // never retried.
            injected = true;
            ((UpdateServiceActivityInjector) generatedComponent()).inject((UpdateServiceActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
