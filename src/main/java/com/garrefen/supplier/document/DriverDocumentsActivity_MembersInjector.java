/*
 * Static helper that assigns the given DataController to a DriverDocumentsActivity's
 * dataController field, replacing any earlier value.
 */
package com.garrefen.supplier.document;

import app.api.DataController;

public final class DriverDocumentsActivity_MembersInjector {
  public static void injectDataController(DriverDocumentsActivity instance,
      DataController dataController) {
    instance.dataController = dataController;
  }
}
