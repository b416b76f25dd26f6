package com.garrefen.supplier.task;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.library.LocationActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import unnamed.b0$c;

/**
 * Injection runs once, when the first context becomes available.
 */
public abstract class HiltOrderDetailTabActivity extends LocationActivity
    implements pi.c {
  /**
   * volatile so a thread that skips the lock still sees a fully built manager, not a half-set
   * field.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltOrderDetailTabActivity() {
    super();
    // Registered in the constructor so the listener is in place before any context arrives.
    registerInjectListener();
  }

  /**
   * Injects the dependencies once a context is available.
   */
  private void registerInjectListener() {
    addOnContextAvailableListener(new b0$c() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return mi.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object l0() {
    return getComponentManager().l0();
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final ActivityComponentManager getComponentManager() {
    // The outer check skips the lock once the manager exists; the inner one, under the lock, stops
    // two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Repeat calls are no-ops once the injected flag is set.
   */
  protected void inject() {
    if (!injected) {
      // Inject only once.
      injected = true;
      ((OrderDetailTabActivityInjector) l0())
          .inject(((OrderDetailTabActivity) pi.e_2.a(this)));
    }
  }
}
