package com.garrefen.supplier2;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.LocalizedActivity;

import unnamed.b0$c;

/**代码由 hilt 生成*/
public abstract class UpdateServiceBaseActivity extends LocalizedActivity implements pi.c {
    /**
     * Created lazily by getComponentManager. It is volatile so that readers outside the lock see a
     * fully built instance.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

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
        addOnContextAvailableListener(new b0$c() {
            @Override
            public void a(android.content.Context context) {
                inject();
            }
        });
    }

    /**
     * Returns the generated ComponentManager.
     */
    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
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
    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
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
            ((UpdateServiceActivityInjector) l0()).inject((UpdateServiceActivity) pi.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return mi.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object l0() {
        return getComponentManager().l0();
    }
}
