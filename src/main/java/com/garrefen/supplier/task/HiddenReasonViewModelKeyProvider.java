package com.garrefen.supplier.task;

import javax.inject.Provider;

/**
 * Provides the view model's class name as its key.
 */
public final class HiddenReasonViewModelKeyProvider implements Provider<String> {
  /**
   * get() delegates here, so the static and instance paths always return the same key.
   */
  public static String provide() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(HiddenReasonViewModelNames.getHiddenReasonViewModelName());
  }

  @Override
  public String get() {
    return provide();
  }
}
