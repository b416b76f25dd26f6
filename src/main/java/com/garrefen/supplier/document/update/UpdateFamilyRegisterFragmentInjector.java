/*
 * Callback through which a component fills an UpdateFamilyRegisterFragment's fields.
 */
package com.garrefen.supplier.document.update;

public interface UpdateFamilyRegisterFragmentInjector {
  void injectFragment(UpdateFamilyRegisterFragment fragment);
}
