/*
 * Static helper that assigns the given GarrefenApi to a DocumentSubmittedActivity's dataController
 * field, replacing any earlier value.
 */
package com.garrefen.supplier.document;

import app.api.GarrefenApi;

public final class DocumentSubmittedActivity_MembersInjector {
  public static void injectDataController(DocumentSubmittedActivity instance,
      GarrefenApi dataController) {
    instance.dataController = dataController;
  }
}
