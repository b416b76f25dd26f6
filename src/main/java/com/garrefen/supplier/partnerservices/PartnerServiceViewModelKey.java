/*
 * Returns a fixed string naming PartnerServiceViewModel, which PartnerServiceViewModelKeyProvider
 * hands out as its key.
 */
package com.garrefen.supplier.partnerservices;

public final class PartnerServiceViewModelKey {
  public static String viewModelName() {
    return "com.garrefen.supplier.partnerservices.PartnerServiceViewModel";
  }
}
