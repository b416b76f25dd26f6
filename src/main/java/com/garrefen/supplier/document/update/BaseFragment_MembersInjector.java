/*
 * Static helper that assigns the given DataController to a DocumentUpdateFragment's dataController
 * field, replacing any earlier value.
 */
package com.garrefen.supplier.document.update;

import api.DataController;

public final class BaseFragment_MembersInjector implements fi.a_2<DocumentUpdateFragment> {
  public static void injectDataController(DocumentUpdateFragment instance,
      DataController dataController) {
    instance.dataController = dataController;
  }

}
