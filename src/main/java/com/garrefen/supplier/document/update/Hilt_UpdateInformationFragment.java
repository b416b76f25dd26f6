package com.garrefen.supplier.document.update;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.w0;

import com.garrefen.library.LoadingFragment;

/**
 * LoadingFragment base that injects UpdateInformationFragment once on attach, and hands out a
 * wrapped context and inflater.
 */
public abstract class Hilt_UpdateInformationFragment extends LoadingFragment implements pi.c {
  private volatile dagger.hilt.android.internal.managers.g componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  private boolean disableGetContext;

  private boolean injected = false;

  /**
   * Builds the wrapper only on the first call. The flag is read from the same base context at that
   * moment and never refreshed.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.g.b(super.getContext(), this);
      disableGetContext = ji.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach this returns null unless the flag is set. Once set, the cached wrapper keeps
    // being returned even after super loses its context.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public w0.b getDefaultViewModelProviderFactory() {
    return mi.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object l0() {
      return componentManager().l0();
    }

  public final dagger.hilt.android.internal.managers.g componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.g createComponentManager() {
    return new dagger.hilt.android.internal.managers.g(this);
  }

  /**
   * Both onAttach overloads call this. The flag turns the second call into a no-op.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((UpdateInformationFragmentInjector) l0()).inject((UpdateInformationFragment) pi.e_2.a(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.g.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // Passes only when no wrapper exists yet or the wrapper resolves to this same activity.
    // Otherwise it fails with the retained-fragment message.
    pi.d.d(wrapperContext == null || dagger.hilt.android.internal.managers.g.d(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
