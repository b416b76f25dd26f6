package com.garrefen.supplier.document;

import api.DataController;

public final class DocumentFragment_MembersInjector {
  public static void injectDataController(DriverDocumentFragment instance,
      DataController dataController) {
    // Plain field write with no null check; null is stored as is.
    instance.dataController = dataController;
  }

}
