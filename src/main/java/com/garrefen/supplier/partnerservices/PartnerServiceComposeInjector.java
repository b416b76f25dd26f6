package com.garrefen.supplier.partnerservices;

/**
 * Injects the fields of {@link PartnerServiceActivityCompose}.
 */
public interface PartnerServiceComposeInjector {
  /**
   * Called from injectActivity, guarded by the injected flag.
   */
  void injectPartnerServiceCompose(
      PartnerServiceActivityCompose partnerServiceActivityCompose);
}
