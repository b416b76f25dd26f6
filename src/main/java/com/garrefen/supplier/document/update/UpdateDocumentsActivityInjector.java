/*
 * Callback through which a component fills an UpdateDocumentsActivity's fields.
 */
package com.garrefen.supplier.document.update;

public interface UpdateDocumentsActivityInjector {
  void injectActivity(UpdateDocumentsActivity activity);
}
