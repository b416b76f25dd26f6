package com.garrefen.supplier;

import ni.a_2;

/**
 * The application component is built from the supplier below, with this application passed to the
 * context module.
 */
public abstract class AppBase extends com.garrefen.library.BaseApplication implements pi.c {
  private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
      new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerAppComponent.newBuilder()
              .applicationContextModule(new a_2(AppBase.this))
              .build();
        }
      });

  public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  private boolean injected = false;

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((AppInjector) l0()).injectApp(pi.e_2.a(this));
    }
  }

  @Override
  public final Object l0() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection happens before super.onCreate, so BaseApplication's onCreate already sees the
    // injected fields.
    injectIfNeeded();
    super.onCreate();
  }
}
