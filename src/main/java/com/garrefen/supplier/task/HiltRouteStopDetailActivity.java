/*
 * Gives RouteStopDetailActivity, built on ImagePickerBaseActivity, its Hilt-injected fields.
 * Construction registers a listener that calls inject() when the context becomes available.
 * inject() fetches the component from componentManager(), casts it to
 * RouteStopDetailActivityInjector and injects this instance, setting injected first so this
 * happens only once. The ActivityComponentManager is created lazily under componentManagerLock and
 * reused afterwards.
 */
package com.garrefen.supplier.task;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.photo2.ImagePickerBaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class HiltRouteStopDetailActivity extends ImagePickerBaseActivity
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltRouteStopDetailActivity() {
    super();
    registerInjectListener();
  }

  /**
   * Injects the dependencies once a context is available.
   */
  private void registerInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Default view models are created through Hilt's factory, with the superclass factory passed
    // in.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final ActivityComponentManager componentManager() {
    // The unlocked check skips the lock once the manager exists, and the locked check stops two
    // threads from each creating one.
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

  protected void inject() {
    if (!injected) {
      // Inject only once.
      injected = true;
      ((RouteStopDetailActivityInjector) generatedComponent())
          .inject(((RouteStopDetailActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }
}
