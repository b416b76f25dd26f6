package com.garrefen.supplier.partnerservices;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.LocalizedActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Base class of {@link PartnerServiceActivity} that injects its fields once a Context is available.
 */
public abstract class PartnerServiceHiltActivity extends LocalizedActivity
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
  PartnerServiceHiltActivity() {
    // Registered in the constructor so the listener exists before any Context arrives. The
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
    // Double-checked creation. The volatile field lets later calls skip the lock, and the second
    // check stops two threads from each building a manager.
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
      // Set before injecting so a repeated Context callback never injects a second time.
      injected = true;
      ((PartnerServiceInjector) generatedComponent())
          .injectPartnerService((PartnerServiceActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Final, so every caller gets the component of the one lazily created manager.
    return componentManager().generatedComponent();
  }
}
