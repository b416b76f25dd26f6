package com.garrefen.supplier.partnerservices;

/**
 * Injects the fields of {@link PartnerServiceActivity}.
 */
public interface PartnerServiceInjector {
  /**
   * Called from injectActivity, guarded by the injected flag.
   */
  void injectPartnerService(PartnerServiceActivity partnerServiceActivity);
}
