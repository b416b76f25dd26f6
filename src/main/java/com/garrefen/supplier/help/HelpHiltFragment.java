/*
 * Base fragment that gives its subclass Hilt injection and a context backed by the fragment's
 * component. On attach it wraps the host context once, caches the wrapper and injects a single
 * time. getContext() and the layout inflater then hand out that wrapper. The component manager is
 * built lazily under a lock.
 */
package com.garrefen.supplier.help;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.more.CameraFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HelpHiltFragment extends CameraFragment implements GeneratedComponentManagerHolder {

  /**
   * Volatile so the double-checked creation in componentManager() publishes a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private ContextWrapper componentContext;
  /**
   * Copied from the flag when the wrapper is built; when true, getContext() keeps returning the
   * cached wrapper even after super.getContext() becomes null.
   */
  private boolean hasHiltContext;
  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Built only on the first call, so a later attach reuses the wrapper around the first host;
      // onAttach(Activity) checks that this host still matches.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before any attach, hasHiltContext is still false and the base context is null, so a fragment
    // that was never attached reports null, as the base class does.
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

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over a wrapper so that views inflated for this fragment see the
    // component-backed context.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails if a wrapper already exists for a different activity, for example when a fragment kept
    // across activity re-creation is attached to the new instance.
    Preconditions.checkState(
        wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureComponentContext();
    inject();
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
      // Both onAttach overloads call inject(); this flag limits injection to the first of them.
      injected = true;
      HelpFragmentInjector injector = ((HelpFragmentInjector) generatedComponent());
      HelpFragment uncheckedFragment = UnsafeCasts.unsafeCast(this);
      injector.injectFragment(uncheckedFragment);
    }
  }
}
