/*
 * Hilt injection base for ListBankFragment, built on LoadingFragment. On attach it wraps the host
 * context in a fragment component context and then asks the lazily created
 * FragmentComponentManager for the component, which is cast to ListBankFragmentInjector to inject
 * the fragment. Injection runs at most once per instance because of the injected flag. getContext
 * and onGetLayoutInflater expose the wrapped context, and the wrapper built on the first attach is
 * reused, so a later attach to another activity is rejected.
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
public abstract class ListBankFragmentBase extends LoadingFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;

    /**
     * Captured when the wrapper is made; until then it is false, so getContext yields null before
     * attaching.
     */
    private boolean isGeneratedContext;

    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    private void initComponentContext() {
        // Created on first use only; every later call, and every later attach, keeps this first
        // wrapper.
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isGeneratedContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: before onAttach, super.getContext() is null and the flag is false, so null is
        // returned; after attach, the wrapper is returned.
        if (super.getContext() == null && !isGeneratedContext) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // This is the fragment variant, DefaultViewModelFactories.getFragmentFactory; the activity bases call DefaultViewModelFactories.getActivityFactory.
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
        // The first null check avoids locking once the manager exists; the second, under
        // componentLock, stops two threads that both saw null from each building a manager.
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
        if (!injected) {
            // Marked before injecting, so the duplicate call from the second attach path returns
            // at once.
            injected = true;
            ((ListBankFragmentInjector) generatedComponent()).inject((ListBankFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        // When hosted by an activity, androidx routes this call into onAttach(Activity), so the
        // wrapper and injection are normally done before the next two lines.
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get the component wrapper as their context, not the
        // bare host context.
        return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // First attach passes since no wrapper exists yet; a later attach passes only for the
        // activity already inside the wrapper, and otherwise fails with this message.
        Preconditions.checkState(
                componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initComponentContext();
        inject();
    }
}
