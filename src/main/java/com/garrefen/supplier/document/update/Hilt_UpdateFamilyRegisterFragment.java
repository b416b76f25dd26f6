/*
 * Base for UpdateFamilyRegisterFragment, built on DocumentUpdateFragment. It injects through the
 * component of an inherited GeneratedComponentManagerHolder, using the component's injectFragment
 * call. It holds its own wrapper and flags, separate from any in superclasses, built over what the
 * superclass's getContext() returns. Because it overrides inject(), any inherited call to inject()
 * runs this version, and the injected3 flag allows a single pass.
 */
package com.garrefen.supplier.document.update;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class Hilt_UpdateFamilyRegisterFragment extends DocumentUpdateFragment {
  /**
   * Separate from any superclass wrapper; it wraps the context that the superclass's getContext()
   * hands back.
   */
  private ContextWrapper componentContext3;

  private boolean disableGetContext3;

  /**
   * Set before the component call, so inject() calls from superclass attach code and from this
   * class's onAttach inject only once.
   */
  private boolean injected3 = false;

  private void initializeComponentContext() {
    if (componentContext3 == null) {
      componentContext3 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext3 = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }


  /**
   * Replaces the parent's inject(). The component is reached through GeneratedComponentManagerHolder, so the cast throws
   * unless this instance implements it.
   */
  @Override
  protected void inject() {
    if (!injected3) {
      injected3 = true;
      ((UpdateFamilyRegisterFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFragment((UpdateFamilyRegisterFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Null while the superclass has no context, unless the flag read at wrapping time keeps the
    // wrapper available.
    if (super.getContext() == null && !disableGetContext3) {
      return null;
    }
    initializeComponentContext();
    return componentContext3;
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
    ContextWrapper wrapperContext = componentContext3;
    // Fails with this message when the fragment, already wrapped for one activity, is attached to
    // another.
    dagger.hilt.internal.Preconditions.checkState(wrapperContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
