package com.garrefen.supplier.partnerservices;

import javax.inject.Provider;

public final class PartnerServiceViewModelKeyProvider implements Provider {

  public static String viewModelKey() {
    // The result is the class name passed through Preconditions.checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(PartnerServiceViewModelKey.viewModelName());
  }

  @Override
  public String get() {
    return viewModelKey();
  }
}
