/*
 * Writes the given GarrefenApi straight into an UpdateDocumentsFragment's dataController field,
 * with no null check.
 */
package com.garrefen.supplier.document.update;

import app.api.GarrefenApi;



public final class UpdateDocumentsFragment_MembersInjector {
  public static void injectStore(UpdateDocumentsFragment instance, GarrefenApi store) {
    instance.dataController = store;
  }
}
