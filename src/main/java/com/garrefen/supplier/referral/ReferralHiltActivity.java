package com.garrefen.supplier.referral;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.LocalizedActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Base class of {@link InviteFriendActivity} that injects its fields once a Context is available.
 */
public abstract class ReferralHiltActivity extends LocalizedActivity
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
  ReferralHiltActivity() {
    // Registered in the constructor so the listener exists before a Context arrives. Subclasses
    // must be in this package, since the constructor is package-private.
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
    // Double-checked creation. The volatile read skips the lock after creation, and the inner
    // check keeps to one manager.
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
      // Set before injecting so a repeated callback never injects twice.
      injected = true;
      ((InviteFriendInjector) generatedComponent())
          .injectInviteFriend((InviteFriendActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Final, so every caller gets the same component.
    return componentManager().generatedComponent();
  }
}
