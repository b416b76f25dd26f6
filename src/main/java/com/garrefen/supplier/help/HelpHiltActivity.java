/*
 * Base activity that gives its subclass Hilt injection. A component manager is built lazily under
 * a lock, and the component is read from that manager. inject() runs once, when the activity first
 * gets a context. The default view-model factory is also routed through the component.
 */
package com.garrefen.supplier.help;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.photo2.ImagePickerBaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class HelpHiltActivity extends ImagePickerBaseActivity implements GeneratedComponentManagerHolder {

  /**
   * Read without the lock on the fast path, so it must be volatile for a manager built on another
   * thread to be seen fully built.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  HelpHiltActivity() {
    super();
    // Injection waits for the context-available callback, so fields are set during the framework's
    // onCreate dispatch rather than in the constructor.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Retrieves the {@link ActivityComponentManager} instance. */
  public final ActivityComponentManager componentManager() {
    // Fast path with no lock; the second null check inside the lock stops two threads that both
    // saw null from building two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates a new {@link ActivityComponentManager} instance. */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before the cast and the injection call, so a later callback skips injection even if
      // this attempt throws.
      injected = true;
      ZendeskHelpActivityInjector injector = (ZendeskHelpActivityInjector) generatedComponent();
      ZendeskHelpActivity uncheckedActivity = UnsafeCasts.unsafeCast(this);
      injector.injectActivity(uncheckedActivity);
    }
  }
}
