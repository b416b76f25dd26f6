/*
 * Base for DriverPaymentActivity that injects its dependencies once, through a lazily created
 * ActivityComponentManager. The constructor registers a context-available listener, so inject runs
 * as soon as the activity has a context. The component is cast to DriverPaymentInjector, which
 * receives the activity, and the view-model factory is wrapped so view models come from the same
 * component.
 */
package com.garrefen.supplier.cod;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.garrefen.library.BaseActivity;

public abstract class DriverPaymentBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * volatile together with componentLock gives double-checked creation, so at most one manager
   * exists even when called from several threads.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  DriverPaymentBaseActivity() {
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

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

  protected void inject() {
    // The flag turns repeat calls into no-ops.
    if (!injected) {
      injected = true;
      ((DriverPaymentInjector) generatedComponent()).injectDriverPaymentActivity((DriverPaymentActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
