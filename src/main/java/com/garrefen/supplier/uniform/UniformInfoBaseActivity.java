package com.garrefen.supplier.uniform;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.camera.PhotoCaptureActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

/**代码由 hilt 生成*/
public abstract class UniformInfoBaseActivity extends PhotoCaptureActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Created lazily by getComponentManager. It is volatile so that an unlocked reader sees a
     * fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Set once by inject() and never cleared, so the activity's members are set at most once.
     */
    private boolean injected = false;

    UniformInfoBaseActivity() {
        super();
        // Registering here means inject() runs when a context becomes available, before any
        // subclass needs injected fields.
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

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this activity and the superclass factory to DefaultViewModelFactories.getActivityFactory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns the generated ComponentManager.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking: the inner check under componentLock prevents a second manager
        // from being built by a racing thread.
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
            // The flag is set before the inject call, so a repeated or re-entrant call does
            // nothing. A failed injection is not retried.
            injected = true;
            ((UniformInfoActivityInjector) generatedComponent()).inject((UniformInfoActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
