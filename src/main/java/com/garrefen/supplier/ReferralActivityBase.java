/*
 * Adds Hilt injection to an activity based on LocalizedActivity. A listener registered in the
 * constructor injects the activity through its component as soon as its context is available. The
 * component manager is created on the first request and reused, and ViewModels get Hilt's activity
 * factory layered over the default one.
 */
package com.garrefen.supplier;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

public abstract class ReferralActivityBase extends LocalizedActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Turned on before injecting, so any repeated callback leaves the activity as it is.
   */
  private boolean injected = false;

  ReferralActivityBase() {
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
   * Double-checked locking on a volatile field: threads that see a built manager skip the lock,
   * and the recheck under the lock prevents a duplicate.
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
      ((ReferralActivityInjector) generatedComponent()).injectReferralActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
