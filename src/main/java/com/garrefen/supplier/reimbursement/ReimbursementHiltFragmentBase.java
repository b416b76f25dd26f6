package com.garrefen.supplier.reimbursement;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base class of {@link WaitingFeeFragment} that injects its fields through the component of the
 * parent class.
 */
public abstract class ReimbursementHiltFragmentBase extends ReimbursementSubmitDialog {
  /**
   * Wraps the base Context the first time it is needed.
   */
  private void ensureContext() {
    // This class keeps its own wrapper and flag, apart from the parent's private copies, which it
    // cannot reach.
    if (contextWrapper2 == null) {
      contextWrapper2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady2 = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Context wrapper handed out by getContext().
  private ContextWrapper contextWrapper2;

  // Flag read from the base Context together with the wrapper; when set, getContext() returns the
  // wrapper even without a base Context.
  private boolean contextReady2;

  @Override
  public Context getContext() {
    // Before onAttach there is no base Context; return null unless the flag says otherwise.
    if (super.getContext() == null && !contextReady2) {
      return null;
    }
    ensureContext();
    return contextWrapper2;
  }

  /**
   * Prepares the Context and injects the fields when the Fragment is attached.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper2;
    // Holds on first attach, when there is no wrapper yet, or when the wrapper resolves to the
    // Activity being attached.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    ensureContext();
    injectFragment();
  }

  /**
   * Separate from the parent's private flag, which this override never sets.
   */
  private boolean injected5 = false;

  /**
   * Replaces the parent's injection. The component is read through generatedComponent of the
   * parent class, and the target is cast to WaitingFeeFragment.
   */
  @Override
  protected void injectFragment() {
    // super.onAttach already dispatches to this override, so the flag turns the second call in
    // each onAttach into a no-op.
    if (!injected5) {
      injected5 = true;
      ((ReimbursementParentInjector)
          ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectFragment((WaitingFeeFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
