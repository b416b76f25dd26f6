/*
 * Base Service that has Hilt inject LocationListenerService's fields as it is created. onCreate()
 * calls inject(), which fetches the component through componentManager(), casts it to
 * LocationListenerServiceInjector and passes this instance. The ServiceComponentManager is made
 * once under componentManagerLock and then reused, and the injected flag turns repeat calls into
 * no-ops.
 */
package com.garrefen.supplier.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltLocationListenerService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltLocationListenerService() {
  }

  public final ServiceComponentManager componentManager() {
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
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Inject only once.
      injected = true;
      ((LocationListenerServiceInjector) generatedComponent())
          .injectLocationListenerService(((LocationListenerService) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate(), so fields are already set when the base creation
    // code runs.
    inject();
    super.onCreate();
  }
}
