package com.garrefen.supplier.document;

import api.DataController;

public final class DocumentSubmittedActivity_MembersInjector {
  public static void injectDataController(DocumentSubmittedActivity instance,
      DataController dataController) {
    // Plain field write with no null check; null is stored as is.
    instance.dataController = dataController;
  }
}
