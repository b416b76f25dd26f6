/*
 * Declares the call Hilt_UpdateRequiredPhotosFragment makes on its component to inject an
 * UpdateRequiredPhotosFragment.
 */
package com.garrefen.supplier.document.update;

public interface UpdateRequiredPhotosFragmentInjector {
  void inject(UpdateRequiredPhotosFragment fragment);
}
