package com.garrefen.supplier.reimbursement;

import javax.inject.Provider;

public final class ReimbursementLogViewModelKeyProvider implements Provider {

  public static String viewModelKey() {
    // The result is the class name passed through Preconditions.checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ReimbursementLogViewModelKey.viewModelName());
  }

  @Override
  public String get() {
    return viewModelKey();
  }
}
