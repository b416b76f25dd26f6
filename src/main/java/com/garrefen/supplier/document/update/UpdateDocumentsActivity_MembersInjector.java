/*
 * Writes the given DataController straight into an UpdateDocumentsActivity's dataController field,
 * with no null check.
 */
package com.garrefen.supplier.document.update;

import data.DataController;



public final class UpdateDocumentsActivity_MembersInjector {
  public static void injectStore(UpdateDocumentsActivity instance, DataController store) {
    instance.dataController = store;
  }
}
