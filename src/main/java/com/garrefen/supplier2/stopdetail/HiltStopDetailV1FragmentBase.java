/*
 * Hilt base for StopDetailV1Fragment. On attach it builds a context wrapper tied to the fragment
 * and injects the fragment's members once. getContext() and onGetLayoutInflater() hand out Hilt
 * wrappers in place of the raw host context, so code using them works through the wrapper. The
 * fragment component manager is created lazily under componentLock. The injected flag keeps
 * injection to a single run across both onAttach overloads.
 */
package com.garrefen.supplier2.stopdetail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.more.CameraFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltStopDetailV1FragmentBase extends CameraFragment
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Read from Hilt's flag when the wrapper is created. While it is false, getContext() returns
   * null whenever the fragment has no base context.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Builds the wrapper only on the first call. Later calls keep the same wrapper and flag even if
   * the base context has changed.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking. The volatile field lets most callers skip the lock, and the inner
   * check stops racing threads from creating two managers.
   */
  public final FragmentComponentManager componentManager() {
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
   * Creates a new component manager {#link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Both onAttach overloads call this. Setting the flag before the call means the members are
   * injected at most once, even if injection throws.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((StopDetailV1FragmentInjector) generatedComponent()).injectStopDetailV1Fragment((StopDetailV1Fragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // For example, before attach super.getContext() is null, so with the fix enabled this returns
    // null rather than building a wrapper around a null context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Called when the Fragment is attached.
   *
   * @param context
   *          The Context the Fragment is being attached to.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is built first, then inject() runs. On a later attach, inject() does nothing
    // because the flag is already set.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The base inflater is cloned with a Hilt wrapper as its context, so views inflated for this
    // fragment receive that wrapper.
    return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  /**
   * Called when the Fragment is attached.
   * @param activity The Activity the Fragment is being attached to.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
        ContextWrapper wrappedActivity = contextWrapper;
        // Throws if a wrapper already exists for a different activity, which is what happens when
        // the same fragment instance is attached to a new host.
        dagger.hilt.internal.Preconditions.checkState(wrappedActivity == null
                || FragmentComponentManager.findActivity(wrappedActivity) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    inject();
  }
}
