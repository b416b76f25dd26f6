/*
 * Callback through which a component fills an UpdateDocumentsFragment's fields.
 */
package com.garrefen.supplier.document.update;

public interface UpdateDocumentsFragmentInjector {
  void injectFragment(UpdateDocumentsFragment fragment);
}
