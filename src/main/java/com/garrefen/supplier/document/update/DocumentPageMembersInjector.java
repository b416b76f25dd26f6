package com.garrefen.supplier.document.update;

import api.DataController;

/**
 * Injects the data controller of every DocumentUpdateFragment page (criminal record, family
 * register, vehicle photos).
 */
public final class DocumentPageMembersInjector {
  public static void injectMembers(DocumentUpdateFragment instance,
      DataController dataController) {
    // Plain field write with no null check; null is stored as is.
    instance.dataController = dataController;
  }

}
