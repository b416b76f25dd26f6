package app.more;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.g;

import ji.a_2;

/**
 * Base for MoreFragment: wraps the fragment context and injects MoreFragment fields once when
 * attached.
 */
public abstract class HiltBaseFragment extends Fragment implements pi.c {
    private ContextWrapper componentContext;
    private boolean generatedContext;
    private boolean injected = false;
    private final Object componentLock = new Object();
    private volatile g componentManager;

    HiltBaseFragment() {
    }

    /**
     * The wrapped context is built only the first time; later calls keep it, even after the base
     * context changes.
     */
    private void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = g.b(super.getContext(), this);
            this.generatedContext = a_2.a(super.getContext());
        }

    }

    protected g createComponentManager() {
        return new g(this);
    }

    public final g getComponentManager() {
        // Double-checked locking. Because the field is volatile, the manager is created once and
        // no thread sees a half-built one.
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
    public final Object l0() {
        return this.getComponentManager().l0();
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before injecting, so repeated onAttach calls inject only once.
            this.injected = true;
            ((FragmentInjector)this.l0()).injectFragment((MoreFragment) pi.e_2.a(this));
        }
    }

    @Override public Context getContext() {
        // Returns null before the fragment has a context, unless a generated context was recorded;
        // otherwise returns the wrapped context.
        if (super.getContext() == null && !this.generatedContext) {
            return null;
        } else {
            this.initComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return mi.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        this.injectIfNeeded();
    }


    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater for this fragment instead of changing the parent's inflater.
        return inflater.cloneInContext(g.c(inflater, this));
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.componentContext;
        // A first attach always passes; after that, the stored wrapped context must match this
        // activity or the check fails with this message.
        pi.d.d(wrappedContext == null || g.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.injectIfNeeded();
    }

}
