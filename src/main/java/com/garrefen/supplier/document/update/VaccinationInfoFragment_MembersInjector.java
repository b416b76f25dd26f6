/*
 * Static helper that assigns the given DataController to a VaccinationInfoFragment's
 * dataController field, replacing any earlier value.
 */
package com.garrefen.supplier.document.update;

import data.DataController;

public final class VaccinationInfoFragment_MembersInjector {
  public static void injectDataController(VaccinationInfoFragment instance,
      DataController dataController) {
    instance.dataController = dataController;
  }

}
