package com.garrefen.supplier.uniform;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.camera.PhotoCaptureActivity;

import unnamed.b0$c;

/**代码由 hilt 生成*/
public abstract class UniformInfoBaseActivity extends PhotoCaptureActivity implements pi.c {
    /**
     * Created lazily by getComponentManager. It is volatile so that an unlocked reader sees a
     * fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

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
        addOnContextAvailableListener(new b0$c() {
            @Override
            public void a(android.content.Context context) {
                inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this activity and the superclass factory to mi.a_2.a.
        return mi.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object l0() {
        return getComponentManager().l0();
    }

    /**
     * Returns the generated ComponentManager.
     */
    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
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
            // The flag is set before the inject call, so a repeated or re-entrant call does
            // nothing. A failed injection is not retried.
            injected = true;
            ((UniformInfoActivityInjector) l0()).inject((UniformInfoActivity) pi.e_2.a(this));
        }
    }
}
