package com.garrefen.supplier.reimbursement;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.more.ImagePickerDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base class of {@link ReimbursementSubmitDialog} that injects its fields when it is attached.
 */
public abstract class ReimbursementHiltFragment extends ImagePickerDialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  // Component manager, created lazily.
  private volatile FragmentComponentManager componentManager;

  // Lock guarding the creation of the component manager.
  private final Object componentLock = new Object();

  // Used to check if the injection of the current component has been performed or not.
  private boolean injected = false;

  /**
   * Wraps the base Context the first time it is needed.
   */
  private void ensureContext() {
    // Built only once. Later calls keep this wrapper and flag even if the base Context changes.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Context wrapper handed out by getContext().
  private ContextWrapper contextWrapper;

  // Flag read from the base Context together with the wrapper; when set, getContext() returns the
  // wrapper even without a base Context.
  private boolean contextReady;

  @Override
  public Context getContext() {
    // Before onAttach there is no base Context; return null unless the flag says otherwise.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureContext();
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
   * Returns the component manager, creating it on first use.
   */
  public final FragmentComponentManager componentManager() {
    // Double-checked creation. The volatile field lets callers skip the lock once set, and the
    // inner check stops a second manager.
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
   * Prepares the Context and injects the fields when the Fragment is attached.
   */
  @Override
  public void onAttach(Context context) {
    // Both onAttach overloads run ensureContext and injectFragment. The injected flag limits
    // injection to one pass.
    super.onAttach(context);
    ensureContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get a wrapper tied to this fragment instead of the plain
    // inflater context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Creates the component manager for this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Does the field injection using the Fragment's component.
   */
  protected void injectFragment() {
    if (!injected) {
      // Set before injecting so whichever onAttach overload runs second does not inject again.
      injected = true;
      ((ReimbursementFragmentInjector) generatedComponent())
          .injectFragment((ReimbursementSubmitDialog) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Holds on first attach, when there is no wrapper yet, or when the existing wrapper resolves
    // to the same Activity being attached.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    ensureContext();
    injectFragment();
  }
}
