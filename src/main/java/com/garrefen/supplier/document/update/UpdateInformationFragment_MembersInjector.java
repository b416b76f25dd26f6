/*
 * Static helper that assigns the given DataController to an UpdateInformationFragment's
 * dataController field, replacing any earlier value.
 */
package com.garrefen.supplier.document.update;

import data.DataController;

public final class UpdateInformationFragment_MembersInjector {
  public static void injectDataController(UpdateInformationFragment instance,
      DataController dataController) {
    instance.dataController = dataController;
  }

}
