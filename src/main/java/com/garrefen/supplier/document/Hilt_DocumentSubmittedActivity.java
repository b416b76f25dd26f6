/*
 * LocalizedActivity base that injects a DocumentSubmittedActivity through its Hilt component. The
 * constructor registers a context-available listener that calls inject(), so injection waits until
 * the activity has a context. The component manager behind generatedComponent() is built lazily,
 * and only once.
 */
package com.garrefen.supplier.document;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garrefen.supplier.LocalizedActivity;

public abstract class Hilt_DocumentSubmittedActivity extends LocalizedActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile, so the unlocked read in componentManager() never sees a half-built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject(), so a second context-available callback or a direct call does not inject
   * again.
   */
  private boolean injected = false;

  Hilt_DocumentSubmittedActivity() {
    registerInjectListener();
  }

  private void registerInjectListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Re-checked under the lock, so two threads racing past the first test create only one
        // manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((DocumentSubmittedActivityInjector) generatedComponent()).inject((DocumentSubmittedActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
      return componentManager().generatedComponent();
    }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to Hilt's DefaultViewModelFactories, whose result then serves
    // this activity's ViewModels.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
