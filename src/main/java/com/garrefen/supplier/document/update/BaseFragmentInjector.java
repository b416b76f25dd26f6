/*
 * Declares the call Hilt_UpdateBaseFragment makes on its component to inject a
 * DocumentUpdateFragment.
 */
package com.garrefen.supplier.document.update;

public interface BaseFragmentInjector {
  void inject(DocumentUpdateFragment fragment);
}
