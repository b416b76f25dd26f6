/*
 * Base for UpdateVehiclePhotoFragment, built on DocumentUpdateFragment. It injects through the
 * component of an inherited GeneratedComponentManagerHolder, using the component's injectFragment
 * call. It keeps its own wrapper and flags over whatever the superclass's getContext() returns.
 * Because it overrides inject(), inherited calls to inject() land here, and the injected4 flag
 * permits one pass per instance.
 */
package com.garrefen.supplier.document.update;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class Hilt_UpdateVehiclePhotoFragment extends DocumentUpdateFragment {
  /**
   * Distinct from any superclass wrapper; it wraps the context that the superclass's getContext()
   * returns.
   */
  private ContextWrapper componentContext4;

  private boolean disableGetContext4;

  /**
   * Set before the component call, so inject() calls from superclass attach code and from this
   * class inject only once.
   */
  private boolean injected4 = false;

  private void initializeComponentContext() {
    if (componentContext4 == null) {
      componentContext4 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext4 = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }


  /**
   * Replaces the parent's inject(). The component is reached through GeneratedComponentManagerHolder, so the cast throws
   * unless this instance implements it.
   */
  @Override
  protected void inject() {
    if (!injected4) {
      injected4 = true;
      ((UpdateVehiclePhotoFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFragment((UpdateVehiclePhotoFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Null while the superclass reports no context, unless the flag read at wrapping time keeps
    // the wrapper available.
    if (super.getContext() == null && !disableGetContext4) {
      return null;
    }
    initializeComponentContext();
    return componentContext4;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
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
    ContextWrapper wrapperContext = componentContext4;
    // Fails with this message when the cached wrapper's activity differs from the one attaching
    // now.
    dagger.hilt.internal.Preconditions.checkState(wrapperContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
