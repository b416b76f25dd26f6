/*
 * Static helper that assigns the given GarrefenApi to a DriverDocumentFragment's dataController
 * field, replacing any earlier value.
 */
package com.garrefen.supplier.document;

import app.api.GarrefenApi;

public final class DocumentFragment_MembersInjector {
  public static void injectDataController(DriverDocumentFragment instance,
      GarrefenApi dataController) {
    instance.dataController = dataController;
  }

}
