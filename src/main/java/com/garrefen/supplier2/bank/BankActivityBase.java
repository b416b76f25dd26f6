package com.garrefen.supplier2.bank;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.LocalizedActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

/**代码由 hilt 生成*/
public abstract class BankActivityBase extends LocalizedActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Created lazily by getComponentManager. It is volatile so that an unlocked read sees a
     * complete manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Guards inject() so BankActivity's members are set at most once.
     */
    private boolean injected = false;

    BankActivityBase() {
        super();
        // Registering here lets inject() run as soon as a context is available, without a call
        // from onCreate.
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
        // The second null check under componentLock stops two threads from each creating a
        // manager.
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
            // The flag is set before injecting, so later calls are ignored. If injection throws,
            // it is not attempted again.
            injected = true;
            ((BankActivityInjector) generatedComponent()).inject((BankActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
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
}
