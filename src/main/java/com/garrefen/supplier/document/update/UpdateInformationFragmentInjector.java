/*
 * Declares the call Hilt_UpdateInformationFragment makes on its component to inject an
 * UpdateInformationFragment.
 */
package com.garrefen.supplier.document.update;

public interface UpdateInformationFragmentInjector {
  void inject(UpdateInformationFragment fragment);
}
