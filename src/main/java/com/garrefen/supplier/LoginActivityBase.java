/*
 * Hilt injection for an activity on LocalizedActivity, done through LoginActivityComponent.inject
 * when the context becomes available. The constructor registers that listener. The component
 * manager is built lazily and shared. ViewModels go through Hilt's activity factory wrapped around
 * the default one.
 */
package com.garrefen.supplier;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

public abstract class LoginActivityBase extends LocalizedActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Keeps injection to a single run even if the context callback fires again.
   */
  private boolean injected = false;

  LoginActivityBase() {
    super();
    registerOnContextListener();
  }

  private void registerOnContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnContextAvailable();
      }
    });
  }

  /**
   * The volatile field plus a recheck inside the lock ensure that only one manager is ever
   * created, even under concurrent first calls.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectOnContextAvailable() {
    if (!injected) {
      injected = true;
      ((LoginActivityComponent) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
