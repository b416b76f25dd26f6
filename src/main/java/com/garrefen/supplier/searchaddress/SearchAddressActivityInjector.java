/*
 * Declares the single call through which HiltSearchAddressActivity's component injects a
 * SearchAddressActivity.
 */
package com.garrefen.supplier.searchaddress;

public interface SearchAddressActivityInjector {
  void injectSearchAddressActivity(SearchAddressActivity activity);
}
