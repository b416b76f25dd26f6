/*
 * Gives a Hilt fragment its component: the context wrapper is built once from the first attached
 * context, then returned by getContext() and used for injection. The component manager is created
 * lazily under a lock, and the view-model factory and layout inflater both go through Hilt. Each
 * onAttach overload builds the wrapper before inject() runs, so injection sees the component
 * context.
 */
package app.statistic;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


/**
 * Hilt base of the statistic screen: wraps the fragment's context in the fragment component, so
 * its view models come from Hilt's factory.
 */
public abstract class AppBaseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Package-private, so only classes in app.statistic can extend it.
   */
  AppBaseFragment() {
  }

  private ContextWrapper contextWrapper;

  private boolean hiltInjectedContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();


  /**
   * Builds the wrapper only while none exists, so a later attach keeps the first wrapper; the flag
   * records whether Hilt's getContext fix is disabled, read from the unwrapped context.
   */
  private void ensureComponentManager() {
      if (contextWrapper == null) {
          contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
          hiltInjectedContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
  }

  /**
   * Double-checked: the volatile field lets callers skip the lock once it is set, and the second
   * check under the lock keeps two threads from each creating a manager.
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
   * Creates the component manager. This method can be overridden by other classes that extend
   * {@link AppBaseFragment}
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The statistic screen has no injected fields; only its view models come from the component.
   */
  protected void inject() {
  }

  @Override
  public Context getContext() {
      // After detach super.getContext() is null, so null is returned, unless the fix is disabled,
      // in which case the first wrapper is still handed out.
      if (super.getContext() == null && !hiltInjectedContext) {
          return null;
      }
      ensureComponentManager();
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

  @Override
  public void onAttach(Context context) {
      super.onAttach(context);
      ensureComponentManager();
      inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
      return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = contextWrapper;
      // A repeated attach must come from the same activity the existing wrapper was built on;
      // otherwise the state check fails.
      dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
              "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      ensureComponentManager();
      inject();
  }
}
