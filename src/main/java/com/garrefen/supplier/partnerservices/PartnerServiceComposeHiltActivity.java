package com.garrefen.supplier.partnerservices;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Base class of {@link PartnerServiceActivityCompose} that injects its fields once a Context is
 * available.
 */
public abstract class PartnerServiceComposeHiltActivity extends ComponentActivity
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
  PartnerServiceComposeHiltActivity() {
    // Registered in the constructor so the listener is in place before any Context becomes
    // available. Subclasses must be in this package, since the constructor is package-private.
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
    // Double-checked creation. The volatile read skips the lock once the manager exists, and the
    // second check inside the lock prevents two managers.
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
      // Set before injecting so a repeated callback cannot inject twice.
      injected = true;
      ((PartnerServiceComposeInjector) generatedComponent())
          .injectPartnerServiceCompose((PartnerServiceActivityCompose) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Final, so subclasses cannot swap the component returned here.
    return componentManager().generatedComponent();
  }
}
