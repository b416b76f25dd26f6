/*
 * Gives a DialogFragment subclass Hilt field injection. componentManager lazily creates a
 * FragmentComponentManager, and inject casts its component to BankFragmentInjector and passes this
 * object as a BankOtpDialog. Attach is the trigger: both onAttach overloads build the shared
 * context wrapper, then call inject, which the injected flag limits to one run. getContext returns
 * the wrapper, and onGetLayoutInflater clones the inflater into a wrapped context, so views
 * inflated here can reach the fragment component.
 */
package com.garrefen.supplier2.bank;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

/**代码由 hilt 生成*/
public abstract class BankFragmentBase extends androidx.fragment.app.DialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;

    /**
     * Set from the flag only when the wrapper is built, so it reads false before the first attach
     * and getContext then returns null.
     */
    private boolean isGeneratedContext;

    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Does nothing beyond the superclass constructor; injection waits for attach, not
     * construction.
     */
    BankFragmentBase() {
        super();
    }

    private void initComponentContext() {
        // Guarded by the null check, so only the first attach's host context is wrapped; the
        // wrapper is never cleared in this class.
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isGeneratedContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the generated ComponentManager.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // The volatile read lets later calls skip the lock; rechecking inside componentLock keeps
        // a second thread from replacing a manager another thread just created.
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
            // Flipped before the injector call so the second attach path finds the flag set and
            // skips it.
            injected = true;
            ((BankFragmentInjector) generatedComponent()).inject((BankOtpDialog) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach with the flag false, there is no host context and null is
        // returned; otherwise the wrapper is built if needed and returned.
        if (super.getContext() == null && !isGeneratedContext) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Fragments use DefaultViewModelFactories.getFragmentFactory, unlike the activity bases.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        // With an activity host, androidx calls onAttach(Activity) from here, which already builds
        // the wrapper and injects, so the next two calls are usually no-ops.
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone keeps the inflater's settings but swaps in a component-aware context for
        // inflated views.
        return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, when componentContext is still null; on a later attach it
        // passes only if the wrapped activity is the one now given, and otherwise fails with this
        // message.
        Preconditions.checkState(
                componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initComponentContext();
        inject();
    }
}
