/*
 * Gives InsuranceActivity its Hilt setup. The constructor registers a context-available listener,
 * and that listener calls inject(). inject() fetches the component through generatedComponent(),
 * which goes through a component manager created on first use, and hands it this activity. The
 * view model factory is also built by Hilt's activity factory around the superclass default.
 */
package com.garrefen.supplier2.more;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.LocalizedActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class HiltInsuranceActivityBase extends LocalizedActivity
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Created at most once by componentManager(). The field is volatile so that a manager published
   * by one thread is seen fully built by the others.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Registering the listener here, during construction, means injection runs as soon as the
   * activity's context becomes available.
   */
  HiltInsuranceActivityBase() {
    registerOnContextAvailableListener();
  }

  private void registerOnContextAvailableListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * The second null check inside the lock stops two threads that both saw null from each creating
   * a manager.
   */
  public final ActivityComponentManager componentManager() {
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
   * Creates a new component manager {#link ActivityComponentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a throwing injection is never attempted again. generatedComponent()
      // must return an InsuranceActivityInjector, or the cast throws ClassCastException.
      injected = true;
      ((InsuranceActivityInjector) generatedComponent()).injectInsuranceActivity((InsuranceActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to Hilt's activity factory as its default delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
