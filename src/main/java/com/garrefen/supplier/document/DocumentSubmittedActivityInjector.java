/*
 * Declares the call Hilt_DocumentSubmittedActivity makes on its component to inject a
 * DocumentSubmittedActivity.
 */
package com.garrefen.supplier.document;

public interface DocumentSubmittedActivityInjector {
  void inject(DocumentSubmittedActivity activity);
}
