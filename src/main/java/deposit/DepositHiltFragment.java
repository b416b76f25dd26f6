/*
 * Gives DepositFragment Hilt field injection and a context tied to its fragment component. The
 * component manager is built lazily under a lock. On the first attach, its component is cast to
 * DepositFragmentInjector and fills the DepositFragment fields, so those fields can only be read
 * after attach. getContext and onGetLayoutInflater wrap the host context so that lookups from
 * views reach the fragment component.
 */
package deposit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.library.LoadingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


/**
 * Same context wrapping and one-time injection as HiltBaseFragment, except the injection target is
 * cast to DepositFragment.
 */
public abstract class DepositHiltFragment extends LoadingFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private boolean generatedContext;
    private boolean injected = false;
    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManager;

    private void initComponentContext() {
        // Built once per fragment instance; later attaches reuse the first wrapper, which is why
        // onAttach(Activity) checks its activity.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When this flag is true, getContext keeps returning the wrapper even after the base
            // context becomes null.
            this.generatedContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets most calls skip the lock, and the second
        // null check stops two threads from building two managers.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    protected void injectIfNeeded() {
        // The flag is set before injecting, so when both onAttach overloads run for one attach,
        // only the first one injects.
        if (!this.injected) {
            this.injected = true;
            ((DepositFragmentInjector)this.generatedComponent()).injectDepositFragment((DepositFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }

    }

    @Override public Context getContext() {
        if (super.getContext() == null && !this.generatedContext) {
            return null;
        } else {
            this.initComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models obtained through the default factory are built by Hilt, with the superclass
        // factory as the fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        this.injectIfNeeded();
    }

    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.componentContext;
        // Fails when a wrapper already built belongs to another activity, because componentContext
        // would still point at the old one.
        dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.injectIfNeeded();
    }

}
