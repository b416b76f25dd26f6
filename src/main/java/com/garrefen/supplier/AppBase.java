/*
 * Gives the application a Hilt component, built on first request from an ApplicationContextModule
 * that wraps this instance. It also injects the application once at startup.
 */
package com.garrefen.supplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class AppBase extends com.garrefen.library.BaseApplication implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
      new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerAppComponent.newBuilder()
              .applicationContextModule(new ApplicationContextModule(AppBase.this))
              .build();
        }
      });

  public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
    return componentManager;
  }

  private boolean injected = false;

  /**
   * The flag makes a second call a no-op, and the component is fetched through the manager, which
   * builds it on first use.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((AppInjector) generatedComponent()).injectApp(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the injected members are already set when the base
    // application's startup code runs.
    injectIfNeeded();
    super.onCreate();
  }
}
