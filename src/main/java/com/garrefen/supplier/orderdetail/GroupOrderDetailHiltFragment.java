/*
 * Base fragment that injects its GroupOrderDetailActivityFragment subclass through Hilt. Attaching
 * wraps the host context once, caches that wrapper, and calls inject(), which runs only on the
 * first call. getContext() and the inflater expose the wrapper so that lookups resolve through the
 * fragment's component. The component manager is built lazily under a lock.
 */
package com.garrefen.supplier.orderdetail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.library.LoadingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class GroupOrderDetailHiltFragment extends LoadingFragment implements GeneratedComponentManagerHolder {

  /**
   * Volatile so the double-checked creation in componentManager() publishes a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private ContextWrapper componentContext;
  /**
   * Set from the flag when the wrapper is built; true keeps the cached wrapper returned by
   * getContext() after detach.
   */
  private boolean hasHiltContext;
  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Only the first attach builds the wrapper; later attaches keep it, and onAttach(Activity)
      // verifies that they use the same activity.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While nothing has been attached, both tests pass, because hasHiltContext starts false, so
    // callers get null as from a plain fragment.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /** Returns the generated component. */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Returns the {@link FragmentComponentManager} */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates a new component manager. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** Injects this fragment once. */
  protected void inject() {
    if (!injected) {
      // Raised before injecting because both onAttach overloads reach inject(); the second call
      // then does nothing.
      injected = true;
      GroupOrderDetailActivityFragmentInjector injector =
          ((GroupOrderDetailActivityFragmentInjector) generatedComponent());
      GroupOrderDetailActivityFragment uncheckedFragment = UnsafeCasts.unsafeCast(this);
      injector.injectFragment(uncheckedFragment);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a context wrapper tied to its component, not the bare
    // host context.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Throws if the cached wrapper belongs to another activity, such as a retained fragment
    // reattached after its activity was re-created.
    Preconditions.checkState(
        wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureComponentContext();
    inject();
  }
}
