package com.garrefen.supplier.profile;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.LocalizedActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Base class of {@link ProfileActivity} that injects its fields once a Context is available.
 */
public abstract class ProfileHiltActivity extends LocalizedActivity
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  // Component manager, created lazily.
  private volatile ActivityComponentManager componentManager;

  // Lock guarding the creation of the component manager.
  private final Object componentLock = new Object();

  // Used to check if the injection of the current component has been performed or not.
  private boolean injected = false;

  /**
   * Registers to inject when a Context is available.
   */
  ProfileHiltActivity() {
    // Registered in the constructor so the listener is in place before the Context arrives. The
    // constructor is package-private, so subclasses must be in this package.
    registerOnContextListener();
  }

  private void registerOnContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked creation. Volatile publication lets later reads skip the lock, and the inner
    // check prevents a second manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for this Activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Does the field injection using the Activity's component.
   */
  protected void injectActivity() {
    if (!injected) {
      // Set before injecting so a repeated callback does not inject again.
      injected = true;
      ((ProfileInjector) generatedComponent())
          .injectProfile((ProfileActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Final, so all callers share the lazily built component.
    return componentManager().generatedComponent();
  }
}
