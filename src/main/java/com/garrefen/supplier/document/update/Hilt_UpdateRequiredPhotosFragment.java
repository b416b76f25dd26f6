/*
 * DocumentUploadFragment base that gives an UpdateRequiredPhotosFragment its own Hilt component
 * manager and injects it. Its inject() replaces the superclass's, so any superclass call to
 * inject() runs this version, and the injected flag limits that to one pass. Attaching wraps the
 * host context once, rejects a different activity on a later attach, and then injects.
 * getContext() and the layout inflater hand out the wrapped context.
 */
package com.garrefen.supplier.document.update;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import documents.DocumentUploadFragment;

public abstract class Hilt_UpdateRequiredPhotosFragment extends DocumentUploadFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Built lazily by componentManager(); volatile, so a thread skipping the lock still reads a
   * fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  /**
   * Copied from FragmentGetContextFix at wrapping time; when true, getContext() keeps returning
   * the wrapper after the host context is gone.
   */
  private boolean disableGetContext;

  private boolean injected = false;

  private void initializeComponentContext() {
    // Only the first call wraps, so the wrapper stays bound to the first host.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }


  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The component of this fragment, which the injecting subclasses below cast themselves to reach.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Locks only while the manager is null; the inner check prevents two managers when threads
      // race.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  /**
   * Replaces the parent's inject(). The component is reached through this class's
   * GeneratedComponentManagerHolder.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((UpdateRequiredPhotosFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((UpdateRequiredPhotosFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach the flag is false, so a null host context returns null instead of
    // wrapping null.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Any inject() that superclass attach code already ran has set the flag, so this call does
    // nothing more.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the clone get a context that wraps this fragment.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // Throws with this message when a fragment wrapped for one activity is attached to another.
    dagger.hilt.internal.Preconditions.checkState(wrapperContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
