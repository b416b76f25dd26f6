/*
 * Bottom sheet base that injects a HeatmapOptionsDialog through Hilt. A lazily built
 * FragmentComponentManager yields the generated component, which on attach is cast to
 * HeatmapOptionsDialogInjector and given this instance. The host context is wrapped once and
 * returned from getContext and the inflater. Injection runs at most once per instance, and
 * reattaching to a different activity fails.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;



public abstract class HiltHeatmapOptionsDialog extends BottomSheetDialogFragment
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * Fixed after the first initContext that has a host context, so later calls return the same
   * wrapper.
   */
  private ContextWrapper contextWrapper;
  /**
   * Written only with contextWrapper; true lets getContext keep returning the wrapper after the
   * fragment loses its host.
   */
  private boolean hasBaseContext;
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  HiltHeatmapOptionsDialog() {
  }

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * @return The component managing injections for this fragment
   */
  public final FragmentComponentManager componentManager() {
    // Unlocked volatile read for the common case; the check is repeated under the lock so only one
    // manager is ever created.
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
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the members of this dialog once, the first time it is attached.
   */
  protected void inject() {
    if (!injected) {
      // Marked first, so duplicate calls from both onAttach overloads or a reattach do nothing.
      injected = true;
      ((HeatmapOptionsDialogInjector) generatedComponent()).inject((HeatmapOptionsDialog) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Without a host context or a kept wrapper, there is no context to give.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  /**
   * Returns an inflater bound to the component's context.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Re-binds the inflater to a wrapped context so inflated views resolve through the fragment
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Fails when the fragment is attached again to a different activity.
   *
   * @param activity the parent {@link Activity} if attached
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Holds trivially on first attach, while the wrapper is still null.
    dagger.hilt.internal.Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");

    initContext();
    inject();
  }
}
