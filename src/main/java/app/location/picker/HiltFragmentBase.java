/*
 * Base DialogFragment for LocationPickerDialog that wires in Hilt injection. On attach it wraps
 * the host context through FragmentComponentManager and injects fields once, using the component
 * cast to FragmentInjector. getContext and onGetLayoutInflater hand out Hilt-aware context
 * wrappers. The default ViewModel factory is also routed through Hilt. The component manager is
 * created lazily and is shared by every component lookup.
 */
package app.location.picker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltFragmentBase extends androidx.fragment.app.DialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * volatile so that the double-checked locking in componentManager() publishes a fully built
   * manager to other threads.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * Both onAttach overloads call injectIfNeeded, so this flag keeps injection to a single run.
   */
  private boolean injected = false;

  // This is set in initializeContext and used in getContext.
  private boolean contextReady;

  HiltFragmentBase() {}

  /**
   * Returns the component manager, creating it once under a lock.
   */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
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
   * Creates the component manager used by {@link #componentManager()}.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  /**
   * The wrapper is built only once, and later calls reuse it, including calls after a second
   * attach.
   */
  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper =
          dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before inject runs, so if inject throws, later calls will not retry.
      this.injected = true;
      ((FragmentInjector) generatedComponent()).inject(
          (LocationPickerDialog) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  // `getContext` can be called before `onAttach`, so the context wrapper may need to be
  // initialized here.
  @Override
  public Context getContext() {
    // After detach, super.getContext() is null, yet the earlier wrapper is still returned when
    // contextReady is true.
    if (super.getContext() == null && !contextReady) {
      return null;
    } else {
      initializeContext();
      return contextWrapper;
    }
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
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a wrapped context so that views inflated here see a context tied
    // to this fragment's component.
    return inflater.cloneInContext(
        dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(
            inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = contextWrapper;
    // Rejects attaching to a different activity, because the kept wrapper would still point at the
    // first one.
    dagger.hilt.internal.Preconditions.checkState(wrapperContext == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapperContext) == activity,
    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNeeded();
  }
}
