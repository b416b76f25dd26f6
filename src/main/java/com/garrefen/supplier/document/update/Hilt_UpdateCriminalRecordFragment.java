/*
 * Base for UpdateCriminalRecordFragment, built on DocumentUpdateFragment. It injects through the
 * component that an inherited GeneratedComponentManagerHolder provides. It keeps its own context
 * wrapper and flags, built over whatever the superclass's getContext() returns. Because it
 * replaces inject(), any inherited call to inject() lands here, and the injected2 flag allows one
 * pass per instance.
 */
package com.garrefen.supplier.document.update;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class Hilt_UpdateCriminalRecordFragment extends DocumentUpdateFragment {
  /**
   * Private to this class, so it is separate from any wrapper a superclass keeps, and it wraps the
   * context the superclass's getContext() returns.
   */
  private ContextWrapper componentContext2;

  private boolean disableGetContext2;

  /**
   * Set before the component call, so when both superclass attach code and this class's onAttach
   * call inject(), injection happens only once.
   */
  private boolean injected2 = false;

  private void initializeComponentContext() {
    if (componentContext2 == null) {
      componentContext2 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext2 = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }


  /**
   * Replaces the parent's inject(). The component is reached through GeneratedComponentManagerHolder, so the cast throws
   * unless this instance implements it.
   */
  @Override
  protected void inject() {
    if (!injected2) {
      injected2 = true;
      ((UpdateCriminalRecordFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((UpdateCriminalRecordFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null while the superclass reports no context, unless the flag recorded at wrapping
    // time says to keep the wrapper.
    if (super.getContext() == null && !disableGetContext2) {
      return null;
    }
    initializeComponentContext();
    return componentContext2;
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
    ContextWrapper wrapperContext = componentContext2;
    // Fails with this message when the cached wrapper belongs to a different activity than the one
    // now attaching.
    dagger.hilt.internal.Preconditions.checkState(wrapperContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
