package com.garrefen.supplier.reimbursement;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.library.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Base class of {@link ReimbursementLogActivity} that injects its fields once a Context is
 * available.
 */
public abstract class ReimbursementLogHiltActivity extends BaseActivity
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
  ReimbursementLogHiltActivity() {
    // Registered in the constructor so the listener exists before a Context is available.
    // Subclasses must share this package, since the constructor is package-private.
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
    // Double-checked creation. The volatile read avoids the lock once set, and the second check
    // prevents two managers.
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
      ((ReimbursementLogInjector) generatedComponent())
          .injectReimbursementLog((ReimbursementLogActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Final, so all callers share one component.
    return componentManager().generatedComponent();
  }
}
