/*
 * Base activity that injects its GroupChatActivity subclass through Hilt. The constructor
 * registers a listener that runs inject() once the activity has a context. inject() reads the
 * component from a lazily built manager, and the view-model factory is routed through that same
 * component.
 */
package com.garrefen.supplier.orderdetail;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.LocalizedActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class GroupChatHiltActivity extends LocalizedActivity implements GeneratedComponentManagerHolder {

  /**
   * Volatile because componentManager() reads it without locking; the lock is taken only while it
   * is still null.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  GroupChatHiltActivity() {
    super();
    // Only a subclass in this package can call the package-private constructor, so every instance
    // registers the listener.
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

  /** Retrieves the {@link ActivityComponentManager} instance. */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked inside the lock, so two threads racing past the first check still create only
        // one manager.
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
      // The flag is raised before injecting, so a repeated context callback does not inject twice.
      injected = true;
      GroupChatActivityInjector injector = (GroupChatActivityInjector) generatedComponent();
      // Unchecked cast; it succeeds only when this object really is a GroupChatActivity.
      GroupChatActivity uncheckedActivity = UnsafeCasts.unsafeCast(this);
      injector.injectActivity(uncheckedActivity);
    }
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
}
