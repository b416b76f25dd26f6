/*
 * Each attach, through either overload, wraps the host context once, checks that the activity has
 * not changed, and then calls the component's inject with this instance, guarded by a flag. The
 * component comes from a FragmentComponentManager that is created lazily under a lock and read
 * through generatedComponent(). getContext() returns the stored wrapper, or null when no host
 * context is present and the FragmentGetContextFix flag is false.
 */
package com.garrefen.supplier.document.update;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import documents.BaseUploadFragment;

/**
 * BaseUploadFragment base that injects VaccinationInfoFragment once on attach, and hands out a wrapped
 * context and inflater.
 */
public abstract class Hilt_VaccinationInfoFragment extends BaseUploadFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Created on first use by componentManager(); volatile, so readers skipping the lock see a
   * completely built manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  /**
   * Recorded from FragmentGetContextFix at wrapping time; when true, getContext() may return the
   * wrapper after detach.
   */
  private boolean disableGetContext;

  /**
   * Set before the component call, so a second onAttach overload in the same attach skips
   * injection.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    // Wraps only on the first call, so the wrapper stays tied to the first host activity.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Double-checked locking: the inner test stops a second manager when two threads pass the
      // outer test together.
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

  protected void inject() {
    if (!injected) {
      injected = true;
      ((VaccinationInfoFragmentInjector) generatedComponent()).inject((VaccinationInfoFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Example: before any attach, super.getContext() is null and the flag is false, so this
    // returns null.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
      return componentManager().generatedComponent();
    }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Injection follows the wrapping; the injected flag makes this a no-op if the other overload
    // already ran inject().
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // Fails with this message if the fragment, already wrapped for one activity, is attached to a
    // different one.
    dagger.hilt.internal.Preconditions.checkState(wrapperContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
