package com.garrefen.supplier.document;

import android.content.Context;

import androidx.lifecycle.w0;

import com.garrefen.supplier.LocalizedActivity;

/**
 * Base for DriverDocumentsActivity that injects it once, using the component reached through
 * componentManager().
 */
public abstract class Hilt_DriverDocumentsActivity extends LocalizedActivity implements pi.c {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it. Injection is deferred to a
   * listener because no context exists yet.
   */
  Hilt_DriverDocumentsActivity() {
    registerInjectListener();
  }

  private void registerInjectListener() {
    addOnContextAvailableListener(new unnamed.ContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Double-checked locking: the volatile field lets later callers skip the lock, and the manager
   * is created at most once.
   */
  public final dagger.hilt.android.internal.managers.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  /**
   * Runs at most once per instance. Both casts throw if the component or the concrete class do not
   * match.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DriverDocumentsActivityInjector) l0()).inject((DriverDocumentsActivity) pi.e_2.a(this));
    }
  }

  @Override
  public final Object l0() {
      return componentManager().l0();
    }

  @Override
  public w0.b getDefaultViewModelProviderFactory() {
    return mi.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
