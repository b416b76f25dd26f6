/*
 * Declares the call HiltInjectableFragment makes on its component to inject a
 * DriverDocumentFragment.
 */
package com.garrefen.supplier.document;

public interface DocumentFragmentInjector {
  void inject(DriverDocumentFragment fragment);
}
