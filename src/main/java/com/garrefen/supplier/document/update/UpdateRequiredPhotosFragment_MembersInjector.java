/*
 * Static helper that assigns the given GarrefenApi to an UpdateRequiredPhotosFragment's
 * dataController field, replacing any earlier value.
 */
package com.garrefen.supplier.document.update;

import app.api.GarrefenApi;

public final class UpdateRequiredPhotosFragment_MembersInjector {
  public static void injectDataController(UpdateRequiredPhotosFragment instance,
      GarrefenApi dataController) {
    instance.dataController = dataController;
  }

}
