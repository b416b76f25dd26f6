/*
 * Callback through which a component fills an UpdateVehiclePhotoFragment's fields.
 */
package com.garrefen.supplier.document.update;

public interface UpdateVehiclePhotoFragmentInjector {
  void injectFragment(UpdateVehiclePhotoFragment fragment);
}
