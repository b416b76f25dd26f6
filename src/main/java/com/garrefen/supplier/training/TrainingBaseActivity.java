package com.garrefen.supplier.training;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.LocalizedActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

/**代码由 hilt 生成*/
public abstract class TrainingBaseActivity extends LocalizedActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Created lazily by getComponentManager. It is volatile so that a thread reading it outside
     * the lock sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * This flag is not synchronized. Injection is triggered from the context-available callback.
     */
    private boolean injected = false;

    TrainingBaseActivity() {
        super();
        // Registering from the constructor means inject() runs as soon as a context becomes
        // available, with no call needed in onCreate.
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
        // The unlocked check skips the lock after the first creation. The second check under the
        // lock stops two threads from building separate managers.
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
            // The flag is set before injecting, so a repeated call does nothing. If injection
            // throws, it is not retried.
            injected = true;
            ((TrainingActivityInjector) generatedComponent()).inject((TrainingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Activity bases pass through DefaultViewModelFactories.getActivityFactory; the fragment bases use getFragmentFactory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
