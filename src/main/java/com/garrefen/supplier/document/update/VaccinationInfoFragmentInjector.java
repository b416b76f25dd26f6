/*
 * Declares the call Hilt_VaccinationInfoFragment makes on its component to inject a
 * VaccinationInfoFragment.
 */
package com.garrefen.supplier.document.update;

public interface VaccinationInfoFragmentInjector {
  void inject(VaccinationInfoFragment fragment);
}
