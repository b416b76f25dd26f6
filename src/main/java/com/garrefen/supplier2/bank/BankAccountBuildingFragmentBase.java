/*
 * Adds Hilt field injection to a LoadingFragment subclass. A lazily built FragmentComponentManager
 * supplies the component, which is cast to BankAccountBuildingFragmentInjector and given this
 * fragment. Attaching drives the flow: a context wrapper is built once around the host context,
 * then the fragment is injected once. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so lookups and inflated views reach the fragment component. The wrapper is kept across
 * attaches, so any later attach must come from the same activity.
 */
package com.garrefen.supplier2.bank;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.library.LoadingFragment;

import dagger.hilt.internal.Preconditions;

/**代码由 hilt 生成*/
public abstract class BankAccountBuildingFragmentBase extends LoadingFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;

    /**
     * Stays false until the wrapper is first built, so getContext returns null before the first
     * attach.
     */
    private boolean isGeneratedContext;

    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    private void initComponentContext() {
        // Built only once; later attaches reuse the first wrapper, which is why onAttach(Activity)
        // compares activities.
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isGeneratedContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // A null host context with the flag false yields null; with the flag true, the cached
        // wrapper is still returned, even after detach.
        if (super.getContext() == null && !isGeneratedContext) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Fragments go through DefaultViewModelFactories.getFragmentFactory; the activity bases use DefaultViewModelFactories.getActivityFactory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns the generated ComponentManager.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked read on the volatile field skips the lock once the
        // manager is set, and the second check under componentLock keeps two threads from each
        // creating one.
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
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * Injection entry point. Normally called when the context becomes available. Override to
     * customize when injection may happen (e.g. within a lifecycle method such as onCreate).
     *
     * <p>This is safe to call multiple times.
     */
    protected void inject() {
        // Set before the injector runs, so the repeat call from the other attach path does
        // nothing.
        if (!injected) {
            injected = true;
            ((BankAccountBuildingFragmentInjector) generatedComponent()).inject((BankAccountBuildingFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        // androidx forwards onAttach(Context) to onAttach(Activity) when the host is an activity,
        // so the init and inject below usually find the work done.
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when an earlier attach built the wrapper for a different activity, as with a
        // retained fragment.
        Preconditions.checkState(
                componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initComponentContext();
        inject();
    }
}
